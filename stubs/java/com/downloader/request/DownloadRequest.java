// Stand-in for PRDownloader (com.downloader.request.DownloadRequest), which the registry does not serve: one HTTP
// download (HttpURLConnection) into dirPath/fileName on its own thread; start, progress (at most every 100 ms and
// at the end), complete and error are posted to the main thread. A failed or cancelled download leaves no file.
package com.downloader.request;

import android.os.Handler;
import android.os.Looper;

import com.downloader.Error;
import com.downloader.OnDownloadListener;
import com.downloader.OnProgressListener;
import com.downloader.OnStartOrResumeListener;
import com.downloader.Progress;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

public class DownloadRequest {

    private static final AtomicInteger NEXT_ID = new AtomicInteger();
    private static final Set<DownloadRequest> RUNNING = Collections.synchronizedSet(new HashSet<DownloadRequest>());
    private static final int TIMEOUT_MS = 20000;
    private static final long PROGRESS_EVERY_MS = 100;

    private final String url;
    private final String dirPath;
    private final String fileName;
    private OnStartOrResumeListener onStartOrResumeListener;
    private OnProgressListener onProgressListener;
    private OnDownloadListener onDownloadListener;
    private Handler mainHandler;
    private volatile boolean cancelled;
    private volatile HttpURLConnection connection;

    DownloadRequest(String url, String dirPath, String fileName) {
        this.url = url;
        this.dirPath = dirPath;
        this.fileName = fileName;
    }

    public DownloadRequest setOnStartOrResumeListener(OnStartOrResumeListener listener) {
        this.onStartOrResumeListener = listener;
        return this;
    }

    public DownloadRequest setOnProgressListener(OnProgressListener listener) {
        this.onProgressListener = listener;
        return this;
    }

    /** starts the download and returns its id */
    public int start(OnDownloadListener listener) {
        this.onDownloadListener = listener;
        this.mainHandler = new Handler(Looper.getMainLooper());
        // The id is a running counter that starts at 1 in each process. PRDownloader instead
        // derives the id from url, dirPath and fileName, so the same download gets the same id
        // each time it is started.
        int id = NEXT_ID.incrementAndGet();
        RUNNING.add(this);
        // Each download runs on a new thread of its own, where PRDownloader queues its requests on
        // its own executor.
        new Thread(new Runnable() {
            @Override
            public void run() {
                download();
            }
        }, "PRDownloader-" + id).start();
        return id;
    }

    public static void cancelAll() {
        List<DownloadRequest> requests;
        synchronized (RUNNING) {
            requests = new ArrayList<>(RUNNING);
        }
        for (DownloadRequest request : requests) {
            request.cancelled = true;
            HttpURLConnection c = request.connection;
            if (c != null) {
                c.disconnect();
            }
        }
    }

    private void download() {
        File file = new File(dirPath, fileName);
        boolean writing = false;
        try {
            post(new Runnable() {
                @Override
                public void run() {
                    if (onStartOrResumeListener != null) {
                        onStartOrResumeListener.onStartOrResume();
                    }
                }
            });
            HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
            connection = c;
            c.setConnectTimeout(TIMEOUT_MS);
            c.setReadTimeout(TIMEOUT_MS);
            int code = c.getResponseCode();
            if (code < 200 || code >= 300) {
                fail("HTTP " + code + " for " + url);
                return;
            }
            long total = contentLength(c);
            file.getParentFile().mkdirs();
            long current = 0;
            long lastProgress = 0;
            InputStream in = c.getInputStream();
            writing = true;
            // Bytes go straight into dirPath/fileName, and FileOutputStream truncates the file, so
            // every start begins again from byte zero. PRDownloader writes to a temporary file
            // that it renames when the download completes, and it can resume from that file's
            // length.
            OutputStream out = new FileOutputStream(file);
            try {
                byte[] buffer = new byte[8192];
                int n;
                while (!cancelled && (n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    current += n;
                    long now = System.currentTimeMillis();
                    if (now - lastProgress >= PROGRESS_EVERY_MS) {
                        lastProgress = now;
                        progress(current, total);
                    }
                }
            } finally {
                out.close();
                in.close();
            }
            if (cancelled) {
                file.delete();
                return;
            }
            progress(current, total);
            post(new Runnable() {
                @Override
                public void run() {
                    onDownloadListener.onDownloadComplete();
                }
            });
        } catch (IOException e) {
            if (writing) {
                file.delete();
            }
            if (!cancelled) {
                fail(e.toString());
            }
        } finally {
            RUNNING.remove(this);
            HttpURLConnection c = connection;
            if (c != null) {
                c.disconnect();
            }
        }
    }

    private static long contentLength(HttpURLConnection c) {
        String length = c.getHeaderField("Content-Length");
        try {
            return length == null ? -1 : Long.parseLong(length.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private void progress(long current, long total) {
        if (onProgressListener == null) {
            return;
        }
        final Progress progress = new Progress(current, total);
        post(new Runnable() {
            @Override
            public void run() {
                onProgressListener.onProgress(progress);
            }
        });
    }

    private void fail(final String message) {
        post(new Runnable() {
            @Override
            public void run() {
                onDownloadListener.onError(new Error(message));
            }
        });
    }

    /** runs r on the main thread unless the download was cancelled by then */
    private void post(final Runnable r) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!cancelled) {
                    r.run();
                }
            }
        });
    }
}
