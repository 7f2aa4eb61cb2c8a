/*
 * A no-argument action that loads nothing itself; it only sets the AttentionFragement's
 * needRefresh flag.
 */
package com.elneria.app.presentation.view.fragements.home;

import com.elneria.app.presentation.presenter.events.ActionRegistry;

class AttentionRefreshListener implements ActionRegistry.Action {

	final AttentionFragement fragment;
	
	AttentionRefreshListener(AttentionFragement fragment){
		this.fragment=fragment;
	}
	
	@Override
	public void run() {
		fragment.needRefresh=true;
	}

}
