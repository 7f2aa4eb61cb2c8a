/*
 * Routes swipe-back gesture handling for a FragmentActivity through a SwipeBackActivityHelper,
 * which is created and started in onCreate and hooked again in onPostCreate. View lookups fall
 * back to the helper when the activity's own hierarchy has no match. The SwipeBackActivityBase
 * methods act on the helper's SwipeBackLayout.
 */
package com.cynetra.app.view.widgets.swipeback;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

public class SwipeBackActivity extends FragmentActivity implements SwipeBackActivityBase {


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
        // mHelper stays null until onCreate assigns it, so any lookup made before then skips the
        // helper fallback.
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
        Utils.convertActivityToTranslucent(this);
        getSwipeBackLayout().scrollToFinishActivity();
    }

}
