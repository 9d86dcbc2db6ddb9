/*
 * Downloads a URL to a file path on a new background thread, reporting connect, progress, error
 * and completion to one listener on the main thread through a Handler. A shared set of in-flight
 * paths drops any second request for the same path until the first thread finishes. Data streams
 * into a sibling .tmp file, which is renamed onto the target only after the whole body has been
 * read.
 */
package com.selvatro.onetooneteacher.utils;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashSet;
import java.util.Set;

/**
 * 后台下载文件到指定路径，回调在主线程
 */
public class DownLoadUtils {

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * 正在下载的目标路径，同一文件不重复下载
     */
    private final Set<String> mDownloading = new HashSet<>();
    /**
     * Read inside each posted Runnable, so a callback goes to whichever listener is set when that
     * Runnable runs, and to none if the listener is null at that moment.
     */
    private OnDownloadListener mListener;

    public interface OnDownloadListener {
        /**
         * 下载进度 0-100（长度未知时为 -1）
         */
        void onDownloadUpdate(DownLoadUtils manager, int progress);

        void onDownloadError(DownLoadUtils manager, Exception e);

        void onDownloadConnect(DownLoadUtils manager);

        /**
         * result 为下载完成的文件路径
         */
        void onDownloadComplete(DownLoadUtils manager, Object result);
    }

    public void setOnDownloadListener(OnDownloadListener listener) {
        this.mListener = listener;
    }

    /**
     * 开始下载 url 到 path
     */
    public void download(final String url, final String path) {
        synchronized (mDownloading) {
            // add returns false when the path is already present, so a duplicate call returns
            // without starting a thread or calling back.
            if (!mDownloading.add(path)) {
                return;
            }
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    doDownload(url, path);
                } catch (final Exception e) {
                    post(new Runnable() {
                        @Override
                        public void run() {
                            if (mListener != null) {
                                mListener.onDownloadError(DownLoadUtils.this, e);
                            }
                        }
                    });
                } finally {
                    // Released in finally so that the same path can be downloaded again after
                    // either a failure or a success.
                    synchronized (mDownloading) {
                        mDownloading.remove(path);
                    }
                }
            }
        }).start();
    }

    private void doDownload(String url, final String path) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(12000);
        conn.setReadTimeout(12000);
        InputStream in = null;
        OutputStream out = null;
        File target = new File(path);
        // 先写临时文件，完成后再改名，避免读到半个文件
        File temp = new File(path + ".tmp");
        try {
            conn.connect();
            // Any status other than 200, such as 404 or 206, raises an IOException that is
            // reported through onDownloadError.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + conn.getResponseCode());
            }
            post(new Runnable() {
                @Override
                public void run() {
                    if (mListener != null) {
                        mListener.onDownloadConnect(DownLoadUtils.this);
                    }
                }
            });
            File parent = target.getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            // getContentLength returns -1 when the length is unknown, which makes every progress
            // value below -1.
            long total = conn.getContentLength();
            in = conn.getInputStream();
            out = new FileOutputStream(temp);
            byte[] buffer = new byte[8192];
            long done = 0;
            // Starts at -2, a value progress never takes, so the first chunk always posts an
            // update, including -1 when the length is unknown.
            int lastProgress = -2;
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
                done += len;
                // Integer percent, posted only when it changes. With a total of 1,000,000, the
                // first 8192 bytes give 0, so updates come roughly once per percent rather than
                // once per read. Because done is a long, done*100 does not overflow an int.
                final int progress = total > 0 ? (int) (done * 100 / total) : -1;
                if (progress != lastProgress) {
                    lastProgress = progress;
                    post(new Runnable() {
                        @Override
                        public void run() {
                            if (mListener != null) {
                                mListener.onDownloadUpdate(DownLoadUtils.this, progress);
                            }
                        }
                    });
                }
            }
            // Closed and set to null before the rename so the data is flushed and the finally
            // block does not close the stream a second time.
            out.close();
            out = null;
            if (!temp.renameTo(target)) {
                throw new IOException("无法保存文件：" + path);
            }
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
            // After a successful rename the temp file no longer exists; it remains only after a
            // failure, and is removed here.
            if (temp.exists()) {
                temp.delete();
            }
            conn.disconnect();
        }
        // Posted only when no exception escaped, so completion is never reported after an error;
        // the result passed to the listener is the target path string.
        post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onDownloadComplete(DownLoadUtils.this, path);
                }
            }
        });
    }

    private void post(Runnable runnable) {
        mHandler.post(runnable);
    }
}
