package com.elneria.app.apt.wrap;

import android.view.View;

/**
 * Reply row of the topic detail list (wf_type 2).
 */
public class ReplyViewObtain extends CommentRowObtain {

    public ReplyViewObtain(View.OnClickListener listener) {
        super(listener);
    }
}
