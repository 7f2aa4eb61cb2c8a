package com.elneria.app.library.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Decoding pictures from files at reduced size and encoding them for upload.
 */
public class BitmapUtil {

    /** Longest side of a picture prepared for upload. */
    private static final int UPLOAD_MAX_SIDE = 1280;
    /** JPEG quality of uploaded pictures. */
    private static final int UPLOAD_QUALITY = 80;
    /** Longest side of a thumbnail. */
    private static final int THUMB_MAX_SIDE = 480;

    private BitmapUtil() {
    }

    /**
     * The picture at path as JPEG bytes, scaled so that its longest side is at most 1280 px. A
     * file that cannot be decoded is returned as it is; a missing file gives an empty array.
     */
    public static byte[] readBitMaps(String path) {
        Bitmap bitmap = decodeSampled(path, UPLOAD_MAX_SIDE, UPLOAD_MAX_SIDE);
        if (bitmap != null) {
            int w = bitmap.getWidth();
            int h = bitmap.getHeight();
            int longest = Math.max(w, h);
            if (longest > UPLOAD_MAX_SIDE) {
                float scale = (float) UPLOAD_MAX_SIDE / longest;
                Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(w * scale)),
                        Math.max(1, Math.round(h * scale)), true);
                if (scaled != bitmap) {
                    bitmap.recycle();
                    bitmap = scaled;
                }
            }
            byte[] data = toJpeg(bitmap, UPLOAD_QUALITY);
            bitmap.recycle();
            if (data.length > 0) {
                return data;
            }
        }
        return readFile(path);
    }

    /**
     * The bitmap as Base64 text of its JPEG encoding (no line breaks). Null gives "".
     */
    public static String imageBase64s(Bitmap bitmap) {
        if (bitmap == null) {
            return "";
        }
        return Base64.encodeToString(toJpeg(bitmap, UPLOAD_QUALITY), Base64.NO_WRAP);
    }

    /**
     * A thumbnail of the picture at path: decoded with a sample size that brings it near 480 px,
     * then scaled down to at most 480 px on its longest side. Null when it cannot be decoded.
     */
    public static Bitmap twoCompressImg(String path) {
        Bitmap sampled = decodeSampled(path, THUMB_MAX_SIDE, THUMB_MAX_SIDE);
        if (sampled == null) {
            return null;
        }
        int w = sampled.getWidth();
        int h = sampled.getHeight();
        int longest = Math.max(w, h);
        if (longest <= THUMB_MAX_SIDE || longest == 0) {
            return sampled;
        }
        float scale = (float) THUMB_MAX_SIDE / longest;
        Bitmap scaled = Bitmap.createScaledBitmap(sampled, Math.max(1, Math.round(w * scale)),
                Math.max(1, Math.round(h * scale)), true);
        if (scaled != sampled) {
            sampled.recycle();
        }
        return scaled;
    }

    /**
     * The picture at path decoded to about the screen size. Null when it cannot be decoded.
     */
    public static Bitmap compressImageFromFile(String path, Context context) {
        int[] screen = DeviceUtil.getScreenWidthAndHeight(context);
        return decodeSampled(path, Math.max(1, screen[0]), Math.max(1, screen[1]));
    }

    /**
     * Decodes with the largest power-of-two sample size that keeps both sides at least the
     * requested size (or the picture's own size when smaller).
     */
    static Bitmap decodeSampled(String path, int reqWidth, int reqHeight) {
        if (path == null || !new File(path).isFile()) {
            return null;
        }
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, opts);
        int sample = 1;
        if (opts.outWidth > 0 && opts.outHeight > 0) {
            while (opts.outWidth / (sample * 2) >= reqWidth && opts.outHeight / (sample * 2) >= reqHeight) {
                sample *= 2;
            }
        }
        opts.inJustDecodeBounds = false;
        opts.inSampleSize = sample;
        try {
            return BitmapFactory.decodeFile(path, opts);
        } catch (OutOfMemoryError e) {
            opts.inSampleSize = sample * 2;
            try {
                return BitmapFactory.decodeFile(path, opts);
            } catch (OutOfMemoryError e2) {
                return null;
            }
        }
    }

    private static byte[] toJpeg(Bitmap bitmap, int quality) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        return out.toByteArray();
    }

    private static byte[] readFile(String path) {
        if (path == null) {
            return new byte[0];
        }
        InputStream in = null;
        try {
            in = new FileInputStream(path);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } catch (IOException e) {
            LogUtils.e("BitmapUtil", "readFile " + path + ": " + e.getMessage());
            return new byte[0];
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
