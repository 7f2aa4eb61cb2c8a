/*
 * Shrinks images for loading and saving with BitmapFactory. Most decoders first read only the
 * bounds, then derive a sample size from the target width and height, then decode again at that
 * reduced size. The path-based compressImg stores its sample size in mQuality, which getQuality
 * later turns into a save quality, so getQuality reflects the most recent such call on this
 * instance. When decoding from a stream throws, it retries by path. On OutOfMemoryError it hands
 * the same options to twoCompressImg, which raises the sample size once more. SaveBitmap writes a
 * bitmap as PNG or JPEG, and static helpers open files, decode byte arrays and size JPEG output.
 */
package com.elneria.app.dia.compress;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.text.TextUtils;

import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class ImgCompressCore {
    /**
     * Holds the last sample size chosen by the path-based compressImg, or one more than it after
     * the path fallback. getQuality divides 100 by it, so the starting 100 yields 1.
     */
    private int mQuality = 100;

    /**指定目标文件压缩，无需关注裁剪问题
     */
    public Bitmap compressImg(String _srcPath, int targetW, int targetH) {
        Options opts = new BitmapFactory.Options();
        // The bounds-only pass fills outWidth and outHeight without allocating pixels, and
        // computeScale needs both.
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(_srcPath, opts);
        opts.inSampleSize = computeScale(opts, targetW, targetH);
        // A sample size of 2 later makes getQuality return 50, and 4 makes it return 25.
        mQuality = opts.inSampleSize;
        opts.inJustDecodeBounds = false;
        // RGB_565 uses two bytes per pixel instead of four, halving memory at the cost of any
        // alpha channel.
        opts.inPreferredConfig = Bitmap.Config.RGB_565;
        opts.inPurgeable = true;
        Bitmap bmp = null;
        FileInputStream _in = null;
        try {
            /**
             * an OOM occurs when your app creates more bitmap objects,
             * or keeps references to them longer, than required. To
             * debug this, and debug memory usage in general, get
             * familiar with the DDMS tool and with hprof via
             * Debug.dumpHprofData.
             */
            _in = commpressFile(_srcPath);
            // The stream comes from commpressFile, which returns null rather than throwing when
            // the file is missing.
            bmp = BitmapFactory.decodeStream
                    (_in, null, opts);

        } catch (Exception e) {
            // 解码出错时，直接按路径重新解码
            mQuality = opts.inSampleSize + 1;
            // Before this retry mQuality was set one above the sample size, so a sample size of 2
            // makes getQuality return 100/3 = 33.
            bmp = BitmapFactory.decodeFile(_srcPath, opts);
        } catch (OutOfMemoryError e) {
            // 继续缩小倍数进行压缩加载
            bmp = twoCompressImg
                    (opts, _srcPath);
        } finally {
            // The stream is closed here on every path, including after the fallbacks, which open
            // the file again on their own.
            if (_in != null) {
                try {
                    _in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return bmp;
    }

    /**
     * Returns null for null bytes. opts is only passed on when present, so callers can ask for a
     * bounds-only or a sampled decode.
     */
    public static Bitmap getPicFromBytes(byte[] bytes, BitmapFactory.Options opts) {
        if (bytes != null) {
            if (opts != null) {

                return BitmapFactory.decodeByteArray(bytes, 0,
                        bytes.length, opts);
            } else {
                return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            }
        }
        return null;
    }

    /**
     * Prints the stack trace and returns null if the file cannot be found. Otherwise the caller
     * owns the returned stream and must close it.
     */
    public static FileInputStream commpressFile(String path){
        File file = new File(path);
        FileInputStream in = null;
        try {
            in = new FileInputStream(file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return in;
    }

    /**
     * Produces JPEG bytes aiming at 300 KB or less by re-encoding at falling quality. The bitmap
     * itself is not changed.
     */
    public static byte[] compressImages(final Bitmap image) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int options = 100;
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        // Integer division means anything under 301 KB stops the loop. The first pass inside the
        // loop re-encodes at 100 again, then 90, 80 and so on down to 0. After that, options is
        // -10 and the loop ends even if the output is still larger.
        while (baos.toByteArray().length / 1024 > 300 && options >= 0) { // 循环判断如果压缩后图片是否大于300kb,大于继续压缩
            // reset discards the previous attempt, so the buffer holds only the latest encoding.
            baos.reset();
            image.compress(Bitmap.CompressFormat.JPEG, options, baos);
            options -= 10;
        }
        return baos.toByteArray();
    }

    /**指定目标文件压缩，无需关注裁剪问题
     */
    public Bitmap twoCompressImg(Options opts, String _srcPath) {
        // Reached from compressImg after an OutOfMemoryError, reusing its options with the sample
        // size already set.
        opts.inDither = false;
         opts.inPurgeable = true;
         // Gives the decoder a 12 KB scratch buffer instead of letting it allocate its own.
         opts.inTempStorage = new byte[12 * 1024];
        Bitmap bmp = null;

        File file = new File(_srcPath);
        FileInputStream fs = null;
        try {
            fs = new FileInputStream(file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        if (fs != null) {
            try {
                bmp = BitmapFactory.decodeFileDescriptor(fs.getFD(), null,
                        opts);
            } catch (IOException e) {
                e.printStackTrace();
            } catch (OutOfMemoryError e) {
                // 加倍压缩后重试
                try {
                    // A sample size of 2 becomes 4 here. A second OutOfMemoryError is swallowed
                    // and leaves bmp null.
                    opts.inSampleSize += 2;
                    bmp = BitmapFactory.decodeFileDescriptor(fs.getFD(), null,
                            opts);
                } catch (IOException e1) {
                    e1.printStackTrace();
                } catch (OutOfMemoryError e1) {
                } finally {
                    if (fs != null) {
                        try {
                            fs.close();
                        } catch (IOException e2) {
                            e2.printStackTrace();
                        }
                        // Clearing fs keeps the outer finally from closing the same stream a
                        // second time.
                        fs = null;
                    }
                }
            } finally {
                if (fs != null) {
                    try {
                        fs.close();
                    } catch (IOException e3) {
                        e3.printStackTrace();
                    }
                    fs = null;
                }
            }
        }
        return bmp;
    }

    /**
     * Rounds the initial estimate up to a power of two when it is 8 or less, and otherwise up to
     * the next multiple of 8. So 3 becomes 4, 5 becomes 8, and 10 becomes 16.
     */
    public static int computeSampleSize(Options options,
                                        int minSideLength, int maxNumOfPixels) {
        int initialSize = computeInitialSampleSize(options, minSideLength,
                maxNumOfPixels);

        int roundedSize;
        if (initialSize <= 8) {
            roundedSize = 1;
            while (roundedSize < initialSize) {
                roundedSize <<= 1;
            }
        } else {
            roundedSize = (initialSize + 7) / 8 * 8;
        }

        return roundedSize;
    }

    /**
     * Either limit may be -1 to mean none. lowerBound is the smallest factor that keeps the pixel
     * count within maxNumOfPixels; upperBound is the largest that keeps both sides at least
     * minSideLength. For a 4000x3000 image and 1,000,000 pixels, sqrt(12) is about 3.46, so
     * lowerBound is 4.
     */
    private static int computeInitialSampleSize(Options options,
                                                int minSideLength, int maxNumOfPixels) {
        double w = options.outWidth;
        double h = options.outHeight;

        int lowerBound = (maxNumOfPixels == -1) ? 1 : (int) Math.ceil
                (Math.sqrt(w * h / maxNumOfPixels));
        // With no side limit, the upper bound defaults to 128.
        int upperBound = (minSideLength == -1) ? 128 : (int) Math.min
                (Math.floor(w / minSideLength), Math.floor(h / minSideLength));

        if (upperBound < lowerBound) {
            // return the larger one when there is no overlapping zone.
            return lowerBound;
        }

        // When both limits are given and they overlap, the side limit wins and upperBound is
        // returned.
        if ((maxNumOfPixels == -1) && (minSideLength == -1)) {
            return 1;
        } else if (minSideLength == -1) {
            return lowerBound;
        } else {
            return upperBound;
        }
    }

    /**
     * Uses integer division, so a sample size of 4 gives 25 and 3 gives 33.
     */
    public int getQuality() {
        return 100/mQuality;//->压缩质量
    }

    /**
     * get the image's width and height
     */
    public int[] getWH(String _srcPath) {
        // Only the header is read, so no pixels are allocated.
        Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(_srcPath, opts);
        return new int[] {opts.outWidth, opts.outHeight};
    }

    /**指定目标尺寸压缩图片，无需关注裁剪问题
     */
    public Bitmap compressImg(Bitmap image, int targetW, int targetH) {
        // Re-encodes the bitmap as lossless PNG so BitmapFactory can read its bounds and then
        // decode it again with a sample size.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.PNG, 100, baos);
        InputStream isBm = new ByteArrayInputStream(baos.toByteArray());
        Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(isBm, null, opts);
        opts.inSampleSize = computeScale(opts, targetW, targetH);

        opts.inJustDecodeBounds = false;
        // A fresh stream over the same bytes is needed because the bounds pass has already
        // consumed isBm.
        ByteArrayInputStream baos2 = new ByteArrayInputStream(
                baos.toByteArray());
        return BitmapFactory.decodeStream(baos2, null, opts);
    }

    /**
     * 指定目标大小（单位kb），当前直接返回原图
     */
    public Bitmap compressImg(Bitmap image, long maxKB,ImgType targetType){
        if (targetType == ImgType.PNG) {
            return image;
        }

        return image;
    }

    public enum ImgType {
        PNG,
        JPEG
    }

    /**
     * The match is case-sensitive and checks only the end of the name. photo.PNG counts as JPEG,
     * while any name ending in png, with or without a dot, counts as PNG. Null or empty paths give
     * null.
     */
    public ImgType checkImgType(String srcPath) {
        if (TextUtils.isEmpty(srcPath)) {
            return null;
        } else {
            File file = new File(srcPath);
            if (file.getName().endsWith("png")) {
                return ImgType.PNG;
            } else {
                return ImgType.JPEG;
            }
        }
    }

    /**
     * 存储至指定路径
     * @param targetPath 存储路径
     * @throws Exception
     */
    public String SaveBitmap(Bitmap mBitmap,String targetPath, ImgType targetType,int quality)
            throws Exception {
        // Parent folders are created only when the target does not exist yet. An existing file is
        // overwritten by the FileOutputStream below.
        File f = new File(targetPath);
        if (!f.exists()) {
            //如果父级文件目录不存在，则创建
            String _parentPath = f.getParent();
            File _parent = new File(_parentPath);
            _parent.mkdirs();
        }

        // Any type other than JPEG, including null, is saved as PNG.
        CompressFormat targetCpsFmt = CompressFormat.PNG;
        if (targetType == ImgType.JPEG) {
            targetCpsFmt = CompressFormat.JPEG;
        }
        BufferedOutputStream _output = new BufferedOutputStream
                (new FileOutputStream(f));
        try {
            //指定质量
            quality = quality < 30 ? 30 : quality;
            mBitmap.compress(targetCpsFmt, quality, _output);
            _output.flush();
        } finally {
            // Closing in finally releases the file even when compress or flush throws, and the
            // exception still reaches the caller.
            _output.close();
        }
        return targetPath;
    }

    /**
     * 计算压缩比例
     */
    private int computeScale(Options options, int targetW, int targetH) {
        // Returns 1 (no subsampling) when either target is 0. Otherwise it takes the smaller of
        // the two side ratios, each rounded up, so only one side is brought down to its target.
        // For 4000x3000 toward 1000x1000 the ratios are 4 and 3, and the result is 3, which
        // BitmapFactory rounds down to the power of two 2.
        int scale = 1;
        if (targetW != 0 && targetH != 0) {
            int w = options.outWidth;
            int h = options.outHeight;
            if (w > targetW || h > targetW) {
                int ws = (int) Math.ceil((float) w / (float) targetW);
                int es = (int) Math.ceil((float) h / (float) targetH);
                scale = ws < es ? ws : es; // 尽量只按一个边压缩，那么尺寸上较大了（相对较小的压缩比）
            }
        }
        return scale;
    }

    /**
     * Uses the same two-pass decode as compressImg, applied to an app resource.
     */
    public Bitmap decodeSampledBitmapFromResource(Resources res, int resId,
                                                  int reqWidth, int reqHeight) {
        // First decode with inJustDecodeBounds=true to check dimensions
        final Options options = new Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(res, resId, options);

        // Calculate inSampleSize
        options.inSampleSize = computeScale(options, reqWidth, reqHeight);

        // Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeResource(res, resId, options);
    }

}
