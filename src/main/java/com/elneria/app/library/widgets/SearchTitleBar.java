/*
 * A search bar that inflates a layout with a text field, a delete button and a cancel button, and
 * reports user actions to a SearchTitleClickListener. The cancel button does double duty: the
 * isSearch flag decides whether a tap on it means CANCEL or SEARCH. That flag is set by the text
 * watcher, by setKeywordState and by the delete handler. The show_type attribute picks either the
 * SHOWING or the BLANK look once, at construction. Keyword changes also go to an optional
 * SearchKeywordListener.
 */
package com.elneria.app.library.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elneria.app.R;
import com.elneria.app.presentation.view.fragements.search.SearchKeywordListener;

/**
 * 搜索条
 * 
 */
public class SearchTitleBar extends LinearLayout implements View.OnClickListener, TextView.OnEditorActionListener {
    public final static int PUBLIC_SEARCH_DELETE = 531;
    public final static int PUBLIC_SEARCH_CANCEL = 532;
    /**
     * These values match the integers read from the show_type attribute; the default of 0 selects
     * SHOWING.
     */
    public static final int SHOWING = 0; // 显示状态
    public static final int BLANK = 1; // 空白状态

    // 取消、删除按钮，搜索编辑框，搜索图片，搜索布局
    Button public_search_cancel, public_search_delete;
    EditText public_search_edit;
    private ImageView public_search_img;
    private RelativeLayout zeze_search_edit_layout;

    /**
     * When true, the cancel button is labelled as search and a tap on it dispatches SEARCH instead
     * of CANCEL.
     */
    private boolean isSearch = false;

    private View mView;
    private Context mContext;
    private int mType;
    private SearchTitleClickListener mListener;

    private SearchKeywordListener mCallback;

