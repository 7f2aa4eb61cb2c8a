/*
 * Callback for row clicks that receives the clicked view plus a variable list of extra arguments.
 */
package com.elneria.app.presentation.view.wrap;

import android.view.View;

public interface OnWrapItemClickListener {

    public void onItemClick(View view, Object... arg);
}
