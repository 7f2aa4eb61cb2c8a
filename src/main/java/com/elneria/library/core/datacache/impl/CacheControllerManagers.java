/*
 * Lazily created singleton holding one ICacheController per HardCacheType, kept in a HashMap keyed
 * by the type's string value. Callers register controllers with putCoreCacheController or
 * initJsonCoreCaccheController, then pass the type to each cache call. Each call looks up that
 * type's controller and forwards to it. For an unregistered type, writes do nothing and reads
 * return null. Expiry times are stored per key in a preference group named after the type, as
 * absolute epoch milliseconds that isExpire compares with the current time.
 */
package com.elneria.library.core.datacache.impl;

import com.elneria.library.core.config.Configuration;
import com.elneria.library.core.datacache.HardCacheType;
import com.elneria.library.core.datacache.ICacheController;
import com.elneria.library.core.store.Store;

import java.util.HashMap;

/**
 * 缓存期管理器
 */
public class CacheControllerManagers {

    private static CacheControllerManagers INSTANCE = null;

    public static synchronized CacheControllerManagers getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new CacheControllerManagers();
        }
        return INSTANCE;
    }

    /**
     * Registering a type again replaces its controller; a null controller is ignored by
     * putCoreCacheController.
     */
    private HashMap<String, ICacheController> mControllers = new HashMap<>();

    private CacheControllerManagers() {
    }

    /**
     * 添加核心缓存器
     * @param type
     * @param controller
     * @param <O>
     * @param <T>
     */
    public <O, T extends Store<O>> void putCoreCacheController(HardCacheType type, ICacheController<O, T> controller) {
    	if (controller != null && mControllers != null) {
    		mControllers.put(type.Value(), controller);
    	}
    }
    
    /**
     * 删除核心缓存器
     * 
     * @param type
     */
    public void removeCoreCacheController(HardCacheType type) {
    	if (mControllers!=null && mControllers.containsKey(type.Value())) {
    		mControllers.remove(type.Value());
		}
    }
    
    /**
     *       获取路径
     */
    public String getCacheControllerPath(HardCacheType type) {
        // For JSONTYPE this yields base path + "/jsoncache/", always ending with a slash.
        String path = Configuration.getConfiguration().getPublicBasePath() + "/" + type.Value() + "/";
      return   path;
    }

    /**
     *       初始化 Json 缓存器
     */
    public void initJsonCoreCaccheController() {
        // Passes null security, so the JSON store is built without a StoreSecurity; any existing
        // JSONTYPE controller is replaced.
        CacheJsonController controller = new CacheJsonController(getCacheControllerPath(HardCacheType.JSONTYPE), null);
        putCoreCacheController(HardCacheType.JSONTYPE, controller);
    }

    /**
     * 缓存数据
     *
     * @param key
     * @param data
     */
    public void cacheData(HardCacheType type, String key, Object data) {
        if (mControllers != null) {
        	ICacheController controller=mControllers.get(type.Value());
        	if (controller!=null) {
        		controller.saveData(key, data);
			}
        }
    }

    /**
     * 更新缓存
     *
     * @param type
     * @param key
     * @param data
     */
    public void updataCache(HardCacheType type, String key, Object data) {
        if (mControllers != null) {
        	ICacheController controller=mControllers.get(type.Value());
        	if (controller!=null) {
        		// For a CacheJsonController, updataData has an empty body, so nothing changes;
        		// cacheData is the call that overwrites JSON entries.
        		controller.updataData(key, data);
			}
        }
    }

    /**
     * 获取缓存数据
     *
     * @param key
     * @return
     */
    public Object getCacheData(HardCacheType type, String key) {
    	if (mControllers != null) {
        	ICacheController controller=mControllers.get(type.Value());
        	return controller != null ? controller.getData(key) : null;
        } else {
			return null;
		}
    }

    /**
     * 获取缓存数据
     *
     * @param key
     * @return
     */
    public <U> U getCacheData(HardCacheType type, String key, Class<U> clazz) {
    	if (mControllers != null) {
        	ICacheController controller=mControllers.get(type.Value());
        	// Unchecked cast of the controller's result; ACacheController returns null for typed
        	// reads, so only subclasses that override it, such as CacheJsonController, yield a
        	// value.
        	return controller != null ? (U) controller.getData(key, clazz) : null;
        } else {
			return null;
		}
    }

    /**
     * 删除缓存
     *
     * @param key
     */
    public void deleteCache(HardCacheType type, String key) {
    	if (mControllers != null) {
        	ICacheController controller=mControllers.get(type.Value());
        	if (controller!=null) {
        		controller.deleteData(key);
			}
        }
    }

    /**
     * 清空缓存
     */
    public void clearAllCache(HardCacheType type) {
    	if (mControllers != null) {
        	ICacheController controller=mControllers.get(type.Value());
        	if (controller!=null) {
        		controller.clearAllData();
			}
        }
    }


    /**
     * 设置缓存 过期时间
     *
     * @param key
     * @param mills
     */
    public void setCacheTTlTime(HardCacheType type, String key, long mills) {
        try {
            // Preferences are grouped by the type's value, so one key can carry a different expiry
            // time in each cache type.
            Configuration.getConfiguration().savePreference(type.Value(), key, mills);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public long getCacheTTLTime(HardCacheType type, String key) {
        return Configuration.getConfiguration().getPreference(type.Value(), key, 0l);
    }

    /**
     * 是否过期
     *
     * @param key
     * @return
     */
    public boolean isExpire(HardCacheType type, String key) {
        // Keys with no stored time read as 0 and so count as expired.
        return getCacheTTLTime(type, key) <= System.currentTimeMillis();
    }
}
