// Stand-in for TuSDK's TuFragment: the support Fragment its components are built on.
package org.lasque.tusdk.impl.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

public class TuFragment extends Fragment {

    private boolean hubShowing;

    public void hubShow() {
        hubShowing = true;
    }

    /** Hides the progress hub. */
    public void hubDismissRightNow() {
        hubShowing = false;
    }

    /** Closes the activity this fragment is shown in, if any. */
    public void dismissActivityWithAnim() {
        FragmentActivity activity = getActivity();
        if (activity != null && !activity.isFinishing()) activity.finish();
    }
}
