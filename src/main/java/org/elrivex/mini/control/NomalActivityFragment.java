/*
 * Hosts one content fragment in the container view and replaces it whenever the account login
 * state differs from the last state seen. onCreate records the login state and installs the
 * subclass's fragment, or closes the activity if the subclass returns none. onResume and refUi
 * post the getContent check to the main handler, and that check calls setInnerFragment only when
 * the state has changed, for example after a login made on another screen.
 */
package org.elrivex.mini.control;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.Window;

import com.umeng.a.f;
import com.elneria.app.R;
import com.elneria.app.account.AccountManager;

public abstract class NomalActivityFragment extends FragmentActivity {

	Fragment mInnerFragment;

	Handler mHandler = new Handler();
	protected boolean isLogin = false;
	// Swaps in a new content fragment when the login state has changed
	Runnable getContent = new Runnable() {

		@Override
		public void run() {
			if (isLogin != AccountManager.getInstance().isLogin()) {
				isLogin = AccountManager.getInstance().isLogin();
				setInnerFragment(getContentFragment());
			}

		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature has to run before setContentView, because Android rejects window
		// features once content has been set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wf_activity_contaner);
		// Recording the state here means the first posted check from onResume swaps nothing unless
		// the login state changes in between.
		isLogin = AccountManager.getInstance().isLogin();
		mInnerFragment = getContentFragment();
		// A null content fragment ends the activity, since the container would otherwise stay
		// empty.
		if (mInnerFragment == null) {
			finish();
		} else {
			FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
			transaction.replace(R.id.wf_activity_fm, mInnerFragment);
			transaction.commit();
		}
	}

	public abstract Fragment getContentFragment();

	public void setInnerFragment(Fragment fragment) {
		// A null fragment is ignored, so the current content stays in place.
		if (fragment != null) {
			mInnerFragment = fragment;
			FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
			transaction.replace(R.id.wf_activity_fm, mInnerFragment);
			transaction.commit();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Posting delays the login check until a later pass of the main loop instead of running it
		// inside onResume.
		mHandler.post(getContent);
		f.b(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		f.a(this);
	}

	public void refUi() {
		mHandler.post(getContent);
	}

}
