/*
 * Drives a two-page pager holding a register form and a login form. instantiateItem reuses a
 * softly cached page view when one survives, otherwise inflates the layout, and either way binds
 * its holder and the shared click listener; destroyItem puts the removed view back into the cache.
 * The most recently bound holders stay in fields, which the getters read to hand form text to the
 * caller, and a listener made on each login bind toggles whether the password is masked.
 */
package com.elneria.app.presentation.view.adapters.auth;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.elneria.app.R;
import com.elneria.app.library.widgets.ProcessButton.ActionProcessButton;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;

public class AuthPagerAdapter extends PagerAdapter {

    /*
        注册/登录面板 的 逻辑控制

    */

    private static final int REGISTER_PAGE = 0;
    /**
     * Positions double as cache keys; getCount returns 2, so only these two pages exist.
     */
    private static final int LOGIN_PAGE = 1;
    private RegisterHolder registerHolder;
    private LoginHolder loginHolder;
    /**
     * Soft references let the system reclaim a detached page under memory pressure; a cleared
     * reference simply makes the next bind inflate a fresh layout.
     */
    Map<Integer, SoftReference<View>> viewCache = new HashMap<Integer, SoftReference<View>>();
    Map<String, String> stringCache = new HashMap<String, String>();
    private Context context;
    private View.OnClickListener clickListener;

    public AuthPagerAdapter(Context context, View.OnClickListener clickListener) {
        this.context = context;
        this.clickListener = clickListener;
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Taking the cached view removes its entry, so the page is cached again right after
        // binding and once more in destroyItem.
        View view = takeCachedView(position);
        switch (position) {
            case REGISTER_PAGE:
                view = bindRegisterPage(view);
                cacheView(position, view);
                break;
            case LOGIN_PAGE:
                view = bindLoginPage(view);
                cacheView(position, view);
                break;
        }

        container.addView(view);
        return view;
    }

    private View bindRegisterPage(View view) {
        // A view tagged with a RegisterHolder was built here before, so its looked-up children are
        // reused instead of inflating again.
        if (view != null && view.getTag() instanceof RegisterHolder) {
            registerHolder = (RegisterHolder) view.getTag();
        } else {
            registerHolder = new RegisterHolder();
            view = View.inflate(context, R.layout.zeze_register_page_item, null);
            registerHolder.phoneEdit = (EditText) view.findViewById(R.id.register_phone_number_edit);
            registerHolder.registerButton = (ActionProcessButton) view.findViewById(R.id.register_but);
            view.setTag(registerHolder);
        }

        // The listener is set on every bind, whether the view was new or reused.
        registerHolder.registerButton.setOnClickListener(clickListener);

        return view;
    }

    public String getPhoneNumber() {
        // Returns an empty string until the register page has been bound once; afterwards it reads
        // whichever register view was bound last.
        return registerHolder != null && registerHolder.phoneEdit != null ? registerHolder.phoneEdit.getText().toString() : "";
    }

    private View bindLoginPage(View view) {
        if (view != null && view.getTag() instanceof LoginHolder) {
            loginHolder = (LoginHolder) view.getTag();
        } else {
            loginHolder = new LoginHolder();
            view = View.inflate(context, R.layout.zeze_login_page_item, null);
            loginHolder.usernameEdit = (EditText) view.findViewById(R.id.login_uname_edit);
            loginHolder.passwordEdit = (EditText) view.findViewById(R.id.login_password_edit);
            loginHolder.loginButton = (ActionProcessButton) view.findViewById(R.id.login_but);
            loginHolder.passwordToggle = (ImageView) view.findViewById(R.id.proclaimed_in_writing_btn);
            view.setTag(loginHolder);
        }

        loginHolder.loginButton.setOnClickListener(clickListener);
        // A new toggle listener is made on every bind, so its flag starts at false each time the
        // login page is bound, whatever mask the field currently shows.
        loginHolder.passwordToggle.setOnClickListener(new PasswordToggleListener());

        return view;
    }

    /**
     * Like getPhoneNumber, this and getLoginPassword return empty strings until the login page has
     * been bound.
     */
    public String getLoginUsername() {
        return loginHolder != null && loginHolder.usernameEdit != null ? loginHolder.usernameEdit.getText().toString() : "";
    }

    public String getLoginPassword() {
        return loginHolder != null && loginHolder.passwordEdit != null ? loginHolder.passwordEdit.getText().toString() : "";
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The view is cached before removal so returning to this page can reuse it, as long as the
        // soft reference has not been cleared.
        View view = (View) object;
        cacheView(position, view);
        container.removeView(view);
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // instantiateItem returns the page view itself as the key object, so identity is the
        // match.
        return view == o;
    }

    private void clearCache() {
        viewCache.clear();
    }

    private void cacheView(int position, View view) {
        if (view != null) {
            SoftReference<View> ref = new SoftReference<>(view);
            viewCache.put(position, ref);
        }
    }

    private View takeCachedView(int position) {
        // 如果缓存处理好 则调用
        if (viewCache.size() == 0) {
            return null;
        }
        View view = null;
        SoftReference<View> ref = viewCache.get(position);
        if (ref != null) {
            view = ref.get();
            // Removing the entry means a cached view is handed out at most once until it is cached
            // again.
            viewCache.remove(position);
        }
        return view;
    }

    class RegisterHolder {
        EditText phoneEdit;
        ActionProcessButton registerButton; // 考虑放置在 activity
    }

    class LoginHolder {
        EditText usernameEdit;
        EditText passwordEdit;
        ActionProcessButton loginButton; // 考虑放置在 activity
        ImageView passwordToggle;
    }

    class PasswordToggleListener implements View.OnClickListener {
        boolean passwordVisible = false;

        @Override
        @SuppressLint("NewApi")
        public void onClick(View v) {
            // With the flag set, the field switches to the visible-password variation and the flag
            // clears; otherwise it switches to the masked variation and the flag is set, so the
            // first click after a bind applies masking.
            if (passwordVisible) {
                loginHolder.passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                Editable etable = loginHolder.passwordEdit.getText();
                // Setting the input type can move the caret, so it is put back after the last
                // character; for an empty field that is position 0.
                Selection.setSelection(etable, etable.length());
                ((ImageView) v).setImageResource(R.drawable.password_show_rise);
                passwordVisible = false;
            } else {
                loginHolder.passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                Editable etable = loginHolder.passwordEdit.getText();
                Selection.setSelection(etable, etable.length());
                ((ImageView) v).setImageResource(R.drawable.password_show_press);
                passwordVisible = true;
            }
        }
    }
}
