/*
 * Singleton registry of keyed actions that take varargs parameters. The run methods pass the
 * caller's params array unchanged to one action, to all actions, or to all but the excluded key.
 * Adding under an existing key replaces the action, and null actions or empty keys are ignored.
 */
package com.elneria.app.presentation.presenter.events;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class ParamActionRegistry {

    private static ParamActionRegistry instance;
    Map<String, ParamAction> actions = new HashMap<>();

    private ParamActionRegistry(){

    }

    public static ParamActionRegistry getInstance(){
        if (instance == null) instance = new ParamActionRegistry();
        return instance;
    }

    public void addAction(ParamAction action, String key){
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
     * Calling runAction("k") with no extra arguments hands the action an empty array; unknown or
     * empty keys do nothing.
     */
    public void runAction(String key, Object... params){
        if (!TextUtils.isEmpty(key) && actions.containsKey(key)) {
            ParamAction action = actions.get(key);
            action.run(params);
        }
    }

    public void runAllActions(Object... params){
        for (Map.Entry<String, ParamAction> entry : actions.entrySet()){
            ParamAction action = entry.getValue();
            if (action != null) action.run(params);
        }
    }

    /**
     * A null except runs every action, since key.equals(null) is false.
     */
    public void runActionsExcept(String except, Object... params){
        for (Map.Entry<String, ParamAction> entry : actions.entrySet()){
            ParamAction action = entry.getValue();
            String key = entry.getKey();
            if (action != null && key != null && !key.equals(except)){
                action.run(params);
            }
        }
    }

    public interface ParamAction {
        void run(Object... params);
    }
}
