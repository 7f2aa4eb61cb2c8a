/*
 * Reacts to a bottom-tab action only when the first argument is the HOME tab value, and then asks
 * the AttentionFragement to scroll to the top and refresh.
 */
package com.elneria.app.presentation.view.fragements.home;

import com.elneria.app.library.widgets.IndexBottomView;
import com.elneria.app.presentation.presenter.events.ParamActionRegistry;

class AttentionHomeTabListener implements ParamActionRegistry.ParamAction {

	final AttentionFragement fragment;
	
	AttentionHomeTabListener(AttentionFragement fragment){
		this.fragment=fragment;
	}
	
	@Override
	public void run(Object... params) {
		// A null or empty argument array, or a first argument of another type, does nothing.
		if (null != params && params.length > 0
				&& params[0] instanceof IndexBottomView.IndexBottomType) {
			IndexBottomView.IndexBottomType type = (IndexBottomView.IndexBottomType) params[0];
			if (type == IndexBottomView.IndexBottomType.HOME) {
				fragment.scrollToTopAndRefresh();
			}
		}
	}

}
