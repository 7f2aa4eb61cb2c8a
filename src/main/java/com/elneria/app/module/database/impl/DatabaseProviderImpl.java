package com.elneria.app.module.database.impl;

import com.elneria.app.module.database.DatabaseProvider;
import com.j256.ormlite.stmt.QueryBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * One ORMLite database file (the path given), as the app's {@link DatabaseProvider}: the storage
 * of {@link com.elneria.library.core.databases.impl.DatabaseProviderImpl} plus sorted queries.
 */
public class DatabaseProviderImpl extends com.elneria.library.core.databases.impl.DatabaseProviderImpl
        implements DatabaseProvider {

    public DatabaseProviderImpl(String dbName) {
        super(dbName);
    }

    /**
     * All rows ordered by the column sortField. A failure gives an empty list.
     */
    @Override
    public <T, ID> List<T> querySortAll(Class<T> clazz, String sortField, boolean isAsc) {
        try {
            QueryBuilder<T, ID> builder = this.<T, ID>queryBuilder(clazz);
            if (builder != null) {
                return builder.orderBy(sortField, isAsc).query();
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return new ArrayList<T>();
    }
}
