package com.elneria.app.fm;

import com.elneria.app.state.AppState;
import com.elneria.app.util.LoginChecker;
import com.jq.commont.bean.Base_Bean;
import com.jq.commont.bean.Bean_Flow;
import com.jq.commont.net.Jq_HttpLinstener;

/**
 * 关注的结果 in a follow list: success updates the row's follow state (is_follow 1), flags the
 * follow lists for a reload and redraws; a failure shows the error.
 */
public class FollowListener implements Jq_HttpLinstener {

	private final Zz_MyGuanzhu fragment;
	private final Bean_Flow flow;

	public FollowListener(Zz_MyGuanzhu fragment, Bean_Flow flow) {
		this.fragment = fragment;
		this.flow = flow;
	}

	@Override
	public void onResult(Base_Bean bean) {
		fragment.endMessage();
		if (fragment.getActivity() == null) {
			return;
		}
		if (bean.isSucess()) {
			flow.setIs_follow(1);
			AppState.needRefreshFollow = true;
			AppState.followChanged = true;
			fragment.notifyDataSetChanged();
		} else {
			LoginChecker.showError(fragment.getActivity(), bean);
		}
	}
}
