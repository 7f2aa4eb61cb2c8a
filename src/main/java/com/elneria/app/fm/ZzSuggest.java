/*
 * Feedback screen built on the library FeedbackFragment. It shows its own layout and is reported
 * to StatisticsAgent as page ZzSuggest while it is resumed.
 */
package com.elneria.app.fm;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.analytics.page.agent.StatisticsAgent;
import com.umeng.fb.fragment.FeedbackFragment;
import com.elneria.app.R;

public class ZzSuggest extends FeedbackFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null root, so no parent applies the layout_ attributes of the XML root
        // here.
        return inflater.inflate(R.layout.zeze_suggest_activity_layout,null);
    }

    @Override
    public void onResume() {
        super.onResume();
        StatisticsAgent.getInstance().onPageStart("ZzSuggest");
    }

    @Override
    public void onPause() {
        super.onPause();
        StatisticsAgent.getInstance().onPageEnd("ZzSuggest");
    }
}
