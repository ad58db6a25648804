// Stand-in for PRDownloader (com.downloader.Error), which the registry does not serve: why a download failed
// (an HTTP status the server answered, or the I/O failure).
package com.downloader;

public class Error {

    private final String message;

    public Error(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return message;
    }
}
