/*
 * Three independent image helpers. The first resolves a content, file or document Uri to a
 * filesystem path. The second decodes a Uri into a downsampled Bitmap, and the third
 * JPEG-compresses a Bitmap toward a size limit off the main thread. getPath branches on the
 * document provider authority or the Uri scheme, and sends every content lookup through
 * getDataColumn, which queries the DATA column. getBitmapFormUri reads the image twice: first only
 * its bounds, then the pixels at a power-of-two sample size.
 */
package com.dallenix.merchant.utils;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class ImageUtil {
    /** 解码后长边的最大像素 */
    private static final int MAX_SIDE = 1280;

    /**
     * Called once on the main thread with the bitmap decoded from the compressed bytes; it is null
     * if that decode fails.
     */
    public interface CompressCallback {
        void finish(Bitmap bitmap);
    }

    /**
     * 由Uri得到文件的真实路径（file、content及文档Uri），取不到时返回null
     */
    public static String getPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        // Document Uris are resolved by provider authority. An unrecognised authority returns null
        // rather than falling through to the scheme checks below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && DocumentsContract.isDocumentUri(context, uri)) {
            String docId = DocumentsContract.getDocumentId(uri);
            String authority = uri.getAuthority();
            if ("com.android.externalstorage.documents".equals(authority)) {
                String[] split = docId.split(":");
                // Only the primary volume is mapped: for example, the id primary:DCIM/a.jpg
                // becomes the external storage directory plus /DCIM/a.jpg. Other volumes fall
                // through to the null at the end of this branch.
                if ("primary".equalsIgnoreCase(split[0]) && split.length > 1) {
                    return Environment.getExternalStorageDirectory() + "/" + split[1];
                }
            } else if ("com.android.providers.downloads.documents".equals(authority)) {
                // A Downloads id is either raw: followed by a path, returned as is, or a numeric
                // row id appended to the public downloads content Uri; a non-numeric id makes
                // Long.valueOf throw and gives null.
                if (docId.startsWith("raw:")) {
                    return docId.substring(4);
                }
                try {
                    Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(docId));
                    return getDataColumn(context, contentUri, null, null);
                } catch (NumberFormatException e) {
                    return null;
                }
            } else if ("com.android.providers.media.documents".equals(authority)) {
                String[] split = docId.split(":");
                Uri contentUri;
                // The type before the colon picks the media table, with images as the default. The
                // last part of the split is the row id for the _id query: for example, image:42
                // selects _id 42.
                if ("video".equals(split[0])) {
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if ("audio".equals(split[0])) {
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                } else {
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                }
                return getDataColumn(context, contentUri, "_id=?", new String[]{split[split.length - 1]});
            }
            return null;
        }
        // Plain content Uris are queried directly with no selection, while file Uris already carry
        // the path.
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            return getDataColumn(context, uri, null, null);
        }
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        return null;
    }

    private static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        Cursor cursor = null;
        try {
            // Any query failure, including a missing DATA column caught by getColumnIndexOrThrow,
            // is swallowed and gives null; the cursor is closed in every case.
            cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, selection, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * 按比例缩小解码Uri指向的图片，长边不超过MAX_SIDE
     */
    public static Bitmap getBitmapFormUri(Uri uri, Activity activity) throws FileNotFoundException, IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass fills only outWidth and outHeight without allocating pixels. The second
        // pass opens a fresh stream because this one has been read and closed.
        options.inJustDecodeBounds = true;
        InputStream input = activity.getContentResolver().openInputStream(uri);
        BitmapFactory.decodeStream(input, null, options);
        input.close();

        int side = Math.max(options.outWidth, options.outHeight);
        int sampleSize = 1;
        // Doubling keeps sampleSize a power of two. Example: for a 4000 px long side, 4000/1 and
        // 4000/2=2000 exceed 1280, while 4000/4=1000 does not, so the sample size is 4 and the
        // long side is about 1000 px.
        while (side / sampleSize > MAX_SIDE) {
            sampleSize *= 2;
        }
        // New Options reset inJustDecodeBounds to false, so this pass decodes the actual pixels.
        options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize;
        input = activity.getContentResolver().openInputStream(uri);
        Bitmap bitmap = BitmapFactory.decodeStream(input, null, options);
        input.close();
        return bitmap;
    }

    /**
     * 在后台线程按JPEG质量压缩，直到不超过size KB（质量最低到10），在主线程回调压缩后的图
     */
    public static void compressBitmap(final Bitmap bitmap, final int size, final CompressCallback callback) {
        // A null bitmap returns at once, and the callback is never called.
        if (bitmap == null) {
            return;
        }
        // The Handler is bound to the main looper, so the callback runs there whichever thread
        // called this method.
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                int quality = 100;
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
                // Quality drops by 10 while the output exceeds size KB and stops at 10 even if the
                // output is still too large. Integer division means 1,100 bytes counts as 1 KB.
                // Example: with size 200 and outputs of 350, 260 and then 190 KB, the loop stops
                // at quality 80.
                while (baos.toByteArray().length / 1024 > size && quality > 10) {
                    quality -= 10;
                    baos.reset();
                    bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
                }
                // The callback gets a new Bitmap decoded from the compressed bytes, while the
                // input bitmap is left as it was.
                final Bitmap result = BitmapFactory.decodeStream(new ByteArrayInputStream(baos.toByteArray()));
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.finish(result);
                    }
                });
            }
        }).start();
    }
}
