// Stand-in for a file helper of the third-party PdfViewPager library (es.voghdev.pdfviewpager),
// which no registry here serves. Written from this app's callers.
package es.voghdev.pdfviewpager.library.util;

public class FileUtil {

    /**
     * The last path segment of the URL, without query or fragment: "http://h/a/b.pdf?x=1" gives
     * "b.pdf". A URL with no such segment gets a name made from its hash.
     */
    public static String extractFileNameFromURL(String url) {
        String path = url;
        int cut = path.indexOf('?');
        if (cut >= 0) {
            path = path.substring(0, cut);
        }
        cut = path.indexOf('#');
        if (cut >= 0) {
            path = path.substring(0, cut);
        }
        String name = path.substring(path.lastIndexOf('/') + 1);
        if (name.length() == 0 || path.endsWith("//" + name)) {
            name = Integer.toHexString(url.hashCode()) + ".pdf";
        }
        return name;
    }
}
