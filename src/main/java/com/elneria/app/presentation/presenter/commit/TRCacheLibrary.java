/*
 * Single access point for comment drafts, routing each draft to CacheReplayImpl or CacheTopicImpl
 * by bean type and keying it by the dialog id as a string. Saving chooses the store with
 * instanceof on the bean, while delete and query choose it by the simple class name. Any other
 * type is silently ignored, and a query for it returns null.
 */
package com.elneria.app.presentation.presenter.commit;

import android.content.Context;

import com.elneria.app.presentation.presenter.commit.replaycache.TRBaseBean;
import com.elneria.app.presentation.presenter.commit.replaycache.impl.CacheReplayBean;
import com.elneria.app.presentation.presenter.commit.replaycache.impl.CacheReplayImpl;
import com.elneria.app.presentation.presenter.commit.replaycache.impl.CacheTopicBean;
import com.elneria.app.presentation.presenter.commit.replaycache.impl.CacheTopicImpl;

/**
 * <pre>
 *   <br/>用户评论保存缓存工具类
 * </pre>
 */
public class TRCacheLibrary {

    private Context mContext;

    /**
     * Only the application Context of the first getInstance call is kept. Contexts passed in later
     * calls are ignored.
     */
    private TRCacheLibrary(Context context){
     this.mContext = context.getApplicationContext();
    }

    private static TRCacheLibrary INSTANCE;

    /**
     * Synchronized lazy creation, so concurrent first calls still produce a single instance.
     */
    public static synchronized TRCacheLibrary getInstance(Context context){
        if(null == INSTANCE){
            INSTANCE = new TRCacheLibrary(context);
        }
        return INSTANCE;
    }

    public <T extends TRBaseBean> void addTRCache(String dialogId , T mBean){
         if(mBean instanceof CacheReplayBean) {
             CacheReplayImpl.getInstance().saveTR(getKey(dialogId), (CacheReplayBean) mBean);
         }else if(mBean instanceof CacheTopicBean) {
             CacheTopicImpl.getInstance().saveTR(getKey(dialogId), (CacheTopicBean) mBean);
         }
    }

    public <T extends TRBaseBean> void deleteTRCache(String dialogId , Class<T> clazz) {
        // Only the simple name is compared, so the package of the class is not checked.
        if("CacheReplayBean".equals(clazz.getSimpleName())){
            CacheReplayImpl.getInstance().deleteTR(getKey(dialogId));
        }else if("CacheTopicBean".equals(clazz.getSimpleName())) {
            CacheTopicImpl.getInstance().deleteTR(getKey(dialogId));
        }
    }

    /**
     * Returns null when the type matches neither store or when the chosen store yields null for
     * the key.
     */
    public <T extends TRBaseBean> T queryTRCache(String dialogId, Class<T> clazz){
        T t = null;
        if("CacheReplayBean".equals(clazz.getSimpleName())) {
            t = (T)CacheReplayImpl.getInstance().queryTR(getKey(dialogId));
        }else if("CacheTopicBean".equals(clazz.getSimpleName()))  {
            t = (T)CacheTopicImpl.getInstance().queryTR(getKey(dialogId));
        }
        return t;
    }

    /**
     * 获取对应的缓存Key{当前设定为回复的ID}
     * @param id
     * @return
     */
    private String getKey( String id){
        // String concatenation turns a null id into the key "null", so all null ids share one
        // entry.
        return  id + "";
    }

}
