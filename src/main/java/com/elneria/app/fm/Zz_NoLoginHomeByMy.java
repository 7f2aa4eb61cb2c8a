/*
 * Not-logged-in screen for the user's own area: it shows a fixed layout with two tap areas, and
 * either one opens the login activity.
 */
package com.elneria.app.fm;

import android.view.View;

import com.analytics.agent.core.StatisticsAgent;
import com.elneria.app.R;
import com.elneria.app.dia.MActivityUtils;

import org.elrivex.mini.fm.NomalFm;

public class Zz_NoLoginHomeByMy extends NomalFm {
	
	@Override
	public int getLayout() {
	    return R.layout.zz_reglogin_nomal_my;
	}
	
	@Override
	public void onCreateOk() {
		super.onCreateOk();
		findViewById(R.id.topclickview).setOnClickListener(this);
		// Both views use this fragment as their listener, so onClick handles both in one case.
		findViewById(R.id.bottomclickview).setOnClickListener(this);
	}

    @Override
    public void onResume() {
        super.onResume();
        StatisticsAgent.getInstance().onPageStart("Zz_NoLoginHomeByMy");
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closes the page tracking that onResume started under the same name.
        StatisticsAgent.getInstance().onPageEnd("Zz_NoLoginHomeByMy");
    }
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.topclickview:
	    case R.id.bottomclickview:
			MActivityUtils.startLoginActivity(getActivity());
			break;
		default:
			break;
		}
	}

}
