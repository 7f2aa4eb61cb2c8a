/*
 * Contract for a keyed cache that saves, deletes and looks up one draft bean per string key.
 */
package com.elneria.app.presentation.presenter.commit.replaycache;

/**
 * 描述：发帖-回帖缓存接口
 */
public interface ITRCache<T extends TRBaseBean> {

    public void saveTR(String key, T bean);

    public void deleteTR(String key);

    public T queryTR(String key);

}
