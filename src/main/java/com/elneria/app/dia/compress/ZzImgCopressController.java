/*
 * Shrinks oversized image files through one shared controller and reports the resulting paths. For
 * each path, compressImg leaves files of 1 MB or less alone. Larger ones get target sides from
 * calculateTargetWH, are decoded smaller by ImgCompressCore, and are saved on external storage
 * with a quality from getQuality; the new path is returned. startCompressImg runs compressImgs on
 * a background thread and posts the list back through mHandler to the listener. Both
 * setOnCompressListener overloads fill the same listener slot, so the later call replaces the
 * earlier one.
 */
package com.elneria.app.dia.compress;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.elrivex.mini.utils.DeviceUtil;

/**
 * A lazily created single instance; it keeps the application context of the first getInstance
 * call, so no screen is held.
 */
public class ZzImgCopressController {
    public static ZzImgCopressController INSTANCE = null;
    private Context mContext;

    public interface OnCompressListener {
        public void onStart();

        void onCompletion(List<String> compressedPngs);
    }

    private ImgCompressCore mCompressCore;
    OnCompressListener mCompressListener;
    /**
     * Equals 1,048,576 bytes. It is the size above which compressImg compresses, and the byte
     * budget calculateTargetWH aims for.
     */
    private static final long MAX_IMG = 1024 * 1024; // 1M
    public final String IMAGE_PATH = "ZeZe";
    public final File FILE_SDCARD = Environment.getExternalStorageDirectory();
    public final File FILE_LOCAL = new File(FILE_SDCARD, IMAGE_PATH);
    public final File FILE_PIC_SCREENSHOT = new File(FILE_LOCAL, "images/ys");
    /**
     * A Handler built without a Looper binds to the thread that constructs the controller, so
     * posted results run there. Only post is used, not messages.
     */
    Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
        }

    };

    private ZzImgCopressController(Context context) {
        mCompressCore = new ImgCompressCore();
        mContext = context.getApplicationContext();
    }

    public static ZzImgCopressController getInstance(Context context) {
        if (INSTANCE == null) {
            INSTANCE = new ZzImgCopressController(context);
        }
        return INSTANCE;
    }

    public String compressImg(String srcPath) {
        if (TextUtils.isEmpty(srcPath)) {
            return null;
        } else {
            File file = new File(srcPath);
            // File.length returns 0 for a missing file, so a nonexistent path also comes back
            // unchanged and never reaches calculateTargetWH's null case.
            if (file.length() <= MAX_IMG) {
                return srcPath;// -> 不需要创建，就直接返回原路径即可
            }
            {
                int[] targetWH = calculateTargetWH(srcPath);
                Bitmap bmp = mCompressCore
                        .compressImg
                                (srcPath, targetWH[0], targetWH[1]);
                try {
                    // The output goes to ZeZe/images/ys/ys_<pathhash>_<name> on external storage. The result
                    // is null when no SD card is present.
                    String targetP = getSaveFileName(srcPath);
                    if (TextUtils.isEmpty(targetP)) {
                        return null;
                    } else {
                        // The save type follows the target name, which keeps the source file's
                        // name. getQuality turns the sample size into a quality: 2 gives 50, and 4
                        // gives 25, which SaveBitmap raises to 30.
                        String _SavePath = mCompressCore
                                .SaveBitmap(bmp, targetP,
                                        mCompressCore.checkImgType(targetP),
                                        mCompressCore.getQuality());
                        // The bitmap is recycled only after a successful save. When SaveBitmap
                        // throws, it is left to the garbage collector.
                        if (bmp != null) {
                            bmp.recycle();
                            bmp = null;
                            System.gc();
                        }
                        return _SavePath;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }

        }
    }

    /**
     * 按屏幕宽度等比例计算图片的高
     */
    public int compressImgsGetH(String filePath) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;

        BitmapFactory.decodeFile(filePath, opts);
        int w = opts.outWidth;
        int h = opts.outHeight;

        // A 1000x2000 image on a 1080-wide screen gives 2160.
        return (int) (h / (w * 1.0) * mContext.getResources().getDisplayMetrics().widthPixels);
    }

    /**
     * 压缩多张图片
     */
    public List<String> compressImgs(List<String> filePaths) {
        // Returns null, not an empty list, for null or empty input.
        if (filePaths == null || filePaths.size() == 0) {
            return null;
        }

        List<String> mCompressImgs = new ArrayList<String>();

        for (int i = 0; i < filePaths.size(); i++) {
            // A failed file adds null at its index, so the result lines up one-to-one with the
            // input.
            String compressImg = compressImg(filePaths.get(i));
            mCompressImgs.add(compressImg);
        }
        return mCompressImgs;
    }

    public void startCompressImg(final List<String> filePaths) {
        if (mCompressListener != null) {
            // onStart runs on the caller's thread before any work begins.
            mCompressListener.onStart();
        }
        if (filePaths == null || filePaths.size() == 0) {
            // With nothing to compress, onCompletion is called right away on the caller's thread
            // with the same null or empty list.
            if (mCompressListener != null) {
                mCompressListener.onCompletion(filePaths);
            }
        } else {
            new Thread() {
                @Override
                public void run() {
                    final List<String> targetPaths = (List<String>) compressImgs
                            (filePaths);
                    // The listener is read when the posted runnable runs, so a listener set during
                    // compression receives the result.
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (mCompressListener != null) {
                                mCompressListener.onCompletion
                                        (targetPaths);
                            }
                        }
                    });
                }
            }.start();
        }
    }

    public void setOnCompressListener(OnCompressListener _compressListener) {
        mCompressListener = _compressListener;
    }

    /**
     * Told of the compressed images as a JSON array of their paths.
     */
    public interface OnImgCompressResultListener {
        void onCompressResult(String imageJson);
    }

    public void setOnCompressListener(final OnImgCompressResultListener listener) {
        mCompressListener = new OnCompressListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onCompletion(List<String> compressedPngs) {
                // Null entries for failed files stay in the array as null.
                listener.onCompressResult(com.alibaba.fastjson.JSON.toJSONString(compressedPngs));
            }
        };
    }

    private String getSaveFileName(String _srcPath) {
        String s = "ys_";
        File file = new File(_srcPath);
        String name = file.getName();
        // Adding the hex hash of the absolute path keeps same-named files from different folders
        // apart.
        s += Integer.toHexString(file.getAbsolutePath().hashCode()) + "_" + name;
        String targetP = null;

        if (DeviceUtil.existSDCard(mContext)) targetP = new File
                (FILE_PIC_SCREENSHOT, s).getAbsolutePath();
        return targetP;
    }

    /**
     * 承载最大容量为1M
     */
    private int[] calculateTargetWH(String srcPath) {
        // Returns null for a missing file. Otherwise it removes sqrt(excess pixels) from each
        // side, where excess pixels are the bytes over MAX_IMG divided by the file's bytes per
        // pixel. A side that would fall below 50 is cut to a third instead.
        File file = new File(srcPath);
        if (!file.exists()) {
            return null;
        } else {
            int w = mCompressCore.getWH(srcPath)[0];
            int h = mCompressCore.getWH(srcPath)[1];
            long size = file.length();
            long pixLen = w * h;
            double s = size * 1.0;
            double perPixByte = s / pixLen;
            long differ = size - MAX_IMG; //超出上限的字节数
            if (differ <= 0) {
                return new int[] {
                        w, h
                };
            } else { // 宽高压缩比例
                // Take a 2,000,000-byte 2000x1000 file: it has 1.0 bytes per pixel and 951,424
                // excess bytes, so sqrt is about 975.4. The width becomes 1024, and the height, at
                // 24.6 and so under 50, becomes 333.
                double differPer = differ / perPixByte; //超出部分对应的像素数
                double sqrt = Math.sqrt(differPer); //缩放到指定w和h得到差距因子
                int targetW = (int) (w - sqrt < 50 ? Math.max(1, w / 3) : w - sqrt);
                int targetH = (int) (h - sqrt < 50 ? Math.max(1, h / 3) : h - sqrt);
                return new int[] {
                        targetW, targetH
                };
            }

        }

    }

}
