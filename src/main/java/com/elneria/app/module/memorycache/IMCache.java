/*
 * Key-value cache contract implemented by the soft-reference and hard-reference caches.
 */
package com.elneria.app.module.memorycache;

public interface IMCache<K, V> {
	public void put(K key, V value);
	public V get(K key);
	public boolean containsKey(K key);
	public void removeByKey(K key);
	public void clearAll();
}
