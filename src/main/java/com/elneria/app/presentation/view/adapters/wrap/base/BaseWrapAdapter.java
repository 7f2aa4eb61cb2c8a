package com.elneria.app.presentation.view.adapters.wrap.base;

import android.content.Context;

import com.elneria.app.library.widgets.sort.data_operate.BaseSortBean;
import com.elneria.app.presentation.model.dto.chat.ContacasNewInfoDto;

import java.util.List;

/**
 * WrapAdapter for the letter-sorted contact lists. It can keep one header row
 * (ContacasNewInfoDto) on top of the sorted data; the data the sorted list hands in stays below
 * it.
 */
public class BaseWrapAdapter extends WrapAdapter<BaseSortBean> {

    private ContacasNewInfoDto header;

    public BaseWrapAdapter(Context context) {
        super(context);
    }

    /**
     * Shows the given header on top, in place of the one shown before.
     */
    public void updateHeader(ContacasNewInfoDto dto) {
        List<BaseSortBean> items = getItems();
        if (header != null) {
            items.remove(header);
        }
        header = dto;
        if (dto != null) {
            items.add(0, dto);
        }
    }

    /**
     * Empties the list, header included.
     */
    @Override
    public void clear() {
        super.clear();
        header = null;
    }

    /**
     * Replaces the data and keeps the header on top.
     */
    @Override
    public void setSortData(List<BaseSortBean> list) {
        if (header != null && list != null) {
            list.remove(header);
        }
        setItems(list);
        if (header != null) {
            getItems().add(0, header);
        }
    }
}
