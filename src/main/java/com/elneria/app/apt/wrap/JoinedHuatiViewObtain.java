package com.elneria.app.apt.wrap;

import android.view.View;

/**
 * Row of the topics a user took part in. The author is shown on every row, since they are other
 * people's topics; the follow button only on someone else's list (not mine).
 */
public class JoinedHuatiViewObtain extends TopicRowObtain {

    public JoinedHuatiViewObtain(View.OnClickListener listener) {
        super(listener, 3);
    }

    public void setMine(boolean mine) {
        this.showFollow = !mine;
    }
}
