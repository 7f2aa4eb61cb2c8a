/*
 * Gives fragments one loading dialog, created on the first message and reused after that, plus
 * show and dismiss calls that are posted to the fragment's handler so they run on the main loop.
 * onPause and onDestroy both request a dismiss, so a dialog left open does not outlive the
 * fragment.
 */
package org.elrivex.mini.fm;

import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.View;

import com.umeng.a.f;
import com.elneria.app.dialog.LoadingDialog;

public abstract class BaseFm extends Fragment implements View.OnClickListener {

	LoadingDialog dialog;
	public Handler mHandler = new Handler();
	protected boolean isEndMessage = false;

	@Override
	public void onClick(View v) {

	}

	/**
	 * Inflates with no parent, so the root view gets no layout params from a container.
	 */
	public View getView(int res) {
		return getActivity().getLayoutInflater().inflate(res, null);
	}

	public void showMessage(String message) {
		// A message sent while the fragment is detached or not resumed is dropped, and no dialog
		// is created.
		if (getActivity() != null && isResumed()) {
			if (dialog == null) {
				dialog = new LoadingDialog(getActivity());
			}
			dialog.setMessage(message);
			mHandler.post(new Runnable() {
				public void run() {
					dialog.show();
				}
			});
		}

	}

	public void endMessage() {
		if (dialog != null)
			mHandler.post(new Runnable() {
				public void run() {
					// Exceptions from dismiss are swallowed, for example when the dialog's window
					// has already gone.
					try {
						dialog.dismiss();
					} catch (Exception e) {
					}
				}

			});
	}

	public boolean isShowing() {
		if (dialog != null)
			return dialog.isShowing();
		else
			return false;
	}

	@Override
	public void onPause() {
		if (isEndMessage == false) {
			endMessage();
			isEndMessage = false;
		}
		super.onPause();
		f.b(this.getClass().getName());
	}

	@Override
	public void onDestroy() {
		endMessage();
		super.onDestroy();
		f.a(this.getClass().getName());
	}

}
