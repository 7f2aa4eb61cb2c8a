// Stand-in for the Easemob chat SDK 2.x: HttpFileManager, downloads a chat attachment to a local file. It fetches
// http(s) URLs (with the given headers, e.g. the share secret), and file: URLs or plain paths, which is where this
// stand-in keeps "uploaded" attachments since there is no IM file server; a relative path is resolved on the server URL.
package com.easemob.cloud;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

public class HttpFileManager {
    private final String serverUrl;

    /** The context is not needed by this stand-in; serverUrl is the base for relative remote paths. */
    public HttpFileManager(Context context, String serverUrl) {
        this.serverUrl = serverUrl;
    }

    public void downloadFile(String remoteUrl, String localFilePath, Map<String, String> headers,
                             CloudOperationCallback callback) {
        File target = new File(localFilePath);
        if (!remoteUrl.contains("://") && !new File(remoteUrl).isAbsolute() && serverUrl != null) {
            remoteUrl = serverUrl.replaceAll("/+$", "") + "/" + remoteUrl;
        }
        InputStream in = null;
        OutputStream out = null;
        try {
            long total;
            if (remoteUrl.startsWith("http://") || remoteUrl.startsWith("https://")) {
                HttpURLConnection conn = (HttpURLConnection) new URL(remoteUrl).openConnection();
                if (headers != null) {
                    for (Map.Entry<String, String> h : headers.entrySet()) {
                        conn.setRequestProperty(h.getKey(), h.getValue());
                    }
                }
                if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    throw new IOException("HTTP " + conn.getResponseCode() + " for " + remoteUrl);
                }
                total = conn.getContentLength();
                in = conn.getInputStream();
            } else {
                File source = sourceFile(remoteUrl);
                if (source.getCanonicalPath().equals(target.getCanonicalPath())) {
                    if (callback != null) {
                        callback.onProgress(100);
                        callback.onSuccess(localFilePath);
                    }
                    return;
                }
                total = source.length();
                in = new FileInputStream(source);
            }
            if (target.getParentFile() != null) {
                target.getParentFile().mkdirs();
            }
            out = new FileOutputStream(target);
            byte[] buf = new byte[8192];
            long done = 0;
            int lastPercent = -1;
            for (int n; (n = in.read(buf)) != -1; ) {
                out.write(buf, 0, n);
                done += n;
                int percent = total > 0 ? (int) (done * 100 / total) : 0;
                if (callback != null && percent != lastPercent) {
                    lastPercent = percent;
                    callback.onProgress(percent);
                }
            }
            out.close();
            out = null;
            if (callback != null) {
                callback.onSuccess(localFilePath);
            }
        } catch (IOException e) {
            target.delete();
            if (callback != null) {
                callback.onError(e.getMessage());
            }
        } finally {
            close(in);
            close(out);
        }
    }

    private File sourceFile(String remoteUrl) {
        if (remoteUrl.startsWith("file://")) {
            return new File(remoteUrl.substring("file://".length()));
        }
        return new File(remoteUrl);
    }

    private static void close(java.io.Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignored) {
            }
        }
    }
}
