/*
 * Decodes an image file into a bitmap small enough to show on screen, using the shorter screen
 * side as the limit. decodeImage reads the bounds first and picks a power-of-two sample size. On
 * OutOfMemoryError it retries once with a sample size two larger. decodeFileStream opens and
 * closes the file around each decode.
 */
package com.elneria.app.dia.compress;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

import org.elrivex.mini.utils.DeviceUtil;

public class MPhotoDisplayUtils {

    /**
     * 压缩显示可以图片
     */
    public static Bitmap getDisplayImage(Activity activity, String imageAddress) {
        Bitmap bm = null;
        try {
            // 取屏幕较短的那个边长为限制
            int maxLen = Math.min(DeviceUtil.getScreenWidthAndHeight
                    (activity)[0], DeviceUtil.getScreenWidthAndHeight(activity)[1]);
            bm = decodeImage(imageAddress, maxLen);
        } catch (FileNotFoundException e) {
            bm = null;
            e.printStackTrace();
        }
        return bm;
    }

    /**
     * 根据路径解析图片,使得宽和高小于指定值
     */
    public static Bitmap decodeImage(String path, int maxLen)
            throws FileNotFoundException {
        int h, w;
        Bitmap bitmap = null;

        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;

        try {
            BitmapFactory.decodeFile(path, opts);
        } catch (SecurityException e) {
            e.printStackTrace();
            // A SecurityException while reading the bounds returns null without decoding.
            return bitmap;
        }
        w = opts.outWidth;
        h = opts.outHeight;

        opts.inJustDecodeBounds = false;
        opts.inScaled = false;
        opts.inPurgeable = true;
        opts.inInputShareable = true;
        opts.inDither = true;

        opts.inPreferredConfig = Config.RGB_565;
        try {
            int scale = 1;
            if (w > maxLen || h > maxLen) {
                // Halving stops as soon as both halves fall below maxLen, so a side may stay up to
                // about twice maxLen. For example, 4000x3000 with maxLen 1080 halves once to
                // 2000x1500 and uses sample size 2.
                while (w / 2 >= maxLen || h / 2 >= maxLen) {
                    w = w / 2;
                    h = h / 2;
                    scale *= 2;
                }
                opts.inSampleSize = scale;
                bitmap = decodeFileStream(path, opts);
            } else {
                bitmap = decodeFileStream(path, opts);
            }
        } catch (OutOfMemoryError e) {
            // If no sample size was set, it is still 0 here and becomes 2; a set value of 2
            // becomes 4. A second OutOfMemoryError leaves the result null.
            opts.inSampleSize += 2;
            try {
                bitmap = decodeFileStream(path, opts);
            } catch (OutOfMemoryError exception) {
            }
        }
        return bitmap;
    }

    /**
     * Decodes the file at path from ImgCompressCore.commpressFile and closes that stream.
     */
    private static Bitmap decodeFileStream(String path, BitmapFactory.Options opts) {
        FileInputStream in = ImgCompressCore.commpressFile(path);
        try {
            return BitmapFactory.decodeStream(in, null, opts);
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
