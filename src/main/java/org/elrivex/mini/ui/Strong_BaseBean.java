package org.elrivex.mini.ui;

/**
 * Base of every item a Strong adapter shows. wf_type picks the view obtain that draws the item.
 */
public class Strong_BaseBean {

    int wf_type = 0;

    public int getWf_type() {
        return wf_type;
    }

    public void setWf_type(int wf_type) {
        this.wf_type = wf_type;
    }
}
