// Stand-in for PRDownloader (com.downloader.PRDownloader), which the registry does not serve: downloads a URL over
// HTTP into dirPath/fileName on a background thread, with its callbacks on the main thread.
package com.downloader;

import com.downloader.request.DownloadRequest;
import com.downloader.request.DownloadRequestBuilder;

public final class PRDownloader {

    private PRDownloader() {
    }

    /** nothing to set up: the stand-in keeps no download database */
    public static void initialize(android.content.Context context) {
    }

    public static DownloadRequestBuilder download(String url, String dirPath, String fileName) {
        return new DownloadRequestBuilder(url, dirPath, fileName);
    }

    /** stops every download still running; their listeners hear nothing more */
    public static void cancelAll() {
        DownloadRequest.cancelAll();
    }
}
