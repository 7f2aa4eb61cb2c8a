// Stand-in for NineOldAndroids' ViewPropertyAnimator under its obfuscated name b_2: hands on to the
// served com.nineoldandroids.view.ViewPropertyAnimator.
package com.c.c;

import android.view.View;

import com.c.a.a_2;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.view.ViewPropertyAnimator;

public class b_2 {

    private final ViewPropertyAnimator animator;

    private b_2(ViewPropertyAnimator animator) {
        this.animator = animator;
    }

    /** animate(view) */
    public static b_2 a(View view) {
        return new b_2(ViewPropertyAnimator.animate(view));
    }

    /** setDuration */
    public b_2 a(long duration) {
        animator.setDuration(duration);
        return this;
    }

    /** translationY */
    public b_2 m(float value) {
        animator.translationY(value);
        return this;
    }

    /**
     * setListener; typed Object so that b_2.a(view) stays unambiguous for views that are listeners
     * too. Anything but an a_2.a_3 (or null) is refused.
     */
    public b_2 a(Object listener) {
        if (listener != null && !(listener instanceof a_2.a_3)) {
            throw new IllegalArgumentException("not an animation listener: " + listener);
        }
        final a_2.a_3 l = (a_2.a_3) listener;
        animator.setListener(l == null ? null : new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) { l.onAnimationStart(new a_2(animation)); }

            @Override
            public void onAnimationEnd(Animator animation) { l.onAnimationEnd(new a_2(animation)); }

            @Override
            public void onAnimationCancel(Animator animation) { l.onAnimationCancel(new a_2(animation)); }

            @Override
            public void onAnimationRepeat(Animator animation) { l.onAnimationRepeat(new a_2(animation)); }
        });
        return this;
    }
}
