package org.elrivex.mini.ui.weiget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The pull list of the picture-wall (waterfall) screens. Rows come from the adapter as for
 * Wf_PullListView; it refreshes and loads more the same way, and its Wf_PullListViewListener is
 * the one inherited from there.
 */
public class Wf_WaterPullListView extends Wf_PullListView {

    public Wf_WaterPullListView(Context context) {
        super(context);
        // Picture walls draw their own gaps between rows.
        setDividerHeight(0);
    }

    public Wf_WaterPullListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Picture walls draw their own gaps between rows.
        setDividerHeight(0);
    }
}
