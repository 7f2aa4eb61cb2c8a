// Stand-in for the Easemob chat SDK 2.x: EMChat, the SDK entry: init with the app context, environment and debug
// switches, "app inited" (events held for the logged-in user are handed out only after it) and login state.
package com.easemob.chat;

import android.content.Context;

public class EMChat {
    private static EMChat instance;
    private Context appContext;
    private EMChatConfig.EMEnvMode env = EMChatConfig.EMEnvMode.EMProductMode;
    private boolean debugMode;
    private boolean appInited;

    public static synchronized EMChat getInstance() {
        if (instance == null) {
            instance = new EMChat();
        }
        return instance;
    }

    public void init(Context context) {
        Context app = context.getApplicationContext();
        appContext = app != null ? app : context;
    }

    /** The context given to init, or null before it. */
    public Context getAppContext() {
        return appContext;
    }

    public void setEnv(EMChatConfig.EMEnvMode mode) {
        env = mode;
    }

    public void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    /** The app has set its listeners: events held for the logged-in user are delivered now. */
    public void setAppInited() {
        appInited = true;
        EMChatManager.getInstance().deliverPending();
    }

    boolean isAppInited() {
        return appInited;
    }

    public boolean isLoggedIn() {
        return EMChatManager.getInstance().getCurrentUser() != null;
    }
}
