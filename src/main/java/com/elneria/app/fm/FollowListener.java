package com.elneria.app.fm;

import com.elneria.app.state.AppState;
import com.elneria.app.util.LoginChecker;
import com.jq.commont.bean.Base_Bean;
import com.jq.commont.bean.Bean_Flow;
import com.jq.commont.net.Jq_HttpLinstener;

import org.elrivex.mini.fm.LoadingMoreFragment;

/**
 * 关注的结果 in a follow list: success updates the row's follow state (is_follow 1, or the state a
 * subclass gives), flags the follow lists for a reload and redraws; a failure shows the error.
 */
public class FollowListener implements Jq_HttpLinstener {

	private final LoadingMoreFragment<?> fragment;
	private final Bean_Flow flow;
	private final int isFollow;

	public FollowListener(Zz_MyGuanzhu fragment, Bean_Flow flow) {
		this(fragment, flow, 1);
	}

	protected FollowListener(LoadingMoreFragment<?> fragment, Bean_Flow flow, int isFollow) {
		this.fragment = fragment;
		this.flow = flow;
		this.isFollow = isFollow;
	}

	@Override
	public void onResult(Base_Bean bean) {
		fragment.endMessage();
		if (fragment.getActivity() == null) {
			return;
		}
		if (bean.isSucess()) {
			flow.setIs_follow(isFollow);
			AppState.needRefreshFollow = true;
			AppState.followChanged = true;
			fragment.notifyDataSetChanged();
		} else {
			LoginChecker.showError(fragment.getActivity(), bean);
		}
	}
}
