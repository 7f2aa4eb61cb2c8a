/*
 * Starts the system camera to write a PNG into a fixed folder on external storage. It then turns
 * the result into a file path for a listener and asks the media scanner to index the file. A
 * single shared instance holds the last file name, so operateCameraData only works after
 * openCamera on the same controller. The host Activity must forward onActivityResult to
 * operateCameraData. getRealFilePath and scanlFile are static helpers that work on a given URI or
 * file.
 */
package com.elneria.app.dia.commentDialog.nativiepic;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.Toast;

import java.io.File;
import java.util.Date;

import org.elrivex.mini.utils.DeviceUtil;

/**
 * Holds the Activity from the latest getController call. Later calls return that same instance
 * and switch it to the Activity they pass.
 */
public class NativeCameraController {

	private Activity mContext;
	private OnCameraDataGetterListener mGetterListener;
	private static NativeCameraController CONTROLLER;

	private NativeCameraController(Activity context) {
		mContext = context;
	}

	public static NativeCameraController getController(Activity context) {
		if (CONTROLLER == null)
			CONTROLLER = new NativeCameraController(context);
		// Every call points the shared instance at the given Activity, so toasts and scanning use
		// the latest caller.
		CONTROLLER.mContext = context;
		return CONTROLLER;
	}

	public static final String IMAGE_PATH = "ZeZe";

	/**
	 * These paths are fixed when the class loads, from the external storage root.
	 */
	public static final File FILE_SDCARD = Environment.getExternalStorageDirectory();
	public static final File FILE_LOCAL = new File(FILE_SDCARD, IMAGE_PATH);
	public static final File FILE_PIC_SCREENSHOT = new File(FILE_LOCAL, "camera_zeze");

	private String localTempImageFileName = "";

	private final int FLAG_CHOOSE_PHONE = 6;

	private OnGetImageUriListener mUriListener;

	public Uri openCamera(Activity activity) {

		Uri origUri = null;

		if (DeviceUtil.existSDCard(mContext)) {
			// The name is the folder prefix plus the current time in milliseconds and ".png". It
			// is kept in a field so operateCameraData can rebuild the same file once the camera
			// returns.
			localTempImageFileName = IMAGE_PATH + new Date().getTime() + ".png";
			File filePath = FILE_PIC_SCREENSHOT;
			if (!filePath.exists()) {
				filePath.mkdirs();
			}

			Intent start = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

			origUri = Uri.fromFile(new File(filePath, localTempImageFileName));

			// The URI listener hears of the file before the camera starts. When there is no SD
			// card the method returns null and shows a toast instead.
			if (mUriListener != null) {
				mUriListener.onGetUri(origUri);
			}

			start.putExtra("orientation", 0);
			start.putExtra(MediaStore.EXTRA_OUTPUT, origUri);
			// Request code 6 is what operateCameraData checks for. Any other code, or a result
			// other than RESULT_OK, is ignored.
			activity.startActivityForResult(start, FLAG_CHOOSE_PHONE);
		} else {
			Toast.makeText(mContext, "检查sd卡，sd卡不存在", Toast.LENGTH_SHORT).show();
		}

		return origUri;
	}

	public void setOnGetUriListener(OnGetImageUriListener listener) {
		mUriListener = listener;
	}

	public void operateCameraData(int requestCode, int resultCode, Intent data) {
		if (requestCode == FLAG_CHOOSE_PHONE && resultCode == Activity.RESULT_OK) {
			// The photo is read from the output file set in openCamera, not from the Intent, which
			// may hold nothing when EXTRA_OUTPUT is used.
			File file = new File(FILE_PIC_SCREENSHOT, localTempImageFileName);
			scanlFile(file, mContext);
			if (mGetterListener != null)
				mGetterListener.onGetPhone(file.getAbsolutePath());
		}
	}

	public static String getRealFilePath(Context context, Uri uri) {
		if (null == uri)
			return null;
		final String scheme = uri.getScheme();
		String data = null;
		// A URI with no scheme, or a file URI, gives its path directly. A content URI is looked up
		// through the MediaStore DATA column. Any other scheme, an empty cursor or a missing
		// column gives null.
		if (scheme == null)
			data = uri.getPath();
		else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
			data = uri.getPath();
		} else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
			Cursor cursor = context.getContentResolver().query(uri, new String[] { MediaStore.Images.ImageColumns.DATA }, null, null,
					null);
			if (null != cursor) {
				if (cursor.moveToFirst()) {
					int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
					if (index > -1) {
						data = cursor.getString(index);
					}
				}
				cursor.close();
			}
		}
		return data;
	}

	/**
	 * 外部接口
	 */
	public interface OnGetImageUriListener {
		public void onGetUri(Uri uri);
	}

	public void setOnCameraDataGetterListener(OnCameraDataGetterListener listener) {
		mGetterListener = listener;
	}

	public interface OnCameraDataGetterListener {
		public void onGetPhone(String mPhone);
	}

	public static void scanlFile(File file, Context context) {
		// Two ways to reach the media scanner: a broadcast, and a direct MediaScannerConnection
		// scan whose completion callback does nothing.
		Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
		Uri uri = Uri.fromFile(file);
		intent.setData(uri);
		context.sendBroadcast(intent);
		MediaScannerConnection.scanFile(context, new String[] { file.getAbsolutePath() }, null,
				new MediaScannerConnection.OnScanCompletedListener() {

					@Override
					public void onScanCompleted(String path, Uri uri) {
					}
				});
	}
}
