/*
 * Persistence contract for entities: save, delete and update single objects, load every row of a
 * class (optionally sorted), look rows up by id or by field equality, and close.
 */
package com.elneria.app.module.database;

import java.util.List;

public interface DatabaseProvider {
	void init(String id);
	
	<T, ID> void save(T entity);

	<T, ID> void delete(T entity);

	<T, ID> void update(T entity);

	<T, ID> List<T> queryAll(Class<T> clazz);

	<T, ID> List<T> querySortAll(Class<T> clazz, String sortField, boolean isAsc);

	void close();

	<T, ID> T query(Class<T> clazz, ID id);

	<T, ID> List<T> queryForEq(Class<T> clazz, String eqField, Object eqValue);
}
