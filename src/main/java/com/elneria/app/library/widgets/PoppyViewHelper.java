package com.elneria.app.library.widgets;

import android.app.Activity;

/**
 * Floating bar over a list that hides while the list scrolls on, for the profile screen; it
 * works as {@link org.elrivex.mini.ui.PoppyViewHelper}.
 */
public class PoppyViewHelper extends org.elrivex.mini.ui.PoppyViewHelper {

    public PoppyViewHelper(Activity activity, PoppyViewPosition position) {
        super(activity, position);
    }
}
