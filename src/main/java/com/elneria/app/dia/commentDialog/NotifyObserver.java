/*
 * Keeps one shared registry of named observers and sends cancel and finish notifications to them,
 * either to every observer or to one by name. Each notification calls onCancel before onFinish.
 * The map lives in the lazily created singleton, so every caller of getInstance shares the same
 * registrations.
 */
package com.elneria.app.dia.commentDialog;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NotifyObserver {
    private static NotifyObserver INSTANCE;

    /**
     * Keyed by name; registering an existing name replaces the earlier observer, and a null
     * observer is never stored.
     */
    Map<String, OnClickCancelOrFinishObserver> MCONTAINER = new HashMap<String, OnClickCancelOrFinishObserver>();

    private NotifyObserver() {

    }

    public static NotifyObserver getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new NotifyObserver();
        }
        return INSTANCE;
    }

    public void registObserver(String name, OnClickCancelOrFinishObserver mObserver) {
        if (mObserver != null) {
            MCONTAINER.put(name, mObserver);
        }
    }

    public void unRegistObserver(String name) {
        if (!TextUtils.isEmpty(name) && MCONTAINER.containsKey(name)) {
            MCONTAINER.remove(name);
        }
    }

    public void unRegistAllObserver() {
        MCONTAINER.clear();
    }

    public void notifyAllObserver(List<String> obj) {
        for (Map.Entry<String, OnClickCancelOrFinishObserver> elem : MCONTAINER.entrySet()) {
            OnClickCancelOrFinishObserver value = elem.getValue();
            if (value != null) {
                value.onCancel();
                // With a null list each observer receives only onCancel; onFinish is reached only
                // when a list was passed.
                if (obj != null) {
                    if (obj == null) {
                        obj = new ArrayList<>();
                    }
                    value.onFinish(obj);
                }

            }
        }
    }

    public void notifySingleObserver(String name, List<String> obj) {
        OnClickCancelOrFinishObserver mObserver = MCONTAINER.get(name);
        if (mObserver != null) {
            mObserver.onCancel();
            // Unlike the broadcast, a null list here becomes an empty one, so a registered
            // observer always gets onFinish after onCancel.
            if (obj == null) {
                obj = new ArrayList<>();
            }
            mObserver.onFinish(obj);
        }
    }


    public interface OnClickCancelOrFinishObserver {
        void onCancel();

        void onFinish(List<String> object);
    }
}
