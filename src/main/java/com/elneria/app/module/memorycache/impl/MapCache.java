/*
 * IMCache that keeps values through soft references, so the garbage collector may drop them under
 * memory pressure. Each reference is registered with a queue, and every operation except put first
 * drains that queue to delete entries whose value was collected.
 */
package com.elneria.app.module.memorycache.impl;

import com.elneria.app.module.memorycache.IMCache;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.SoftReference;
import java.util.HashMap;

public class MapCache<K, V> implements IMCache<K, V>{
	private HashMap<K, SoftReference<V>> cachePool = new HashMap<K, SoftReference<V>>();
	// 引用队列：已被GC的软引用将会被放入
	private ReferenceQueue<V> queue = new ReferenceQueue<V>();
	
	public void put(K key, V value) {
		SoftValue<K, V> ref = new SoftValue<K, V>(key, value, queue);
		cachePool.put(key, ref);
	}

	@SuppressWarnings("unchecked")
	public V get(K key) {
		// 清除已被GC的软值引用和键值对
		clearSr();
		
		V result = null;
		// A reference can be cleared before it reaches the queue, so null may come back for a key
		// still in the map.
		SoftValue<K, V> ref = (SoftValue<K, V>) cachePool.get(key);
		if(ref != null) {
			result = ref.get();
		}
		return result;
	}

	public boolean containsKey(K key) {
		// 清除已被GC的软值引用和键值对
				clearSr();
				
				boolean result = false;
				SoftValue<K, V> ref = (SoftValue<K, V>) cachePool.get(key);
				if(ref != null && ref.get() != null) {
					result = true;
				}
				return result;
	}
	
	public void removeByKey(K key){
		clearSr();
		cachePool.remove(key);
	}

	public void clearAll(){
		clearSr();
		cachePool.clear();
	}
	
	@SuppressWarnings("unchecked")
	private void clearSr() {
		// 清除已被GC的键值对
				SoftValue<K, V> ref = (SoftValue<K, V>) queue.poll();
				while (ref != null) {
					cachePool.remove(ref.key);
					ref = (SoftValue<K, V>) queue.poll();
				}
	}
	
	/**
	 * Carries its key so clearSr can map a dequeued reference back to the entry to remove.
	 */
	class SoftValue<K, V> extends SoftReference<V> {
		public K key;
		
		public SoftValue(K key,V value,ReferenceQueue<? super V> queue) {
			super(value, queue);
			this.key = key;
		}
	}
}