    /**
     * Order matters: the views must be inflated before loadLayout touches them, and getAttrs must
     * set mType before loadLayout reads it.
     */
    public SearchTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initLayout();
        getAttrs(attrs);
        loadLayout();
    }

    private void loadLayout() {

        switch (mType) {
            case SHOWING:
                // 显示状态初始化
                public_search_cancel.setVisibility(View.VISIBLE);
                zeze_search_edit_layout.setBackgroundResource(R.drawable.zeze_search_edit_bg2);
                public_search_img.setImageResource(R.drawable.chat_icon_enlarge);
                public_search_edit.setTextColor(mContext.getResources().getColor(R.color.support_login_btn_text));
                public_search_edit.setHintTextColor(mContext.getResources().getColor(R.color.support_login_btn_text));
                break;
            case BLANK:
                // 空白状态初始化
                public_search_delete.setVisibility(View.GONE);
                public_search_cancel.setVisibility(View.GONE);
                // In the blank state the field cannot take focus or show a cursor, so taps reach
                // any listener set through setOnClickListeners(OnClickListener) instead of
                // starting text entry.
                public_search_edit.setFocusable(false);
                public_search_edit.setCursorVisible(false);
                break;
            default:
                break;
        }
    }

    public void setHintText(String hint) {
        public_search_edit.setHint(hint);
    }

    /**
     * 获取LAYOUT属性
     */
    private void getAttrs(AttributeSet attrs) {
        // The TypedArray is recycled right after the single integer is read, because it is not
        // used again.
        TypedArray typedArray = mContext.obtainStyledAttributes(attrs, R.styleable.SearchTitleBar);
        mType = typedArray.getInt(R.styleable.SearchTitleBar_show_type, 0);
        typedArray.recycle();
    }

    /**
     * 初始化布局
     */
    private void initLayout() {
        // The layout is inflated with no parent and then added as this LinearLayout's only child.
        mView = View.inflate(mContext, R.layout.zeze_search_title_layout, null);
        public_search_edit = (EditText) mView.findViewById(R.id.public_search_edit);
        public_search_delete = (Button) mView.findViewById(R.id.public_search_delete);
        public_search_cancel = (Button) mView.findViewById(R.id.public_search_cancel);
        zeze_search_edit_layout = (RelativeLayout) mView.findViewById(R.id.zeze_search_edit_layout);
        public_search_img = (ImageView) mView.findViewById(R.id.public_search_img);
        public_search_delete.setOnClickListener(this);
        public_search_cancel.setOnClickListener(this);
        public_search_edit.setOnEditorActionListener(this);
        public_search_edit.addTextChangedListener(new TextWatchers());
        this.addView(mView);
    }

    /**
     * Passing true makes the field focusable and toggles the soft keyboard; passing false hides
     * the keyboard using the field's window token.
     */
    public void setFocusables(boolean isTrue) {
        // 设置是否能使用
        public_search_edit.setFocusable(isTrue);
        // 显示软键盘
        InputMethodManager inputManager = (InputMethodManager) mContext
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (isTrue) {
            inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        } else {
            // 隐藏软键盘
            inputManager.hideSoftInputFromWindow(public_search_edit.getWindowToken(), 0);
        }
    }

    public void setKeywordListener(SearchKeywordListener listener) {
        mCallback = listener;
    }

    /**
     * 设置是否有关键字：显示删除按钮与搜索文字，或隐藏删除按钮并显示取消
     */
    public void setKeywordState(boolean _status) {
        if (_status) {
            public_search_delete.setVisibility(View.VISIBLE);
            public_search_cancel.setText(mContext.getString(R.string.search));
            isSearch = true;
        } else {
            public_search_delete.setVisibility(View.GONE);
            public_search_cancel.setText(mContext.getString(R.string.cancel));
            isSearch = false;
        }
    }

    public String getEditContent() {
        return public_search_edit.getText().toString();
    }

    public void setEditContent(String text) {
        public_search_edit.setText(text);
    }

    public void deleteEditContent() {
        public_search_edit.setText("");
    }

    public void setEditHint(String text) {
        public_search_edit.setHint(text);
    }

    /**
     * These two overloads do different things: this one sets a plain click handler on the text
     * field, while the other stores the listener that receives CANCEL, DELETE and SEARCH.
     */
    public void setOnClickListeners(OnClickListener listener) {
        public_search_edit.setOnClickListener(listener);
    }

    public void setOnClickListeners(SearchTitleClickListener listener) {
        mListener = listener;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.public_search_delete:
                // The listener is notified first, then the bar resets to the no-keyword state; the
                // field's text is not cleared here.
                mListener.onClick(SearchTitleClick.DELETE);
                public_search_delete.setVisibility(View.GONE);
                public_search_cancel.setText(mContext.getString(R.string.cancel));
                isSearch = false;
                break;
            case R.id.public_search_cancel:
                // For example, after the user types "ab" isSearch is true, so a tap sends SEARCH;
                // with an empty field it sends CANCEL.
                if (isSearch) {
                    mListener.onClick(SearchTitleClick.SEARCH);
                } else {
                    mListener.onClick(SearchTitleClick.CANCEL);
                }
                break;
            default:
                break;
        }
    }

    public enum SearchTitleClick {
        CANCEL, DELETE, SEARCH,
    }

    public interface SearchTitleClickListener {
        void onClick(SearchTitleClick type);
    }

    /**
     * Debounce flag for keyboard-triggered searches; it is set on dispatch and cleared 200 ms
     * later.
     */
    boolean isClickSearch = false;

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean isCilck = false;
        // Triggers on the IME send action or on any key event whose code is Enter.
        if (actionId == EditorInfo.IME_ACTION_SEND
                || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
            // 200 毫秒内只触发一次搜索
            if (!isClickSearch) {
                mListener.onClick(SearchTitleClick.SEARCH);
                isClickSearch = true;
                // The default Handler constructor binds to the current thread's Looper, so the
                // reset runs on that same thread.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {
                        isClickSearch = false;
                    }
                }, 200);
            }
            // Returns true even when the search was suppressed by the debounce, so the action is
            // still reported as handled.
            isCilck = true;
        }
        return isCilck;
    }

    /**
     * Keeps the delete button, the cancel/search label and isSearch in step with whether the field
     * has text, and forwards each change to the keyword callback.
     */
    public class TextWatchers implements TextWatcher {
        private CharSequence temp;
        private int editStart;
        private int editEnd;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // The text handed to beforeTextChanged is kept and then read in afterTextChanged.
            temp = s;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // A non-empty value shows delete and relabels cancel as search; an empty value
            // restores the cancel state.
            if (temp.length() > 0) {
                public_search_delete.setVisibility(View.VISIBLE);
                public_search_cancel.setText(mContext.getString(R.string.search));
                isSearch = true;
            } else {
                public_search_delete.setVisibility(View.GONE);
                public_search_cancel.setText(mContext.getString(R.string.cancel));
                isSearch = false;
            }

            // The keyword callback is optional and is skipped when no listener has been
            // registered.
            if (mCallback != null) {
                if (temp == null) {
                    temp = "";
                }
                mCallback.onKeywordChanged(temp.toString());
            }
        }

    }

}
