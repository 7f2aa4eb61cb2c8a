// Stand-in for NineOldAndroids' Animator under its obfuscated name a_2: wraps the served animator
// an animation listener is told about.
package com.c.a;

import com.nineoldandroids.animation.Animator;

public class a_2 {

    final Animator animator;

    public a_2(Animator animator) {
        this.animator = animator;
    }

    /** Animator.AnimatorListener */
    public interface a_3 {
        void onAnimationStart(a_2 animation);

        void onAnimationEnd(a_2 animation);

        void onAnimationCancel(a_2 animation);

        void onAnimationRepeat(a_2 animation);
    }
}
