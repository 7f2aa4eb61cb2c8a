/*
 * Decodes image files, byte arrays and resources into bitmaps scaled down by an integer sample
 * size, and compresses, resizes and saves bitmaps as JPEG or PNG. Each decode first reads only the
 * bounds, derives inSampleSize from them, then decodes the pixels with that size.
 * decodeSampledFile stores the size it used in the sampleSize field, which getSampleSize turns
 * into a percentage, so call it after decoding. An out-of-memory decode falls back to
 * decodeFileSafely, which retries once with a coarser sample.
 */
package com.elneria.app.presentation.presenter.img;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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

/**
 * 1.通过文件路径，加载图片，并返回图片的尺寸，或图片的大小
 * 2.图片压缩
 * 
 */
public class ImageFileUtil {
	
	/**
	 * Sample size of the last decodeSampledFile call; the starting 100 makes getSampleSize return
	 * 1 before any decode.
	 */
	private int sampleSize = 100;
	
	public enum ImageFormat {
	    PNG, JPEG;
	}

	public ImageFileUtil(){
		
	}

	public Bitmap decodeSampledFile(final String filename, final int width,
			final int height) {
		Bitmap result = null;
		BitmapFactory.Options opts = new BitmapFactory.Options();
		// Bounds-only pass: fills outWidth and outHeight without allocating pixels, so result
		// stays null here.
		opts.inJustDecodeBounds = true;
		result = BitmapFactory.decodeFile(filename, opts);
		opts.inSampleSize = calculateSampleSize(opts, width, height);
		sampleSize = opts.inSampleSize;
		opts.inJustDecodeBounds = false;
		// RGB_565 uses two bytes per pixel instead of four, halving memory for the full decode.
		opts.inPreferredConfig = Bitmap.Config.RGB_565;
		opts.inPurgeable = true;
		FileInputStream in = null;
		try {
			in = openFileStream(filename);
			result = BitmapFactory.decodeStream(in, null, opts);
		} catch (Exception e){
			// On an exception from the stream decode, the field records inSampleSize plus one and
			// the file is decoded again by path with unchanged options.
			sampleSize = opts.inSampleSize+1;
			result = BitmapFactory.decodeFile(filename, opts);
		}catch (OutOfMemoryError e) {
			// Out of memory hands the same options to decodeFileSafely, which may raise
			// inSampleSize by 2 and try again.
			result = decodeFileSafely(opts, filename);
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return result;
	}

	/**
	 * Returns null for null data; null opts decodes with default options.
	 */
	public static Bitmap decodeBytes(final byte[] data,
			final BitmapFactory.Options opts) {
		Bitmap bitmap = null;
		if (data != null) {
			if (opts != null) {
				bitmap = BitmapFactory.decodeByteArray(data, 0, data.length,
						opts);
			}
			else {
				bitmap = BitmapFactory
						.decodeByteArray(data, 0, data.length);
			}
		}
		return bitmap;
	}

	/**
	 * Returns null when the file cannot be opened, so callers must check for null and close any
	 * stream they receive.
	 */
	public static FileInputStream openFileStream(final String filename) {
		File file = new File(filename);
		FileInputStream streamIn = null;
		try {
			streamIn = new FileInputStream(file);
		}
		catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		return streamIn;
	}
	
	public static byte[] compressToBytes(final Bitmap src){
		int quality = 100;
		ByteArrayOutputStream os = new ByteArrayOutputStream();
		// Integer division means the loop runs only from 301 * 1024 = 308224 bytes up; the array
		// may still be larger after the last pass at quality 0.
		src.compress(Bitmap.CompressFormat.JPEG, 100, os);
		// Loops while the JPEG exceeds 300 KB, stopping after quality 0. The first retry repeats
		// quality 100, and each later one is 10 lower.
		while( os.toByteArray().length / 1024 > 300 && quality >= 0) {	//循环判断如果压缩后图片是否大于300kb,大于继续压缩		
			os.reset();//重置baos即清空baos
			src.compress(Bitmap.CompressFormat.JPEG, quality, os);
			quality -= 10;	//每次都减少10
		}
		return os.toByteArray();
	}

	/**
	 * 大图片加载问题的解决方案
	 * 
	 * @param opts
	 * @param path
	 * @return
	 */
	public Bitmap decodeFileSafely(BitmapFactory.Options opts, String path) {
		File file = null;
		Bitmap result = null;
		FileInputStream is = null;
		
		// Disables dithering and supplies a 12 KB scratch buffer for the decoder before decoding
		// straight from the file descriptor.
		opts.inDither = false;
		opts.inPurgeable = true;
		opts.inTempStorage=new byte[12 * 1024];
		try {
			file = new File(path);
			is = new FileInputStream(file);
			result = BitmapFactory.decodeFileDescriptor(is.getFD(), null, opts);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (OutOfMemoryError e) {
			Bitmap resizeBmp = null;
			try {
				// One retry with a sample size 2 higher, e.g. 3 becomes 5, on the same open
				// descriptor; a second out-of-memory leaves the result null.
				opts.inSampleSize += 2;
				resizeBmp = BitmapFactory.decodeFileDescriptor(is.getFD(), null, opts);
			} catch (OutOfMemoryError e1) {

			} catch (IOException e1) {
				e1.printStackTrace();
			}
			
			result = resizeBmp;
		}finally{
			try {
				if(is != null){
					is.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * Picks a sample size aiming at about reqWidth * reqHeight pixels: up to 8 it is rounded up to
	 * a power of two, above that to a multiple of 8. Example: 4000x3000 with a 400x300 request
	 * gives ceil(sqrt(12000000 / 120000)) = 10, rounded to 16; with 800x600 it gives 5, rounded to
	 * 8.
	 */
	public static int calculateInSampleSize(BitmapFactory.Options options,
			int reqWidth, int reqHeight) {
		int initialSize = computeSampleSize(options, -1, reqWidth * reqHeight);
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
     * With target -1 the second candidate is 128, and whenever maxPixels is not -1 the result is
     * candidateW, the ceiling of the square root of the area ratio.
     */
    private static int computeSampleSize(BitmapFactory.Options options, int target, int maxPixels) {
        double w = options.outWidth;
        double h = options.outHeight;
        int candidateW = maxPixels == -1 ? 1 : (int) Math.ceil(Math.sqrt(w * h / maxPixels));
        int candidateH = target == -1 ? 128 : (int) Math.min(Math.floor(w / target), Math.floor(h / target));
        if (candidateW > candidateH) {
            return candidateW;
        } else {
            return maxPixels == -1 && target == -1 ? 1 : target == -1 ? candidateW : candidateH;
        }
    }
    
    /**
     * Converts the stored sample size to a whole percentage of the original dimension: 4 gives 25,
     * 3 gives 33.
     */
    public int getSampleSize(){
    	return 100/sampleSize;
    }

	/**
	 * 获取图片大小
	 * 
	 * @param path
	 * @return
	 */
	public int[] getImageSize(final String path) {
		BitmapFactory.Options option = new BitmapFactory.Options();
		int[] imageSize = new int[2];
		option.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, option);
		imageSize[0] = option.outWidth;
		imageSize[1] = option.outHeight;
		return imageSize;
	}

	/**
	 * 改变图片大小,并返回Bitmap
	 * 
	 * @param bitmap
	 * @param width
	 * @param height
	 * @return
	 */
	public Bitmap resizeBitmap(Bitmap bitmap, int width, int height) {
		// The bitmap is encoded to PNG once; the bytes are read twice, first for bounds and then
		// for the sampled decode, because the first stream is consumed.
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
		InputStream is = new ByteArrayInputStream(baos.toByteArray());
		BitmapFactory.Options option = new BitmapFactory.Options();

		option.inJustDecodeBounds = true;
		BitmapFactory.decodeStream(is, null, option);

		option.inSampleSize = calculateSampleSize(option, width, height);

		option.inJustDecodeBounds = false;
		Bitmap resized = BitmapFactory.decodeStream(new ByteArrayInputStream(
				baos.toByteArray()), null, option);
		return resized;
	}

	public Bitmap applyFormat(final Bitmap src,
			final long cacheImageMaxSize, ImageFormat format) {
		// Returns src unchanged; neither the size nor the format is used.
		return src;
	}
	

	public ImageFormat getImageFormat(String imagePath){
		if(TextUtils.isEmpty(imagePath)){
			return null;
		}
		File file = new File(imagePath);
		// The check is case-sensitive on the name's end: photo.png gives PNG, photo.PNG or
		// photo.jpg gives JPEG.
		return (file.getName().endsWith("png")) ? ImageFormat.PNG : ImageFormat.JPEG;
		
	}
	
	public String saveBitmap(Bitmap srcMap, String filePath, final ImageFormat format,
			final int jpegQuality) throws Exception {
		File file = new File(filePath);
		// Creates missing parent directories before opening the output stream for a new path.
		if (!file.exists()) {
			String dirName = file.getParent();
			File dir = new File(dirName);
			dir.mkdirs();
		}
		Bitmap.CompressFormat srcCompressFormat = Bitmap.CompressFormat.PNG;
		Bitmap.CompressFormat destCompressFormat = (format == ImageFormat.JPEG ? Bitmap.CompressFormat.JPEG
				: Bitmap.CompressFormat.PNG);
		BufferedOutputStream stream = new BufferedOutputStream(new FileOutputStream(file));
		// Quality below 30 is raised to 30, e.g. 10 becomes 30; PNG output ignores this value.
		int quality = (jpegQuality < 30 ? 30 : jpegQuality);
		srcMap.compress(destCompressFormat, quality, stream);
		stream.flush();
		stream.close();
		return filePath;
	}

	/**
	 * 计算解码的缩放比例
	 * 
	 * @param options
	 * @param dstWidth
	 * @param dstHeight
	 * @return
	 */
	private int calculateSampleSize(BitmapFactory.Options options,
			int dstWidth, int dstHeight) {
		if (dstWidth == 0 || dstHeight==0) {
			return 1;
		}
		final int height = options.outHeight;
		final int width = options.outWidth;
		int inSampleSize = 1;
		if (width > dstWidth || height > dstWidth) {
			final int halfWidth = (int) Math.ceil(width / (float) dstWidth);
			final int halfHeight = (int) Math.ceil(height / (float) dstHeight);
			// Takes the smaller of the two rounded-up ratios: 4000x3000 into 1000x1000 gives 4 and
			// 3, so 3.
			inSampleSize = (halfWidth < halfHeight) ? halfWidth : halfHeight;
		}
		return inSampleSize;
	}

	public Bitmap decodeResourceSampled(Resources res, int resId, int reqWidth,
			int reqHeight) {

		// First decode with inJustDecodeBounds=true to check dimensions
		final BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeResource(res, resId, options);

		// Calculate inSampleSize
		options.inSampleSize = calculateSampleSize(options, reqWidth,
				reqHeight);

		// Decode bitmap with inSampleSize set
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeResource(res, resId, options);
	}

}
