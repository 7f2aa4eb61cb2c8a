/*
 * Base screen that a swipe from the left edge closes. onCreate sets the layout from getLayoutId,
 * then runs the IViewOperate hooks. A touch at the edge, a drag past the threshold or any drag
 * that has begun closes the soft keyboard through hideSoftInput. Back and finish share one exit
 * path whose transition setAnimEnable can turn off. showMessage and endMessage share one lazily
 * made LoadingDialog.
 */
package com.elneria.app.dia;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.cynetra.app.view.widgets.swipeback.SwipeBackActivity;
import com.cynetra.app.view.widgets.swipeback.SwipeBackLayout;
import com.umeng.a.f;
import com.elneria.app.dia.commentDialog.element.IViewOperate;
import com.elneria.app.dialog.LoadingDialog;

import org.elrivex.mini.utils.IntentUtils;

/**
 * Base of the screens that a swipe from the left edge closes. Like ABaseActivity it runs the
 * IViewOperate hooks in a fixed order: layout, initView, initData, loadData, setListener.
 */
abstract public class ABaseSwipeBackActivity extends SwipeBackActivity implements IViewOperate
{

    LoadingDialog dialog;

    private boolean mAnimEnable = true;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The layout is set before the hooks run, so initView can look up its views.
        setContentView(getLayoutId());
        getSwipeBackLayout().addSwipeListener(new SwipeBackLayout.SwipeListener()
        {
            @Override
            public void onScrollStateChange(int state, float scrollPercent)
            {
                ABaseSwipeBackActivity.this.onScrollStateChange(state, scrollPercent);
            }

            @Override
            public void onEdgeTouch(int edgeFlag)
            {
                // Closes the keyboard as soon as the edge is touched, before any drag has moved
                // the page.
                hideSoftInput();
            }

            @Override
            public void onScrollOverThreshold()
            {
                hideSoftInput();
            }
        });
        initView();
        initData();
        loadData();
        setListener();
    }

    /**
     * Told whenever the swipe-back drag changes state; a swipe that has begun closes the soft
     * keyboard. Subclasses that override it call super.
     */
    public void onScrollStateChange(int state, float scrollPercent)
    {
        // A percent of zero means the page has not moved, so the keyboard is left open.
        if (scrollPercent > 0)
        {
            hideSoftInput();
        }
    }

    private void hideSoftInput()
    {
        View focus = getCurrentFocus();
        // With no focused view there is no window token to close the keyboard from, so nothing is
        // done.
        if (focus != null)
        {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            if (imm != null)
            {
                imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
            }
        }
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        f.b(this);
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        f.a(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Only the first back event goes through finish; repeats from a held key go to super.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0)
        {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void finish()
    {
        super.finish();
        // The exit transition is skipped after setAnimEnable(false).
        if (mAnimEnable)
        {
            IntentUtils.endSubActivity(this);
        }
    }

    public void setAnimEnable(boolean enable)
    {
        // Read inside finish, so it must be set before finish is called.
        this.mAnimEnable = enable;
    }

    public String getMString(int id)
    {
        return getResources().getString(id);
    }

    public void Toast(String content)
    {
        Toast.makeText(this, content, Toast.LENGTH_SHORT).show();
    }

    public void showMessage(String mess)
    {
        // Made on first use and then reused, so later calls only change the message and show it
        // again.
        if (dialog == null)
        {
            dialog = new LoadingDialog(this);
        }
        dialog.setMessage(mess);
        dialog.show();
    }

    public void endMessage()
    {
        // Does nothing if showMessage has never been called.
        if (dialog != null)
        {
            dialog.dismiss();
        }
    }
}
