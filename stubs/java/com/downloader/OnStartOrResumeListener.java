// Stand-in for PRDownloader (com.downloader.OnStartOrResumeListener), which the registry does not serve.
package com.downloader;

public interface OnStartOrResumeListener {
    void onStartOrResume();
}
