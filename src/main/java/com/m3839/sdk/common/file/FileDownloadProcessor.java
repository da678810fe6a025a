/*
 * Downloads one URL to a file on a worker thread and reports back on the main thread. Callers set
 * the URL, directory, file name, timeout and listener, then call start. start copies these into
 * locals first, so setter calls made after it do not affect a running download. Every outcome goes
 * through post, which picks the callback by whether a result object is present.
 */
package com.m3839.sdk.common.file;

import com.m3839.sdk.common.http.loader.HttpLoader;
import com.m3839.sdk.common.util.FileUtils;
import com.m3839.sdk.common.util.HandlerUtils;
import com.m3839.sdk.common.util.LogUtils;
import com.m3839.sdk.common.util.ThreadPoolUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;

/**
 * 文件下载：在后台线程把 fileUrl 写到 downloadDir + fileName，结果在主线程回调（成功时为写好的 File）。
 * 错误码同 {@link HttpLoader}。
 */
public class FileDownloadProcessor {

    private static final String TAG = "FileDownloadProcessor";

    private String fileUrl;
    private String downloadDir;
    private String fileName;
    /**
     * Default timeout of 15000, passed unchanged to HttpLoader.open.
     */
    private int readTimeout = 15000;
    private OnFileProcessListener listener;

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public void setDownloadDir(String downloadDir) {
        this.downloadDir = downloadDir;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setReadTimeout(int readTimeout) {
        this.readTimeout = readTimeout;
    }

    public void setListener(OnFileProcessListener listener) {
        this.listener = listener;
    }

    public void start() {
        final String url = fileUrl;
        final File file = new File(downloadDir, fileName);
        final int timeout = readTimeout;
        final OnFileProcessListener callback = listener;
        ThreadPoolUtil.execute(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection connection = null;
                try {
                    connection = HttpLoader.open(url, null, timeout);
                    int status = connection.getResponseCode();
                    // Any status outside 2xx is reported with the HTTP status itself as the code,
                    // e.g. 404 with the message "HTTP 404", before any file is created.
                    if (status < 200 || status >= 300) {
                        post(callback, null, status, "HTTP " + status);
                        return;
                    }
                    File dir = file.getParentFile();
                    // Creates missing parent directories; if this fails, opening the output stream
                    // below throws.
                    if (dir != null && !dir.exists()) {
                        dir.mkdirs();
                    }
                    try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                        FileUtils.copy(in, out);
                    }
                    post(callback, file, 0, null);
                } catch (Exception e) {
                    LogUtils.i(TAG, "download failed:" + e);
                    // Removes a partly written file, so a failed download leaves nothing behind;
                    // String.valueOf turns a null message into the text "null".
                    file.delete();
                    post(callback, null, HttpLoader.errorCode(e), String.valueOf(e.getMessage()));
                } finally {
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
            }
        });
    }

    static void post(final OnFileProcessListener callback, final Object data, final int code, final String msg) {
        HandlerUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (callback == null) {
                    return;
                }
                // A non-null data object means success, and the code and message are then ignored;
                // a null callback drops the result silently.
                if (data != null) {
                    callback.onSuccess(data);
                } else {
                    callback.onFailure(code, msg);
                }
            }
        });
    }
}
