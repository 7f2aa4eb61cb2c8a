/*
 * Extends the cloud edit text so that commas and spaces are stripped from candidate input. Input
 * is accepted as a span only while the current span count is at most MAXSPANS, and a toast can be
 * shown when that limit is exceeded. Both static helpers read the same shared static character
 * list.
 */
package com.elneria.app.library.widgets.cloudedit;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.elneria.app.R;
import com.elneria.app.library.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class ContactCloudEditTextImpl extends CloudEditText {

    public final static int MAXSPANS = 5 ;
    private Context mContext;
    private boolean mIsShowToast = true;
    public ContactCloudEditTextImpl(Context context) {
        super(context);
    }

    public ContactCloudEditTextImpl(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    public ContactCloudEditTextImpl(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public static List<String> illCharacters = new ArrayList<>();
    static {
        if (illCharacters.size() == 0) {
            illCharacters.add(",");
            illCharacters.add(" ");
        }
    }

    public static String operateIllCharactersReplace(String str){
        if (!TextUtils.isEmpty(str)){
                for (int j = 0; j < illCharacters.size(); j++) {
                    // Each entry is used as a regular expression, and the comma and space entries
                    // match themselves literally, so "a, b" becomes "ab".
                    str = str.replaceAll(illCharacters.get(j), "");
                }
        }
        return str;
    }
    public static boolean operateIllCharacterEnd(String str) {
        boolean end = false;
        // Stops at the first listed character the string ends with, e.g. "tag," returns true.
        for (int j = 0; j < illCharacters.size(); j++) {
            if (str.endsWith(illCharacters.get(j))){
                end = true;
                break;
            }
        }
        return end ;
    }

    @Override
    public boolean checkInputSpan(String startStr, String charSequence, boolean isStart){
        boolean valid = false;
        charSequence = operateIllCharactersReplace(charSequence);

        // With six or more existing spans the input is rejected. The toast appears only when
        // isStart is false and toasts are enabled.
        if (getAllSpans().size() > MAXSPANS){
            if (!isStart){
                if (mIsShowToast){
                ToastUtils.showShortToast(getContext(),getContext().getResources().getString(R.string.string_select_mast_tag,MAXSPANS));}
            }
            valid = false;
        }else{
            // Input made only of commas and spaces is empty after stripping and is therefore
            // rejected.
            valid = !TextUtils.isEmpty(charSequence);
        }

        return valid;
    }

    /**
     * 设置是否显示提示
     * @param toashIsShow
     */
    public void setToashIsShow(boolean toashIsShow) {
        mIsShowToast = toashIsShow;
    }
}
