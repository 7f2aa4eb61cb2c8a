/*
 * Fills the circle info page's title text from the circle-detail reply, or reports the error
 * through LoginChecker.
 */
package com.elneria.app.fm;

import com.elneria.app.util.LoginChecker;
import com.jq.commont.bean.BeanQuanziItem;
import com.jq.commont.bean.Base_Bean;
import com.jq.commont.bean.Bean_List;
import com.jq.commont.net.Jq_HttpLinstener;

/**
 * 圈子详情: shows the circle's name and member count in the info text, or the error.
 */
public class QuanziInfoCallback implements Jq_HttpLinstener {

	private final Zz_QuanziInfo fragment;

	public QuanziInfoCallback(Zz_QuanziInfo fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResult(Base_Bean bean) {
		// Nothing runs once the page is gone or its title view is null, so no error is shown
		// either.
		if (fragment.getActivity() == null || fragment.titleText == null) {
			return;
		}
		// isSucess alone is not enough: a reply that is not a BeanQuanziItemInfo, or has null
		// data, goes to the error branch.
		if (bean.isSucess() && bean instanceof Bean_List.BeanQuanziItemInfo
				&& ((Bean_List.BeanQuanziItemInfo) bean).getData() != null) {
			BeanQuanziItem circle = ((Bean_List.BeanQuanziItemInfo) bean).getData();
			// Two lines, e.g. name "Hiking" with 12 members gives "Hiking", a line break, then "成员
			// 12".
			fragment.titleText.setText(circle.getName() + "\n成员 " + circle.getMembernum());
		} else {
			LoginChecker.showError(fragment.getActivity(), bean);
		}
	}
}
