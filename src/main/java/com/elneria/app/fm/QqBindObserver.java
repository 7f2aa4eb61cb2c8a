package com.elneria.app.fm;

import com.elneria.app.dia.commentDialog.NotifyObserver;

import org.elrivex.mini.utils.IntentUtils;

import java.util.List;

/**
 * The third-party login was linked to an existing account instead ("qq_bind_success"), so no new
 * account is created: the sign-up page closes.
 */
public class QqBindObserver implements NotifyObserver.OnClickCancelOrFinishObserver {

	private final Zz_RegIndexUserinfo fragment;

	public QqBindObserver(Zz_RegIndexUserinfo fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onCancel() {
		fragment.endMessage();
	}

	@Override
	public void onFinish(List<String> object) {
		if (fragment.getActivity() != null && !fragment.getActivity().isFinishing()) {
			fragment.getActivity().finish();
			IntentUtils.endSubActivity(fragment.getActivity());
		}
	}
}
