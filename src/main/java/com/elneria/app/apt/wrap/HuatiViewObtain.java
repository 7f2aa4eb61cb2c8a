package com.elneria.app.apt.wrap;

import android.view.View;

/**
 * Row of a user's topic list. On the viewer's own list (self) the author block and the follow
 * button are hidden, as every row has the viewer as author.
 */
public class HuatiViewObtain extends TopicRowObtain {

    public HuatiViewObtain(View.OnClickListener listener) {
        super(listener, 3);
    }

    public void setSelf(boolean self) {
        this.showAuthor = !self;
        this.showFollow = !self;
    }
}
