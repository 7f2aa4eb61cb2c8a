// Stand-in for Umeng feedback's FeedbackFragment: a support Fragment on the default conversation
// (subclasses give the view).
package com.umeng.fb.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.umeng.fb.d.a_2;

public class FeedbackFragment extends Fragment {

    protected a_2 conversation;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        conversation = new com.umeng.fb.a_2(getActivity()).b();
    }
}
