/*
 * Forwards a click to the AddressBookWrap's performItemClick, together with the person captured
 * when the listener was made. The field named holder holds that wrap, not a view holder.
 */
package com.elneria.app.presentation.view.adapters.wrap;

import android.view.View;

import com.elneria.app.presentation.model.dto.PersionInfoBean;

class PersionInfoClickListener implements View.OnClickListener {
	final AddressBookWrap holder;
	final PersionInfoBean personInfo;

	PersionInfoClickListener(AddressBookWrap addressBookWrap,
			PersionInfoBean personInfo) {
		this.holder = addressBookWrap;
		this.personInfo = personInfo;
	}

	@Override
	public void onClick(View v) {
		holder.performItemClick(v, personInfo);
	}
}
