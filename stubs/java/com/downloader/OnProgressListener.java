// Stand-in for PRDownloader (com.downloader.OnProgressListener), which the registry does not serve.
package com.downloader;

public interface OnProgressListener {
    void onProgress(Progress progress);
}
