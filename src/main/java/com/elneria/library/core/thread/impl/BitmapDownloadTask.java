package com.elneria.library.core.thread.impl;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.elneria.library.core.config.Configuration;
import com.elneria.library.core.security.SecurityUtils;
import com.elneria.library.core.thread.Task;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 图片下载任务
 * <p>
 * Downloads the proxy's image, saves it under the public directory ("imgDownload/", named by
 * the MD5 of the URL) and points the proxy's cache key at that local file before the processor
 * runs, so the processor can hand the local path on. The result is the decoded bitmap (null
 * when the bytes are not an image).
 */
public class BitmapDownloadTask extends Task<HttpActionProxy, Long, Bitmap> {

    /** 图片保存目录 */
    public static final String IMAGE_DIR = "imgDownload";

    private volatile HttpActionProxy mProxy;

    @Override
    protected Bitmap doInBackground(HttpActionProxy proxy) throws Exception {
        mProxy = proxy;
        proxy.fetch();
        byte[] data = proxy.getCacheEntry().data;
        publishProgress((long) data.length, (long) data.length);
        File dir = new File(Configuration.getConfiguration().getPublicBasePath(), IMAGE_DIR);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new java.io.IOException("cannot create " + dir);
        }
        File file = new File(dir, SecurityUtils.getMd5(proxy.getUrl(), "UTF-8") + ".jpg");
        FileOutputStream out = new FileOutputStream(file);
        try {
            out.write(data);
        } finally {
            out.close();
        }
        proxy.setUrlCacheKey(file.getAbsolutePath());
        if (!isCancelled()) {
            proxy.process();
        }
        return BitmapFactory.decodeByteArray(data, 0, data.length);
    }

    @Override
    protected void onCancel() {
        HttpActionProxy proxy = mProxy;
        if (proxy != null) {
            proxy.abort();
        }
    }
}
