package com.elneria.app.apt.wrap;

import android.view.View;

/**
 * The reply whose sub-replies a comment page shows, as the page's first row (wf_type 0).
 */
public class CommentHeaderObtain extends CommentRowObtain {

    public CommentHeaderObtain(View.OnClickListener listener) {
        super(listener);
    }
}
