/*
 * Base FragmentActivity that runs the IViewOperate hooks in a fixed order when created and reports
 * resume and pause to f. It closes on a back press, can play an exit transition on finish, and
 * offers a toast helper and a single reusable loading dialog.
 */
package com.elneria.app.dia.commentDialog.element;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.widget.Toast;

import com.umeng.a.f;
import com.elneria.app.Zz_GuideActivity;
import com.elneria.app.dialog.LoadingDialog;

import org.elrivex.mini.utils.IntentUtils;

abstract public class ABaseActivity extends FragmentActivity implements IViewOperate
{

    LoadingDialog dialog;

    private boolean mAnimEnable = true;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView so its views exist; after that come initData,
        // loadData and setListener.
        setContentView(getLayoutId());
        initView();
        initData();
        loadData();
        setListener();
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
        // Only the first back event finishes; repeats from a held key go to super.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0)
        {
            finish();
            return true;
        }
        else
        {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void finish()
    {
        super.finish();
        // The IntentUtils exit transition is skipped for Zz_GuideActivity and after
        // setAnimEnable(false).
        if (!(this instanceof Zz_GuideActivity) && mAnimEnable)
        {
            IntentUtils.endSubActivity(this);
        }
    }

    public void setAnimEnable(boolean enable)
    {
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
        // The dialog is made on first use and kept for later calls, so later messages reuse the
        // same instance.
        if (dialog == null)
        {
            dialog = new LoadingDialog(this);
        }
        dialog.setMessage(mess);
        dialog.show();
    }

    public void endMessage()
    {
        if (dialog != null)
        {
            // Dismisses but keeps the instance, so showMessage can show it again.
            dialog.dismiss();
        }
    }
}
