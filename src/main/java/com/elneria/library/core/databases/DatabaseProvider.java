/*
 * Declares generic persistence operations selected by entity class: open a named database, save,
 * update, delete and query entities, then close it.
 */
package com.elneria.library.core.databases;

import java.util.List;

public interface DatabaseProvider {
    void init(String dbName);

    <T, ID> void save(T entity);

    void close();

    <T, ID> void delete(T entity);

    <T, ID> void update(T entity);

    <T, ID> List<T> queryAll(Class<T> clazz);

    <T, ID> T query(Class<T> clazz, ID id);

    <T, ID> List<T> queryForEq(Class<T> clazz, String fieldName, Object value);
}
