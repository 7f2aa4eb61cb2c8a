/*
 * Starts the system camera to save a photo into a fixed folder on external storage and reports the
 * outcome. capturePhoto creates the folder, builds a timestamped file, passes its URI to the URI
 * callback and launches capture. The host activity must forward onActivityResult here; a
 * successful result triggers a media scan of the saved file and sends its absolute path to the
 * photo callback. A single static instance keeps the latest activity until release. getPathFromUri
 * turns file or content URIs into file paths.
 */
package com.elneria.app.presentation.presenter.imageloader;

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

import com.elneria.app.library.utils.DeviceUtil;

import java.io.File;
import java.util.Date;

public class SystemCameraHelper {
	private static SystemCameraHelper instance;
	public static final String FILE_PREFIX = "ZeZe";
	public static final File externalDir = Environment.getExternalStorageDirectory();
	public static final File appDir = new File(externalDir, FILE_PREFIX);
	/**
	 * Resolved once at class load as external storage, then ZeZe, then camera_zeze.
	 */
	public static final File cameraDir = new File(appDir, "camera_zeze");
	/**
	 * Holds the last requested photo name, which onActivityResult uses to rebuild the file. A
	 * second capture before the first result arrives replaces it.
	 */
	private String photoName = "";
	/**
	 * Request code for the capture intent; results carrying any other code are ignored.
	 */
	private final int requestCode = 6;
	private Activity activity;
	private UriCallback uriCallback;
	private PhotoCallback photoCallback;

	public interface UriCallback {
		public void onUriCaptured(Uri uri);
	}

	public interface PhotoCallback {
		public void onGetPhone(String path);
	}

	private SystemCameraHelper(Activity activity) {
		this.activity = activity;
	}

	/**
	 * The latest activity passed in is kept, and later calls return the same instance until
	 * release clears it.
	 */
	public static SystemCameraHelper getInstance(Activity activity) {
		if (instance == null) {
			instance = new SystemCameraHelper(activity);
		}
		instance.activity = activity;
		return instance;
	}

	public Uri capturePhoto(Activity activity) {
		Uri uri = null;
		// The storage check and toast use the stored activity, while the capture starts from the
		// activity passed in.
		if (DeviceUtil.existSDCard(this.activity)) {
			Date date = new Date();
			// The name is FILE_PREFIX, then the current epoch milliseconds, then .png.
			photoName = FILE_PREFIX + String.valueOf(date.getTime()) + ".png";
			if (!cameraDir.exists()) {
				cameraDir.mkdirs();
			}
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			uri = Uri.fromFile(new File(cameraDir, photoName));
			// The URI is reported before the camera opens, so callers have it even if the activity
			// result arrives later.
			if (uriCallback != null) {
				uriCallback.onUriCaptured(uri);
			}
			intent.putExtra("orientation", 0);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
			activity.startActivityForResult(intent, requestCode);
		} else {
			Toast.makeText(this.activity, "检查sd卡，sd卡不存在", Toast.LENGTH_SHORT).show();
		}
		// Null when no storage is reported, in which case only the toast is shown.
		return uri;
	}

	public void setUriCallback(UriCallback uriCallback) {
		this.uriCallback = uriCallback;
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a matching request code with RESULT_OK counts; a cancelled capture does nothing.
		if (requestCode == this.requestCode && resultCode == Activity.RESULT_OK) {
			File file = new File(cameraDir, photoName);
			scanMediaFile(file, activity);
			if (photoCallback != null) {
				photoCallback.onGetPhone(file.getAbsolutePath());
			}
		}
	}

	public static String getPathFromUri(Context context, Uri uri) {
		String path = null;
		if (uri != null) {
			String scheme = uri.getScheme();
			// A URI with no scheme or the file scheme is used as a direct path, a content URI is
			// resolved through the DATA column, and any other scheme returns null.
			if (scheme == null) {
				path = uri.getPath();
			} else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
				path = uri.getPath();
			} else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
				Cursor cursor = context.getContentResolver().query(uri, new String[] { MediaStore.Images.ImageColumns.DATA }, null, null, null);
				// A null cursor, an empty result or a missing column leaves path null.
				if (cursor != null) {
					if (cursor.moveToFirst()) {
						int columnIndex = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
						if (columnIndex > -1) {
							path = cursor.getString(columnIndex);
						}
					}
					cursor.close();
				}
			}
		}
		return path;
	}

	public void setPhotoCallback(PhotoCallback photoCallback) {
		this.photoCallback = photoCallback;
	}

	/**
	 * Notifies the media store in two ways: a scan-file broadcast and a direct
	 * MediaScannerConnection scan whose completion is ignored.
	 */
	public static void scanMediaFile(File photo, Context context) {
		Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
		Uri contentUri = Uri.fromFile(photo);
		mediaScanIntent.setData(contentUri);
		context.sendBroadcast(mediaScanIntent);
		MediaScannerConnection.scanFile(context, new String[] { photo.getAbsolutePath() }, null, new MediaScanListener());
	}

	public void release() {
		// Only the static reference is cleared; the next getInstance call builds a new helper with
		// no callbacks set.
		instance = null;
		System.gc();
	}

}
