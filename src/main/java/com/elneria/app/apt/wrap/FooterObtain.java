package com.elneria.app.apt.wrap;

import android.view.View;
import android.view.ViewGroup;

import com.elneria.app.R;
import com.jq.commont.bean.Base_Bean;
import com.jq.commont.bean.Bean_Sp;

import org.elrivex.mini.ui.Base_ViewObtain;

/**
 * Separator row for a Bean_Sp (R.layout.view_item_line). The flags pick its parts: T a top line,
 * B a bottom line, Tb both lines, Is6 a 6dp gap; No hides everything, whatever else is set.
 */
public class FooterObtain extends Base_ViewObtain<Base_Bean> {

    public FooterObtain(View.OnClickListener listener) {
        super(listener);
    }

    @Override
    public View createView(Base_Bean data, int position, View contentView, ViewGroup parent) {
        return getView(R.layout.view_item_line);
    }

    @Override
    public void updateView(Base_Bean data, int position, View view) {
        boolean top = false;
        boolean bottom = false;
        boolean gap = false;
        if (data instanceof Bean_Sp) {
            Bean_Sp sp = (Bean_Sp) data;
            if (!sp.isNo()) {
                top = sp.isT() || sp.isTb();
                bottom = sp.isB() || sp.isTb();
                gap = sp.isIs6();
            }
        }
        view.findViewById(R.id.top_line).setVisibility(top ? View.VISIBLE : View.GONE);
        view.findViewById(R.id.up_blank).setVisibility(gap ? View.VISIBLE : View.GONE);
        view.findViewById(R.id.bottom_line).setVisibility(bottom ? View.VISIBLE : View.GONE);
    }
}
