// Stand-in for PRDownloader (com.downloader.Progress), which the registry does not serve: bytes written so far and
// the length the server announced (-1 when it announced none).
package com.downloader;

public class Progress {

    public long currentBytes;
    public long totalBytes;

    public Progress(long currentBytes, long totalBytes) {
        this.currentBytes = currentBytes;
        this.totalBytes = totalBytes;
    }
}
