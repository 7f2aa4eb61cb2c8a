/*
 * Keeps one database mirrored at two paths, an app-internal database file and a file under a given
 * directory, and passes calls on to a DatabaseProviderImpl opened on each path that could be
 * prepared. At construction, a missing file is filled by copying the other path's file after its
 * parent directories are made. Writes and close go to both providers in turn. Reads go to the
 * internal provider and fall back to the external one only when no internal provider was created.
 * Exceptions are printed and swallowed, so failures show up as null results.
 */
package com.elneria.app.module.database.impl;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.elneria.app.module.database.DatabaseProvider;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.List;

public class ZEZEDatabaseProvider implements DatabaseProvider {

	public static final String DB_SUFFIX = ".db";

	public static final String SAVE_PATH = "save_path";

	public static final String DATABASE_NAME = "zeze_database.db";

	public static final String CHAT_DATABASE_NAME = "chat_database";

	public static final String VIDEO_USER_DB = "zeze_user_db";

	public static final String EXENAL_GAME_DATABASE_PATH = "zeze/database/";

	private DatabaseProvider mInternalProvider;

	private DatabaseProvider mExternalProvider;

	private String mExternalPath;

	private String mInternalPath;

	private String DBMark;

	public String getDBMark() {
		return DBMark;
	}

	public void setDBMark(String dBMark) {
		DBMark = dBMark;
	}

