/*
 * Sortable list entry, built on BaseSortBean, that tags itself with item type 1 on construction
 * and carries two flags, emptu and isShow, which callers set and read.
 */
package com.elneria.app.presentation.model.dto.chat;

import com.elneria.app.library.widgets.sort.data_operate.BaseSortBean;

public class ContacasNewInfoDto extends BaseSortBean {
    boolean emptu;

    boolean isShow;

    public ContacasNewInfoDto()
    {
        setItemType(1);
    }
    public boolean isEmptu() {
        return emptu;
    }

    public void setEmptu(boolean emptu) {
        this.emptu = emptu;
    }

    public boolean isShow() {
        return isShow;
    }

    public void setIsShow(boolean isShow) {
        this.isShow = isShow;
    }

}
