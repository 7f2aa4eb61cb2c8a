/*
 * Singleton holding one IMCache per MemCacheType, keyed by the type's Value() string: the soft
 * slot starts as a MapCache and the hard slot as a HardMapCache. Each call looks up the slot for
 * its type and does nothing, or returns null, when that slot is missing; null keys are ignored the
 * same way.
 */
package com.elneria.app.module.memorycache;

import com.elneria.app.module.memorycache.impl.HardMapCache;
import com.elneria.app.module.memorycache.impl.MapCache;

import java.util.HashMap;

/**
 * 内存缓存管理模块
 * 作用：用来在缓存中存放类的实例或类的引用，以避免加载期间的IO读写导致的性能问题，加快数据响应速度。
 */
public class MemoryCacheManagers {
	HashMap<String, IMCache<Object, Object>> mCacheCores = new HashMap<String, IMCache<Object,Object>>();
	private static MemoryCacheManagers INSTANCE;
	private MemoryCacheManagers() {
		mCacheCores.put(MemCacheType.SOFTREFERENCECACHE.Value(), getDefaultCache());
		mCacheCores.put(MemCacheType.HARDCACHE.Value(), new HardMapCache<Object, Object>());
	}
	
	public static MemoryCacheManagers getInstance(){
		if(INSTANCE == null){
			INSTANCE = new MemoryCacheManagers();
		}
		return INSTANCE;
	}
	
	/**
	 * 切换缓存容器
	 * */
	public void changeCoreCache(MemCacheType type , IMCache<Object, Object> cacheCore){
		// A null cache leaves the slot as it was; a non-null one replaces it, and the old cache's
		// entries are no longer reachable here.
		if(cacheCore == null) return;
		mCacheCores.put(type.Value(), cacheCore);
	} 
	
	/**
	 * 删除缓存容器
	 * */
	public void deleteCoreCache(MemCacheType type){
		// After this, calls for the type are no-ops and getCache returns null until
		// changeCoreCache fills the slot again.
		mCacheCores.remove(type.Value());
	} 
	
	/**
	 * 缓存数据
	 * @param key 唯一标识
	 * @param object 可以是实体对象
	 * */
	public void putCache(MemCacheType type, Object key,Object object){
		if(key== null) return;
		IMCache<Object, Object> cacheManager = mCacheCores.get(type.Value());
		if(cacheManager != null){
			cacheManager.put(key, object);
		}
		
	}
	
	/**
	 * 获取缓存数据
	 * @param key 唯一标识
	 * @return 数据的实体类
	 * */
	public Object getCache(MemCacheType type, Object key){
		if(key == null) return null;
		IMCache<Object, Object> cacheManager = mCacheCores.get(type.Value());
		// null means no slot, no entry, or, in the soft slot, a value already collected.
		return cacheManager != null ? cacheManager.get(key) : null;
	}
	
	/**
	 * 根据唯一标识删除对应的缓存数据
	 * @param key 唯一标识
	 * */
	public void removeByKey(MemCacheType type, Object key){
		if(key == null) return;
		IMCache<Object, Object> cacheManager = mCacheCores.get(type.Value());
		if(cacheManager != null){
			cacheManager.removeByKey(key);
		}
	} 
	
	/**
	 * 删除所有的缓存数据
	 * */
	public void removeAll(MemCacheType type){
		IMCache<Object, Object> cacheManager = mCacheCores.get(type.Value());
		if(cacheManager != null){
			cacheManager.clearAll();
		}
	}
	
	private IMCache<Object, Object> getDefaultCache(){
		return new MapCache<Object, Object>();
	}
}
