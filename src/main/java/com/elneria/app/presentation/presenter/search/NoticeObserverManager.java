/*
 * Keeps one observer per tag and calls onChange to signal follow changes, for one tag, for all
 * tags, or for all but one. All state lives in a single lazily created instance whose map every
 * caller shares.
 */
package com.elneria.app.presentation.presenter.search;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * 关注通知
 */
public class NoticeObserverManager {

    public interface INoticeObserver {
        void onChange() ;
    }

    private NoticeObserverManager() {
    };

    private static NoticeObserverManager INSTANCE;

    public static NoticeObserverManager getInstance(){
        if(INSTANCE == null)
            INSTANCE = new NoticeObserverManager();
        return INSTANCE;
    }

    /**
     * Keyed by tag, so registering a tag again replaces its previous observer; HashMap gives no
     * fixed notify order.
     */
    Map<String, INoticeObserver> mObservers = new HashMap<>();

    public void registNoticeObserver(INoticeObserver noticeObserver,String tags){
        // Null or empty tags and null observers are ignored without notice.
        if(!TextUtils.isEmpty(tags) && noticeObserver != null)
            mObservers.put(tags, noticeObserver);
    }

    public void unRegistNoticeObserver(String tag){
        if(!TextUtils.isEmpty(tag) && mObservers.containsKey(tag))
            mObservers.remove(tag);
    }

    /**
     * 通知
     * @param tag
     */
    public void notifyNoticeObserver(String tag){
        if(!TextUtils.isEmpty(tag) && mObservers.containsKey(tag))
            mObservers.get(tag).onChange();
    }

    /**
     * 通知所有
     */
    public void notifyAllNoticeObserver(){
        Set<Map.Entry<String, INoticeObserver>> set =   mObservers.entrySet();
        // An onChange that registers or unregisters during this loop changes the map
        // mid-iteration, and HashMap then throws ConcurrentModificationException.
        for(Map.Entry<String,INoticeObserver> entry : set){
            INoticeObserver observer = entry.getValue() ;
            if (observer != null){
                observer.onChange();
            }
        }
    }

    /**
     * 过滤某个状态进行通知
     * @param filterTag
     */
    public void notifyNoticeObserverFilterKey(String filterTag) {
        Set<Map.Entry<String, INoticeObserver>> set =   mObservers.entrySet();
        for(Map.Entry<String,INoticeObserver> entry : set){
            INoticeObserver observer = entry.getValue() ;
            String tag = entry.getKey() ;
            // Every observer except the one under filterTag is notified; a null filterTag matches
            // no key, so all are notified.
            if (observer != null && tag != null && !tag.equals(filterTag)){
                observer.onChange();
            }
        }
    }


}
