// Stand-in for PDFPagerAdapter of the third-party PdfViewPager library (es.voghdev.pdfviewpager),
// which no registry here serves. Written from this app's callers: one page of a local PDF file per
// pager page, drawn with the platform's PdfRenderer, or with pdfbox where PdfRenderer can't run (a
// Robolectric host).
package es.voghdev.pdfviewpager.library.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;
import android.support.v4.view.PagerAdapter;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.rendering.PDFRenderer;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

public class PDFPagerAdapter extends PagerAdapter {
    private static final String TAG = "PDFPagerAdapter";

    private final Context context;
    private ParcelFileDescriptor descriptor;
    private PdfRenderer renderer;
    /** The file as pdfbox reads it, where PdfRenderer can't run. */
    private PDDocument document;

    /** @param fileName a path, or a name in the cache dir where RemotePDFViewPager saves downloads */
    public PDFPagerAdapter(Context context, String fileName) {
        this.context = context;
        File file = new File(fileName);
        if (!file.isAbsolute()) {
            file = new File(context.getCacheDir(), fileName);
        }
        try {
            descriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
            renderer = new PdfRenderer(descriptor);
        } catch (IOException | SecurityException e) {
            Log.e(TAG, "cannot open " + file, e);
            close();
        } catch (LinkageError e) {
            // PdfRenderer needs Android's own runtime, which a Robolectric host lacks.
            close();
            try {
                document = Loader.loadPDF(file);
            } catch (IOException notPdf) {
                Log.e(TAG, "cannot open " + file, notPdf);
            }
        }
    }

    @Override
    public int getCount() {
        if (document != null) {
            return document.getNumberOfPages();
        }
        return renderer == null ? 0 : renderer.getPageCount();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        int width = context.getResources().getDisplayMetrics().widthPixels;
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setImageBitmap(document != null ? renderWithPdfbox(position, width) : render(position, width));
        container.addView(imageView);
        return imageView;
    }

    private Bitmap render(int position, int width) {
        PdfRenderer.Page page = renderer.openPage(position);
        int height = Math.max(1, width * page.getHeight() / Math.max(1, page.getWidth()));
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
        page.close();
        return bitmap;
    }

    /** The page drawn by pdfbox at the width; none when pdfbox can't read the page. */
    private Bitmap renderWithPdfbox(int position, int width) {
        try {
            float scale = width / document.getPage(position).getCropBox().getWidth();
            BufferedImage image = new PDFRenderer(document).renderImage(position, scale);
            int[] pixels = image.getRGB(0, 0, image.getWidth(), image.getHeight(), null, 0, image.getWidth());
            return Bitmap.createBitmap(pixels, image.getWidth(), image.getHeight(), Bitmap.Config.ARGB_8888);
        } catch (IOException e) {
            Log.e(TAG, "cannot draw page " + position, e);
            return null;
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    /** Frees the renderer and the file; the adapter shows no pages afterwards. */
    public void close() {
        if (renderer != null) {
            renderer.close();
            renderer = null;
        }
        if (descriptor != null) {
            try {
                descriptor.close();
            } catch (IOException ignored) {
            }
            descriptor = null;
        }
        if (document != null) {
            try {
                document.close();
            } catch (IOException ignored) {
            }
            document = null;
        }
        notifyDataSetChanged();
    }
}
