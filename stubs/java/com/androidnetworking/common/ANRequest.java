// Stand-in for com.amitshekhar.android:android-networking (not served): one HTTP request over
// HttpURLConnection on a background thread; results and download progress are delivered on the
// main thread.
package com.androidnetworking.common;

import android.os.Handler;
import android.os.Looper;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.DownloadListener;
import com.androidnetworking.interfaces.DownloadProgressListener;
import com.androidnetworking.interfaces.StringRequestListener;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ANRequest {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final String mUrl;
    private final File mFile;
    private DownloadProgressListener mProgressListener;

    public static class Builder {
        private final String mUrl;
        private final String mDirPath;
        private final String mFileName;

        public Builder(String url, String dirPath, String fileName) {
            mUrl = url;
            mDirPath = dirPath;
            mFileName = fileName;
        }

        /**
         * Ignored in this stub; the library keeps the tag so that requests can be cancelled by it.
         */
        public Builder setTag(Object tag) {
            return this;
        }

        /**
         * Ignored in this stub, where each request gets its own new thread; the library queues
         * requests by priority.
         */
        public Builder setPriority(Priority priority) {
            return this;
        }

        public ANRequest build() {
            return new ANRequest(mUrl, mDirPath == null ? null : new File(mDirPath, mFileName));
        }
    }

    ANRequest(String url, File file) {
        mUrl = url;
        mFile = file;
    }

    public ANRequest setDownloadProgressListener(DownloadProgressListener listener) {
        mProgressListener = listener;
        return this;
    }

    public void getAsString(final StringRequestListener listener) {
        new Thread(() -> {
            try {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                transfer(body, null);
                String text = body.toString("UTF-8");
                MAIN.post(() -> listener.onResponse(text));
            } catch (IOException e) {
                MAIN.post(() -> listener.onError(new ANError(e)));
            }
        }).start();
    }

    public void startDownload(final DownloadListener listener) {
        new Thread(() -> {
            try (OutputStream out = new FileOutputStream(mFile)) {
                transfer(out, mProgressListener);
                MAIN.post(listener::onDownloadComplete);
            } catch (IOException e) {
                mFile.delete();
                MAIN.post(() -> listener.onError(new ANError(e)));
            }
        }).start();
    }

    private void transfer(OutputStream out, DownloadProgressListener progress) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(mUrl).openConnection();
        try {
            if (connection.getResponseCode() / 100 != 2) {
                throw new IOException("HTTP " + connection.getResponseCode() + " for " + mUrl);
            }
            long total = connection.getContentLengthLong();
            long done = 0;
            byte[] buffer = new byte[8192];
            try (InputStream in = connection.getInputStream()) {
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                    done += n;
                    if (progress != null) {
                        final long bytes = done;
                        MAIN.post(() -> progress.onProgress(bytes, total));
                    }
                }
            }
        } finally {
            connection.disconnect();
        }
    }
}
