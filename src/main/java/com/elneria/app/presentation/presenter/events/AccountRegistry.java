/*
 * Keeps keyed account and flag listeners in static maps and fans events out to them. Each account
 * listener is stored with an AccountDto.AccountType under the same key in a parallel map.
 * dispatchAccountData and dispatchAccountError deliver only to listeners whose stored type matches
 * the dispatched one under ==. Flag listeners get every notifyFlagChanged call. Registering an
 * account listener fires the Callback given to the getInstance(Callback) call that created the
 * instance.
 */
package com.elneria.app.presentation.presenter.events;

import com.elneria.app.module.netwock.Page;
import com.elneria.app.presentation.model.dto.login.AccountDto;

import java.util.HashMap;
import java.util.Map;

public class AccountRegistry {

    private static AccountRegistry instance;
    private static Callback callback;
    /**
     * Kept aligned key for key with accountTypes; a second registration under a key replaces both
     * the listener and its type.
     */
    private static Map<String, AccountListener> accountListeners = new HashMap<>();
    private static Map<String, AccountDto.AccountType> accountTypes = new HashMap<>();
    private static Map<String, FlagListener> flagListeners = new HashMap<>();

    /**
     * Returns the live static map, so changes made through it skip the callback and the
     * accountTypes bookkeeping.
     */
    public static Map<String, AccountListener> getAccountListeners() {
        return accountListeners;
    }

    public static Map<String, FlagListener> getFlagListeners() {
        return flagListeners;
    }

    public interface FlagListener {
        void onFlagChanged(boolean flag);
    }

    public interface AccountListener {
        void onAccountData(AccountDto.AccountType accountType, Object result, Page page, int instanceKey);
        void onAccountError(AccountDto.AccountType accountType, int errorCode, String errMsg);
    }

    /**
     * With ==, a listener registered with a null type receives only calls whose accountType is
     * also null; delivery order follows HashMap iteration and is unspecified.
     */
    public void dispatchAccountData(AccountDto.AccountType accountType, Object result, Page page, int instanceKey){
        for (Map.Entry<String, AccountListener> entry : accountListeners.entrySet()){
            AccountListener listener = entry.getValue();
            AccountDto.AccountType type = accountTypes.get(entry.getKey());
            if (type == accountType){
                listener.onAccountData(accountType, result, page, instanceKey);
            }
        }
    }

    public void notifyFlagChanged(boolean flag){
        for (Map.Entry<String, FlagListener> entry : flagListeners.entrySet()){
            entry.getValue().onFlagChanged(flag);
        }
    }

    public void dispatchAccountError(AccountDto.AccountType accountType, int errorCode, String errMsg){
        for (Map.Entry<String, AccountListener> entry : accountListeners.entrySet()){
            AccountListener listener = entry.getValue();
            AccountDto.AccountType type = accountTypes.get(entry.getKey());
            if (type == accountType){
                listener.onAccountError(accountType, errorCode, errMsg);
            }
        }
    }

    public static AccountRegistry getInstance(){
        if (instance == null) instance = new AccountRegistry();
        return instance;
    }

    /**
     * The callback is kept only when this call creates the instance; if getInstance() ran first,
     * the argument is ignored and callback stays unset.
     */
    public static AccountRegistry getInstance(Callback _callback){
        if (instance == null) {
            instance = new AccountRegistry();
            callback = _callback;
        }
        return instance;
    }

    /**
     * A null listener or key is silently ignored; only account registrations, not flag ones,
     * trigger callback.onChanged.
     */
    public void addAccountListener(AccountDto.AccountType type, AccountListener listener, String key){
        if (listener != null && key != null) {
            accountListeners.put(key, listener);
            accountTypes.put(key, type);
            if (callback != null) callback.onChanged();
        }
    }

    public void addFlagListener(FlagListener listener, String key){
        if (listener != null && key != null) flagListeners.put(key, listener);
    }

    public boolean hasFlagListener(String key){
        return flagListeners.get(key) != null;
    }

    public boolean hasAccountListener(String key){
        return accountListeners.get(key) != null;
    }

    public void removeFlagListener(String key){
        flagListeners.remove(key);
    }

    public void removeAccountListener(String key){
        accountListeners.remove(key);
        accountTypes.remove(key);
    }
}
