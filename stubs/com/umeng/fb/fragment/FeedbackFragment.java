// Stand-in for Umeng feedback's FeedbackFragment: a support Fragment (the app only declares fields of
// this type).
package com.umeng.fb.fragment;

import android.support.v4.app.Fragment;

public class FeedbackFragment extends Fragment {
}
