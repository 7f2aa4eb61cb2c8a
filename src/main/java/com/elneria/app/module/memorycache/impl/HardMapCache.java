/*
 * IMCache over a plain HashMap with strong references, so entries stay until removed or cleared;
 * get returns null both for a missing key and for a stored null.
 */
package com.elneria.app.module.memorycache.impl;

import com.elneria.app.module.memorycache.IMCache;

import java.util.HashMap;

public class HardMapCache<K, V> implements IMCache<K, V>{
	private HashMap<K, V> cachePool = null;
	public HardMapCache() {
		cachePool = new HashMap<K, V>();
	}
	
	public void put(K key, V value) {
		cachePool.put(key, value);
	}

	public V get(K key) {
		return cachePool.get(key);
	}

	public boolean containsKey(K key) {
		return cachePool.containsKey(key);
	}
	
	public void removeByKey(K key){
		cachePool.remove(key);
	}
	
	public void clearAll(){
		cachePool.clear();
	}
}
