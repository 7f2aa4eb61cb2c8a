/*
 * Gives a PreferenceActivity the same swipe-back wiring as SwipeBackActivity. A
 * SwipeBackActivityHelper is created in onCreate and hooked in onPostCreate, findViewById falls
 * back to the helper, and the SwipeBackActivityBase methods act on the helper's SwipeBackLayout.
 */
package com.cynetra.app.view.widgets.swipeback;

import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.view.View;

public class SwipeBackPreferenceActivity extends PreferenceActivity implements SwipeBackActivityBase {

    private SwipeBackActivityHelper mHelper;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mHelper = new SwipeBackActivityHelper(this);
        mHelper.onActivityCreate();
    }


    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        mHelper.onPostCreate();
    }


    @Override
    public View findViewById(int id) {
        View v = super.findViewById(id);
        if (v == null && mHelper != null) return mHelper.findViewById(id);

        return v;
    }


    @Override
    public SwipeBackLayout getSwipeBackLayout() {
        return mHelper.getSwipeBackLayout();
    }


    @Override
    public void setSwipeBackEnable(boolean enable) {
        getSwipeBackLayout().setEnableGesture(enable);
    }


    @Override
    public void scrollToFinishActivity() {
        // Unlike SwipeBackActivity, no translucent conversion comes before the scroll; the call
        // goes straight to the layout.
        getSwipeBackLayout().scrollToFinishActivity();
    }

}
