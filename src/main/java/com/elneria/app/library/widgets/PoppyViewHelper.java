package com.elneria.app.library.widgets;

import android.app.Activity;

/**
 * Floating bar over a list that hides while the list scrolls on; the helper of the 2.x line
 * under the name the profile screen uses.
 */
public class PoppyViewHelper extends org.elrivex.mini.ui.PoppyViewHelper {

    public PoppyViewHelper(Activity activity, PoppyViewPosition position) {
        super(activity, position);
    }
}
