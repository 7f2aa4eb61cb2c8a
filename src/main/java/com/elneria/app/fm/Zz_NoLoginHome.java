/*
 * Screen for users who are not logged in: it shows a fixed layout, and a tap anywhere on its
 * container opens the login activity.
 */
package com.elneria.app.fm;

import android.view.View;

import com.analytics.agent.core.StatisticsAgent;
import com.elneria.app.R;
import com.elneria.app.dia.MActivityUtils;

import org.elrivex.mini.fm.NomalFm;

public class Zz_NoLoginHome extends NomalFm {
	
	@Override
	public int getLayout() {
	    return R.layout.zz_reglogin_nomal2;
	}
	
	@Override
	public void onCreateOk() {
		super.onCreateOk();
		// The listener is attached after super.onCreateOk, so the view lookup runs after the base
		// setup.
		findViewById(R.id.nologin_container).setOnClickListener(this);
	}

    @Override
    public void onResume() {
        super.onResume();
        StatisticsAgent.getInstance().onPageStart("Zz_NoLoginHome");
    }

    @Override
    public void onPause() {
        super.onPause();
        StatisticsAgent.getInstance().onPageEnd("Zz_NoLoginHome");
    }
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.nologin_container:
			MActivityUtils.startLoginActivity(getActivity());
			break;
		default:
			break;
		}
	}

}