	public ZEZEDatabaseProvider(Context context, String dirName,
			String databaseName) {
		boolean internal, external;
		// dirName is joined directly to the file name, so it needs a trailing separator, e.g.
		// "zeze/database/" + "zeze_database.db".
		mExternalPath = dirName + databaseName;
		mInternalPath = context.getDatabasePath(databaseName).getAbsolutePath();
		// The internal file is prepared first, so when only one file exists it is copied to the
		// other path. When neither exists, copyData copies nothing yet returns true, so both
		// providers are still created on the empty paths.
		internal = initInternalDao(context);
		external = initExternalDao();
		// If creating the internal provider throws, the external one is skipped too, because both
		// share this try block.
		try {
			if (internal) {
				mInternalProvider = new DatabaseProviderImpl(mInternalPath);
			}
			if (external) {
				mExternalProvider = new DatabaseProviderImpl(mExternalPath);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Does nothing; both paths are fixed at construction.
	 */
	@Override
	public void init(String id) {

	}


	/**
	 * Returns true when the internal file exists, or when its parent directory exists or could be
	 * made and copyData reported success.
	 */
	private boolean initInternalDao(Context context) {
		boolean isInternalDao;
		try {
			File file = new File(mInternalPath);
			isInternalDao = file.exists();
			if (!isInternalDao) {
				File parent = file.getParentFile();
				isInternalDao = parent.exists();
				if (!isInternalDao) {
					isInternalDao = parent.mkdirs();
				}
				if (isInternalDao) {
					isInternalDao = copyData(mExternalPath, mInternalPath);
				}
			}
		} catch (Throwable e) {
			e.printStackTrace();
			isInternalDao = false;
		}
		return isInternalDao;
	}

	/**
	 * Mirrors initInternalDao in the other direction, but an empty external path or any exception
	 * yields false, so no external provider is made.
	 */
	private boolean initExternalDao() {
		try {
			if (!TextUtils.isEmpty(mExternalPath)) {
				File file = new File(mExternalPath);
				boolean isExternalDao = file.exists();
				if (!isExternalDao) {
					File parent = file.getParentFile();
					isExternalDao = parent.exists();
					if (!isExternalDao) {
						isExternalDao = parent.mkdirs();
					}
					if (isExternalDao) {
						isExternalDao = copyData(mInternalPath, mExternalPath);
					}
				}
				return isExternalDao;
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Copies in 1024-byte chunks. A missing source is not an error: nothing is written and true is
	 * returned. If an error occurs after the output stream opened, the partial target is deleted
	 * and false is returned.
	 */
	private boolean copyData(String fromPath, String torPath) {
		boolean isSave = true;
		FileInputStream fis = null;
		FileOutputStream fos = null;
		try {
			File fromFile = new File(fromPath);
			if (fromFile.exists()) {
				fos = new FileOutputStream(torPath);
				fis = new FileInputStream(fromFile);
				byte[] buffer = new byte[1024];
				int readLength = -1;
				while ((readLength = fis.read(buffer)) != -1) {
					fos.write(buffer, 0, readLength);
				}
			}
		} catch (Throwable e) {
			e.printStackTrace();
			isSave = false;
		} finally {
			if (null != fos) {
				try {
					fos.close();
				} catch (Throwable e) {
					e.printStackTrace();
				}
			}
			if (null != fis) {
				try {
					fis.close();
				} catch (Throwable e) {
					e.printStackTrace();
				}
			}
		}
		// fos is non-null only if the target file was opened, so a target that was never created
		// is not deleted.
		if (!isSave && null != fos) {
			new File(torPath).delete();
		}
		return isSave;
	}
	
	@Override
	public <T, ID> void save(T entity) {
		try {
			if (entity != null) {

				// The internal copy is written before the external one; an exception from the
				// internal call skips the external write for this entity.
				if (mInternalProvider != null) {
					mInternalProvider.save(entity);
				}
				if (mExternalProvider != null) {
					mExternalProvider.save(entity);
				}
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	@Override
	public <T, ID> void delete(T entity) {
		try {
			if (entity != null) {

				if (mInternalProvider != null) {
					mInternalProvider.delete(entity);
				}
				if (mExternalProvider != null) {
					mExternalProvider.delete(entity);
				}
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	@Override
	public <T, ID> void update(T entity) {
		try {
			if (entity != null) {

				if (mInternalProvider != null) {
					mInternalProvider.update(entity);
				}
				if (mExternalProvider != null) {
					mExternalProvider.update(entity);
				}
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	@Override
	public <T, ID> List<T> queryAll(Class<T> clazz) {
		try {

			// Reads only one copy: the internal one when it exists, else the external one. Null
			// comes back when neither provider exists, when the query throws, or when the provider
			// itself returns null.
			if (mInternalProvider != null) {

				return mInternalProvider.queryAll(clazz);
			}

			if (mExternalProvider != null) {
				return mExternalProvider.queryAll(clazz);
			}

		} catch (Throwable e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	public <T, ID> List<T> querySortAll(Class<T> clazz, String sortField,
			boolean isAsc) {
		try {

			if (mInternalProvider != null) {

				return mInternalProvider.querySortAll(clazz, sortField, isAsc);
			}
			if (mExternalProvider != null) {

				return mExternalProvider.querySortAll(clazz, sortField, isAsc);
			}

		} catch (Throwable e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	public void close() {
		try {
			if (mInternalProvider != null) {
				mInternalProvider.close();

			}
			if (mExternalProvider != null) {
				mExternalProvider.close();

			}
		} catch (Throwable e) {
			e.printStackTrace();
		}

	}

	@Override
	public <T, ID> T query(Class<T> clazz, ID id) {
		try {
			if (mInternalProvider != null) {

				return mInternalProvider.query(clazz, id);
			}
			if (mExternalProvider != null) {

				return mExternalProvider.query(clazz, id);
			}

		} catch (Throwable e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	public <T, ID> List<T> queryForEq(Class<T> clazz, String eqField,
			Object eqValue) {
		try {
			if (mInternalProvider != null) {

				return mInternalProvider.queryForEq(clazz, eqField, eqValue);
			}
			if (mExternalProvider != null) {

				return mExternalProvider.queryForEq(clazz, eqField, eqValue);
			}

		} catch (Throwable e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 获取下载保存路径，即外部存储根目录，以 / 结尾。
	 */
	public static String getDownloadSavePath() {
		String savePath = "";
		String sdCardPath = Environment.getExternalStorageDirectory()
				.getAbsolutePath();
		// Appends "/" only when it is missing, so a root of "/sdcard" becomes "/sdcard/" and
		// "/sdcard/" is left as it is.
		if (!sdCardPath.endsWith("/")) {
			sdCardPath += "/";
		}
		savePath = sdCardPath;

		if (TextUtils.isEmpty(savePath)) {
		}

		return savePath;
	}
	

}
