package com.elneria.library.core.databases;

import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.AndroidConnectionSource;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.DaoManager;
import com.j256.ormlite.table.TableUtils;

import java.io.File;
import java.sql.SQLException;
import java.util.HashSet;
import java.util.Set;

/**
 * 数据库帮助类
 * <p>
 * Opens (or creates) the SQLite file at the given path and hands out ORMLite DAOs; the table of
 * an entity class is created the first time its DAO is asked for.
 */
public class DatabaseOpenHelper {

    private final SQLiteDatabase mDatabase;
    private final AndroidConnectionSource mConnectionSource;
    private final Set<Class<?>> mTables = new HashSet<Class<?>>();

    public DatabaseOpenHelper(String path) {
        File file = new File(path);
        File dir = file.getParentFile();
        if (dir != null && !dir.isDirectory()) {
            dir.mkdirs();
        }
        mDatabase = SQLiteDatabase.openOrCreateDatabase(file, null);
        mConnectionSource = new AndroidConnectionSource(mDatabase);
    }

    public synchronized <D extends Dao<T, ?>, T> D getDao(Class<T> clazz) throws SQLException {
        if (!mTables.contains(clazz)) {
            TableUtils.createTableIfNotExists(mConnectionSource, clazz);
            mTables.add(clazz);
        }
        D dao = DaoManager.createDao(mConnectionSource, clazz);
        return dao;
    }

    /**
     * 关闭数据库
     */
    public synchronized void release() {
        mTables.clear();
        mConnectionSource.close();
        if (mDatabase.isOpen()) {
            mDatabase.close();
        }
    }
}
