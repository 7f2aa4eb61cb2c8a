package com.elneria.app.fm.newCircle;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jq.commont.bean.BeanQuanziItem;
import com.jq.commont.bean.BeanQuanziItemMul;
import com.squareup.picasso.Picasso;
import com.elneria.app.R;

/**
 * Builds and binds the rows of hot circles in the circle list: up to three circles a row
 * (R.layout.zz_item_quanzi_mul). Each cell is tagged with its circle and reports clicks to the
 * listener given.
 */
public class MulItemAdapter {

    private final View.OnClickListener clickListener;
    private int count;

    public MulItemAdapter(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Number of hot rows the list holds now; rows at or past it are bound empty.
     */
    public void setCount(int count) {
        this.count = count;
    }

    /**
     * A new row view with its holder in the tag; bindView fills it.
     */
    public View getView(Context context, BeanQuanziItemMul item, int position, View convertView, ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.zz_item_quanzi_mul, parent, false);
        MulItemHolder holder = new MulItemHolder();
        holder.context = context;
        holder.cells[0] = view.findViewById(R.id.listitem_quanzi_content01);
        holder.cells[1] = view.findViewById(R.id.listitem_quanzi_content02);
        holder.cells[2] = view.findViewById(R.id.listitem_quanzi_content03);
        view.findViewById(R.id.listitem_quanzi_check01).setVisibility(View.GONE);
        view.findViewById(R.id.listitem_quanzi_check02).setVisibility(View.GONE);
        view.setTag(holder);
        return view;
    }

    /**
     * Shows the row's three circles; a missing circle leaves its cell invisible.
     */
    public void bindView(BeanQuanziItemMul item, int position, View view) {
        if (!(view.getTag() instanceof MulItemHolder)) {
            return;
        }
        MulItemHolder holder = (MulItemHolder) view.getTag();
        boolean inRange = item != null && position >= 0 && position < count;
        bindCell(holder.context, holder.cells[0], inRange ? item.bean01 : null);
        bindCell(holder.context, holder.cells[1], inRange ? item.bean02 : null);
        bindCell(holder.context, holder.cells[2], inRange ? item.bean03 : null);
    }

    private void bindCell(Context context, View cell, BeanQuanziItem circle) {
        if (circle == null) {
            cell.setVisibility(View.INVISIBLE);
            cell.setTag(null);
            cell.setOnClickListener(null);
            return;
        }
        cell.setVisibility(View.VISIBLE);
        Picasso.with(context).load(circle.getIcon())
                .placeholder(R.drawable.ic_quanzi_ic)
                .error(R.drawable.ic_quanzi_ic)
                .into((ImageView) cell.findViewById(R.id.listitem_quanzi_img));
        ((TextView) cell.findViewById(R.id.listitem_quanzi_content)).setText(circle.getName());
        ((TextView) cell.findViewById(R.id.listitem_quanzi_sum)).setText(
                context.getResources().getString(R.string.circle_unit_person, circle.getMembernum()));
        cell.setTag(circle);
        cell.setOnClickListener(clickListener);
    }

    /**
     * Tag of a hot row's view: its three circle cells.
     */
    public static class MulItemHolder {
        Context context;
        final View[] cells = new View[3];
    }
}
