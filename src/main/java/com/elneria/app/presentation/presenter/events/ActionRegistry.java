/*
 * Singleton registry of keyed no-argument actions: callers add an Action under a non-empty key,
 * then run one by key, all of them, or all but one. Adding under an existing key replaces the old
 * action.
 */
package com.elneria.app.presentation.presenter.events;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class ActionRegistry {

    private static ActionRegistry instance;

    Map<String, Action> actions = new HashMap<>();

    private ActionRegistry(){

    }

    public static ActionRegistry getInstance(){
        if (instance == null) instance = new ActionRegistry();
        return instance;
    }

    public void addAction(Action action, String key){
        if (!TextUtils.isEmpty(key) && action != null) {
            actions.put(key, action);
        }
    }

    public void removeAction(String key){
        if (!TextUtils.isEmpty(key) && actions.containsKey(key)) {
            actions.remove(key);
        }
    }

    /**
     * An unknown, null or empty key does nothing; since addAction never stores null, the looked-up
     * action is non-null here.
     */
    public void runAction(String key){
        if (!TextUtils.isEmpty(key) && actions.containsKey(key)) {
            Action action = actions.get(key);
            action.run();
        }
    }

    public void runAllActions(){
        for (Map.Entry<String, Action> entry : actions.entrySet()){
            Action action = entry.getValue();
            if (action != null) action.run();
        }
    }

    /**
     * Uses key.equals(except), so a null except runs every action; with keys a and b and except b,
     * only a runs.
     */
    public void runActionsExcept(String except){
        for (Map.Entry<String, Action> entry : actions.entrySet()){
            Action action = entry.getValue();
            String key = entry.getKey();
            if (action != null && key != null && !key.equals(except)){
                action.run();
            }
        }
    }

    public interface Action {
        void run();
    }
}
