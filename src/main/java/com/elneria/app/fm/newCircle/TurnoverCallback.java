package com.elneria.app.fm.newCircle;

import com.braletor.app.commont.Zz_Application;
import com.elneria.app.R;
import com.jq.commont.bean.Base_Bean;
import com.jq.commont.net.Jq_HttpLinstener;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The public circle list (page 1) arrived: a successful load stores its time, shown as the list's
 * "last updated" label, and the page shows the circles.
 */
public class TurnoverCallback implements Jq_HttpLinstener {

	private final Zz_NewQuanziListFragment fragment;

	public TurnoverCallback(Zz_NewQuanziListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResult(Base_Bean bean) {
		if (fragment.getActivity() == null) {
			return;
		}
		if (bean.isSucess()) {
			String time = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date());
			Zz_Application.getPreferencesUtils().putString(Zz_NewQuanziListFragment.class.getName() + "turnover_time", time);
			if (fragment.listView != null) {
				fragment.listView.setLastUpdatedLabel(fragment.getString(R.string.quanzi_turnover_time, time));
			}
		}
		fragment.onResult(bean);
	}
}
