package com.cynetra.app.view.widgets.swipeback;

/**
 * Interface definition for a callback to be invoked when slide the content
 * view.
 */
public interface SwipeBackActivityBase {

    /**
     * @return the SwipeBackLayout associated with this activity.
     */
    public abstract SwipeBackLayout getSwipeBackLayout();


    /**
     * Turns the swipe gesture on or off; implementations forward the flag to
     * SwipeBackLayout.setEnableGesture.
     */
    public abstract void setSwipeBackEnable(boolean enable);


    /**
     * Scroll out contentView and finish the activity
     */
    public abstract void scrollToFinishActivity();

}
