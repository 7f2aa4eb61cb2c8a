/*
 * Wraps an activity in a SwipeBackLayout so the user can swipe it away. The activity calls
 * onActivityCreate first, which inflates the layout, clears the window backgrounds and wires
 * scroll events to an optional listener. onPostCreate then attaches the layout. Before
 * onActivityCreate, findViewById returns null and getSwipeBackLayout returns null.
 */
package com.cynetra.app.view.widgets.swipeback;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;

import com.elneria.app.R;

import org.elrivex.mini.utils.DeviceUtil;

public class SwipeBackActivityHelper {

    Activity mActivity;

    private SwipeBackLayout mSwipeBackLayout;
    /**
     * Optional; while it is null, scroll state changes are dropped.
     */
    MySwipeListener mSwipeListener;

    public SwipeBackActivityHelper(Activity activity) {
        mActivity = activity;
    }

    public void onActivityCreate() {
        // A ColorDrawable of 0 is fully transparent, and removing the decor view background as
        // well leaves the window with no opaque background behind the layout.
        mActivity.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        mActivity.getWindow().getDecorView().setBackgroundDrawable(null);
        mSwipeBackLayout = (SwipeBackLayout) LayoutInflater.from(mActivity).inflate(
                R.layout.swipeback_layout, null);
        // The edge size is half the first value returned, for example 540 px on a screen 1080 px
        // wide.
        mSwipeBackLayout.setEdgeSize(DeviceUtil.getScreenWidthAndHeight(mActivity)[0] / 2);

        mSwipeBackLayout.addSwipeListener(new SwipeBackLayout.SwipeListener() {
            @Override
            public void onScrollStateChange(int state, float scrollPercent) {
                if (null != mSwipeListener) {
                    mSwipeListener.onScrollStateChange(state, scrollPercent);
                }
            }

            @Override
            public void onEdgeTouch(int edgeFlag) {
                Utils.convertActivityToTranslucent(mActivity);
            }

            @Override
            public void onScrollOverThreshold() {
            }
        });
    }

    public void setSwipeListener(MySwipeListener listener) {
        this.mSwipeListener = listener;
    }

    public void onPostCreate() {
        // Must follow onActivityCreate; otherwise mSwipeBackLayout is null and this call throws.
        mSwipeBackLayout.attachToActivity(mActivity);
    }

    public View findViewById(int id) {
        if (mSwipeBackLayout != null) {
            return mSwipeBackLayout.findViewById(id);
        }
        return null;
    }

    public SwipeBackLayout getSwipeBackLayout() {
        return mSwipeBackLayout;
    }

    public interface MySwipeListener {
        void onScrollStateChange(int state, float scrollPercent);
    }

}
