/*
 * Lazily created singleton that forwards every call to one IMCache, by default a MapCache whose
 * values are softly held and may vanish under memory pressure. Keyed calls ignore a null key, and
 * each call first restores the default cache if the field has become null.
 */
package com.elneria.app.module.memorycache;

import com.elneria.app.module.memorycache.impl.MapCache;

/**
 * 内存缓存管理模块
 * 作用：用来在缓存中存放类的实例或类的引用，以避免加载期间的IO读写导致的性能问题，加快数据响应速度。
 */
public class MemoryCacheManager {
	IMCache<Object, Object> mCacheCore = null;
	private static MemoryCacheManager INSTANCE;
	private MemoryCacheManager() {
		mCacheCore = getDefaultCache();
	}
	
	public static MemoryCacheManager getInstance(){
		if(INSTANCE == null){
			INSTANCE = new MemoryCacheManager();
		}
		return INSTANCE;
	}
	
	/**
	 * Null is ignored; otherwise the unchecked cast lets a cache of any type be stored, and
	 * entries in the previous cache are no longer reachable through this manager.
	 */
	@SuppressWarnings("unchecked")
	public <K, V> void changeCoreCache(IMCache<K, V> cacheCore){
		if(cacheCore == null) return;
		mCacheCore = (IMCache<Object, Object>) cacheCore;
	}
	
	/**
	 * 缓存数据
	 * @param key 唯一标识
	 * @param object 可以是实体对象
	 * */
	public void putCache(Object key,Object object){
		if(key== null) return;
		checkCoreCache();
		mCacheCore.put(key, object);
	}
	
	/**
	 * 获取缓存数据
	 * @param key 唯一标识
	 * @return 数据的实体类
	 * */
	public Object getCache(Object key){
		if(key == null) return null;
		checkCoreCache();
		return mCacheCore.get(key);
	}
	
	/**
	 * 根据唯一标识删除对应的缓存数据
	 * @param key 唯一标识
	 * */
	public void removeByKey(Object key){
		if(key == null) return;
		checkCoreCache();
		mCacheCore.removeByKey(key);
	} 
	
	/**
	 * 删除所有的缓存数据
	 * */
	public void removeAll(){
		checkCoreCache();
		mCacheCore.clearAll();
	}
	
	private void checkCoreCache(){
		if(mCacheCore == null){
			mCacheCore = getDefaultCache();
		}
	}
	
	private IMCache<Object, Object> getDefaultCache(){
		return new MapCache<Object, Object>();
	}
}
