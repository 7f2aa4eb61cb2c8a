/*
 * Configures the chat SDK model: the app keeps its own roster, debug mode is on, and the process
 * name is the package name. Contacts are saved and read through a new UserDao on every call.
 * closeDb closes the shared DbOpenHelper database, and LogoutCallBack calls it after a successful
 * logout.
 */
package com.elneria.app.presentation.presenter.messager;

import android.content.Context;

import com.elneria.app.module.support.chat.applib.model.DefaultHXSDKModel;
import com.elneria.app.module.support.chat.db.DbOpenHelper;
import com.elneria.app.module.support.chat.db.UserDao;
import com.elneria.app.module.support.chat.domain.User;

import java.util.List;
import java.util.Map;

public class HuanxinModel extends DefaultHXSDKModel {


    public HuanxinModel(Context ctx) {
        super(ctx);
    }

    @Override
    public boolean getUseHXRoster() {
        //需要调用下面的方法来保存环信的好友信息，所以这个设置为false
        return false;
    }

    @Override
    public boolean isDebugMode() {
        return true;
    }

    public boolean saveContactList(List<User> contactList) {
        UserDao dao = new UserDao(context);
        dao.saveContactList(contactList);
        // Always returns true; this method reports no outcome from the DAO.
        return true;
    }

    public Map<String, User> getContactList() {
        UserDao dao = new UserDao(context);
        return dao.getContactList();
    }

    public void closeDb() {
        DbOpenHelper.getInstance(context).closeDB();
    }
    @Override
    public String getAppProcessName() {
        // On Android the default process of an app is named after its package.
        return context.getPackageName();
    }


}
