/*
 * Abstracts a host that looks up views by id and supplies a Context.
 */
package com.elneria.app.library.utils.viewparse;

import android.content.Context;
import android.view.View;

public interface ViewInjectable {

	View findView(int id);
	Context getContext();
}
