/*
 * Implements the provider on ORMLite: each operation asks the shared DatabaseOpenHelper for a Dao
 * matching the entity class and hands the work to it. The constructor calls init, so the helper
 * exists before any other method runs, and close releases it. Failures are printed and swallowed,
 * not thrown. Void operations then simply do nothing, queries return null, and queryForEq returns
 * an empty list. The extra queryBuilder method exposes ORMLite's builder for queries the interface
 * does not cover.
 */
package com.elneria.library.core.databases.impl;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.elneria.library.core.databases.DatabaseOpenHelper;
import com.elneria.library.core.databases.DatabaseProvider;

import java.util.ArrayList;
import java.util.List;

public class DatabaseProviderImpl implements DatabaseProvider {

    /**
     * Assigned by init; calling init again replaces it without releasing the previous helper, so
     * close first if the database is switched.
     */
    private DatabaseOpenHelper helper;

    public DatabaseProviderImpl(String dbName){
        init(dbName);
    }

    @Override
    public void init(String dbName) {
        helper = new DatabaseOpenHelper(dbName);
    }

    @Override
    public <T, ID> void save(T entity) {
        if (entity == null){
            return;
        }
        Dao<T, ID> dao = null;
        try {
            // The Dao is looked up from entity.getClass(), so a subclass instance resolves to the
            // subclass's Dao; the cast is unchecked. ORMLite's createOrUpdate inserts when no row
            // has the entity's id and updates otherwise.
            dao = (Dao<T, ID>) helper.getDao(entity.getClass());
            dao.createOrUpdate(entity);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }


    @Override
    public void close() {
        try {
            helper.release();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public <T, ID> void delete(T entity) {
        if (entity == null){
            return;
        }
        Dao<T, ID> dao;
        try {
            dao = (Dao<T, ID>) helper.getDao(entity.getClass());
            dao.delete(entity);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    @Override
    public <T, ID> void update(T entity) {
        if (entity == null){
            return;
        }
        Dao<T, ID> dao ;
        try {
            dao = (Dao<T, ID>) helper.getDao(entity.getClass());
            dao.update(entity);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }


    @Override
    public <T, ID> List<T> queryAll(Class<T> clazz) {
        Dao<T, ID> dao ;
        // Stays null when the Dao lookup or the query throws, so callers cannot tell a failure
        // apart by an empty list.
        List<T> result = null;
        try {
            dao = (Dao<T, ID>) helper.getDao(clazz);
            result = dao.queryForAll();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return result;
    }

    @Override
    public <T, ID> T query(Class<T> clazz, ID id) {
        Dao<T, ID> dao ;
        T result = null;
        try {
            dao = (Dao<T, ID>) helper.getDao(clazz);
            // Returns null both when no row has this id and when the lookup fails.
            result = dao.queryForId(id);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return result;
    }

    @Override
    public <T, ID> List<T> queryForEq(Class<T> clazz, String key, Object value) {
        Dao<T, ID> dao ;
        List<T> result = null;
        try {
            dao = (Dao<T, ID>) helper.getDao(clazz);
            result = dao.queryForEq(key, value);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            // Unlike queryAll and query, a failure here yields an empty list rather than null.
            result = new ArrayList<>();
        }
        return result;
    }

    /**
     * Not declared by DatabaseProvider, so callers need the concrete type; returns null if the Dao
     * cannot be obtained.
     */
    public <T, ID> QueryBuilder<T,ID> queryBuilder(Class<T> clazz){
        Dao<T, ID> dao ;
        QueryBuilder<T, ID> result = null;
        try {
            dao = (Dao<T, ID>) helper.getDao(clazz);
            result = dao.queryBuilder();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return result;
    }

}
