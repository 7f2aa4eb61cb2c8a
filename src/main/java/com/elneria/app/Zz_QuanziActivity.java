/*
 * Hosts the circle home screen as the content fragment of a NomalActivityFragment.
 * getContentFragment reuses a Zz_HomeCircleFragement already held by the fragment manager, such as
 * one restored after the activity is recreated. It creates a new fragment only when none is found
 * there or in the field. onResume records a circle view event whose type depends on whether the
 * account is logged in.
 */
package com.elneria.app;

import android.support.v4.app.Fragment;

import com.umeng.a.f;
import com.elneria.app.account.AccountManager;
import com.elneria.app.dia.statis.EventAnalysisManager;
import com.elneria.app.dia.statis.EventContants;
import com.elneria.app.presentation.view.fragements.circle.Zz_HomeCircleFragement;

import java.util.List;

import org.elrivex.mini.control.NomalActivityFragment;

public class Zz_QuanziActivity extends NomalActivityFragment {

    private static final String FRAGMENT_KEY = "QUANZI_FRAGMENT_KEY";

    private Zz_HomeCircleFragement circleFragment;
    @Override
    public Fragment getContentFragment() {
        List<Fragment> fragments = getSupportFragmentManager().getFragments();

        // getFragments may return null or an empty list; if several circle fragments are present,
        // the last one found is kept.
        if (fragments != null && fragments.size() > 0) {
            for (int i = 0; i < fragments.size(); i++) {
                if (fragments.get(i) instanceof Zz_HomeCircleFragement) {
                    circleFragment = (Zz_HomeCircleFragement) fragments.get(i);
                }
            }
        }
        // When the manager holds none, the cached field is reused, so repeated calls return the
        // same instance.
        if (circleFragment == null) {
            circleFragment = new Zz_HomeCircleFragement();
        }

        return circleFragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        f.b(this);
        com.h.a.a.d_2.b().b(this);

        if (AccountManager.getInstance().isLogin()) {
            EventAnalysisManager.getInstance(this).analysisCircle(EventContants.EventCircleType.CIRCLE_LOGIN_LOOK_COUNT);
        } else {
            EventAnalysisManager.getInstance(this).analysisCircle(EventContants.EventCircleType.CIRCLE_NOLOGIN_LOOK_COUNT);
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        // These two calls run in the reverse order of the pair in onResume.
        com.h.a.a.d_2.b().a(this);
        f.a(this);
    }
}
