/*
 * Receives SortView's sorted contact list and rebuilds the stored list. It keeps the saved entries
 * up to the first one with an empty uid, then has the service merge the sorted contacts into them.
 */
package com.elneria.app.presentation.presenter.addressbook;

import android.text.TextUtils;

import com.elneria.app.library.widgets.sort.SortView;
import com.elneria.app.presentation.model.dto.PersionInfoBean;

import java.util.ArrayList;
import java.util.List;

class AddressBookSortListener implements SortView.onAsyncSortListListener {

	final AddressBookService service;
	
	AddressBookSortListener(AddressBookService addressBookService) {
		service = addressBookService;
	}

	@Override
	public void onSortBefore() {

	}

	@Override
	public void onSortFinish(List llist) {
		if (llist != null && llist.size() > 0) {
			List<PersionInfoBean> contacts = service.presenter.loadSavedContacts();
			List<PersionInfoBean> modify = new ArrayList<PersionInfoBean>();
			// A null saved list leaves modify empty, so every sorted contact is appended and
			// saved.
			for (int i = 0; contacts != null && i < contacts.size(); i++) {
				PersionInfoBean d = contacts.get(i);
				if(TextUtils.isEmpty(d.getUid())) {
					break;
				}
				modify.add(d);
			}
			service.mergeContacts(modify, llist);
		}
	}

	@Override
	public void onSortIng() {

	}

}
