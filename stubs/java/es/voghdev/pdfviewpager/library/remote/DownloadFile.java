// Stand-in for the download callback type of the third-party PdfViewPager library
// (es.voghdev.pdfviewpager), which no registry here serves. Written from this app's callers.
package es.voghdev.pdfviewpager.library.remote;

public interface DownloadFile {

    /** Told on the main thread how a download by RemotePDFViewPager goes. */
    interface Listener {
        void onSuccess(String url, String destinationPath);

        void onFailure(Exception e);

        /** @param total the length the server announced, or -1 when it gave none */
        void onProgressUpdate(int progress, int total);
    }
}
