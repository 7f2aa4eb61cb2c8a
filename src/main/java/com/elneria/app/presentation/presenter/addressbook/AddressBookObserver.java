/*
 * Reacts to each content change by asking the service's presenter to reload phone contacts, with a
 * new AddressBookCallback that passes them on to sorting.
 */
package com.elneria.app.presentation.presenter.addressbook;

import android.database.ContentObserver;
import android.os.Handler;

class AddressBookObserver extends ContentObserver {

	final AddressBookService service;
	
	AddressBookObserver(AddressBookService service, Handler handler) {
		super(handler);
		this.service = service;
	}

	@Override
	public void onChange(boolean selfChange) {
		super.onChange(selfChange);
		service.presenter.loadContacts(new AddressBookCallback(this));
	}
}
