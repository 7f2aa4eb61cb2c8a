/*
 * Splash screen locked to portrait that posts a SplashRedirectTask to run after DELAY_MILLIS. It
 * also asks AddressBookPresenter to load contacts, passing itself as the callback. onUpdate hands
 * a non-empty contact list to SortView for asynchronous sorting, and onSortFinish saves the sorted
 * list back through the presenter. onDestroy cancels a redirect that is still pending and recycles
 * both splash images.
 */
package com.elneria.app.presentation.view.activitys.index;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import com.elneria.app.R;
import com.elneria.app.library.widgets.sort.SortView;
import com.elneria.app.presentation.model.dto.PersionInfoBean;
import com.elneria.app.presentation.presenter.TaskCallback;
import com.elneria.app.presentation.presenter.addressbook.AddressBookPresenter;
import com.elneria.app.presentation.presenter.img.ImageRecycler;
import com.elneria.app.presentation.presenter.listener.LoginManager;
import com.elneria.app.presentation.presenter.messager.ContactsPresenter;
import com.elneria.app.presentation.presenter.messager.MessageType;

import java.util.List;

/**
 * 类描述：启动界面
 */
public class StartActivity extends Activity implements SortView.onAsyncSortListListener, TaskCallback<List<PersionInfoBean>> {
    public static final String SITE_ID_KEY = "site_id";
    /**
     * Delay in milliseconds before the redirect task runs.
     */
    private static final int DELAY_MILLIS = 500;
    private ImageView indexImageV1;
    private ImageView indexImageV2;
    private View placeholderView;
    private Handler redirectHandler;
    private Runnable redirectTask;
    SortView sortView;
    AddressBookPresenter addressBookPresenter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // 显示启动图片并延时跳转
        initViewsAndDelay();
        initPresenters();
    }

    private void initPresenters() {
        addressBookPresenter = new AddressBookPresenter(this);
        addressBookPresenter.loadContacts(this);
        sortView = new SortView(this);
        sortView.setOnAsyncSortListListener(this);
    }

    @Override
    public void onTaskStart() {

    }

    @Override
    public void onTaskFinish() {

    }

    @Override
    public void onUpdate(List<PersionInfoBean>... objects) {
        // Only the first varargs entry is used. An empty list is not sorted, so onSortFinish and
        // saveContacts are not reached for it.
        if (objects != null && objects.length > 0) {
            if (objects[0].size() > 0) {
                sortView.asyncSort(objects[0]);
            }
        }
    }

    public void initViewsAndDelay() {
        // 显示启动图片
        indexImageV1 = (ImageView) findViewById(R.id.index_v1);
        indexImageV2 = (ImageView) findViewById(R.id.index_v2);
        // 跳转
        redirectHandler = new Handler();
        redirectTask = new SplashRedirectTask(this);
        // The Handler is created during onCreate on the main thread, so the redirect runs there
        // 500 ms later.
        redirectHandler.postDelayed(redirectTask, DELAY_MILLIS);
    }

    /**
     * Asks ContactsPresenter to examine contacts only when a user is logged in.
     */
    public void checkContactsPermission() {
        ContactsPresenter contactsPresenter = new ContactsPresenter(this, true);
        if (LoginManager.getInstance().isLoggedIn())
            contactsPresenter.requestData(MessageType.EXAMINE_CONTACTS);
    }

    public int getLayoutId() {
        return R.layout.zeze_start_layout;
    }

    @Override
    protected void onDestroy() {
        if (redirectHandler != null) {
            // Removing the pending task stops a destroyed splash from redirecting when it closes
            // within the delay.
            redirectHandler.removeCallbacks(redirectTask);
        }
        // Recycles the images of both splash views.
        ImageRecycler.recycle(indexImageV1);
        ImageRecycler.recycle(indexImageV2);
        super.onDestroy();
    }

    @Override
    public void onSortBefore() {

    }

    @Override
    public void onSortIng() {

    }

    @Override
    public void onSortFinish(List list) {
        // The sorted list from SortView goes back to AddressBookPresenter for storing.
        addressBookPresenter.saveContacts(list);
    }
}
