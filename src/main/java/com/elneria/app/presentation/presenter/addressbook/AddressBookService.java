/*
 * A service that keeps AddressBookObserver registered on the contacts data URI from onCreate until
 * onDestroy. It owns the presenter and the SortView, which the observer, the callback and the sort
 * listener reach through its package fields. Sorted results come back through
 * AddressBookSortListener into mergeContacts.
 */
package com.elneria.app.presentation.presenter.addressbook;

import android.app.Service;
import android.content.Intent;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;

import com.elneria.app.library.widgets.sort.SortView;
import com.elneria.app.presentation.model.dto.PersionInfoBean;

import java.util.ArrayList;
import java.util.List;

public class AddressBookService extends Service {
	public ContentObserver contentObserver = new AddressBookObserver(this,
			new Handler());
	AddressBookPresenter presenter;
	SortView sortView;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		Uri uri = Uri.parse("content://com.android.contacts/data");
		getContentResolver().registerContentObserver(uri, true, contentObserver);
		presenter = new AddressBookPresenter(this);
		sortView = new SortView(this);
		sortView.setOnAsyncSortListListener(new AddressBookSortListener(this));
	}

	@Override
	public void onDestroy() {
		getContentResolver().unregisterContentObserver(contentObserver);
		super.onDestroy();
	}

	/**
	 * Appends to contacts each modify entry whose phone matches none of the phones in contacts,
	 * changing contacts in place, and saves only when something was appended. For example,
	 * contacts with phones A and B plus modify with B and C give A, B, C. Every entry already in
	 * contacts has its sort-letter flag cleared.
	 */
	final void mergeContacts(List<PersionInfoBean> contacts,
			List<PersionInfoBean> modify) {
		List<PersionInfoBean> llist = new ArrayList<PersionInfoBean>();
		llist.addAll(modify);
		for (int i = 0; i < contacts.size(); i++) {
			PersionInfoBean p = contacts.get(i);
			p.setIsSortLetter(false);
			if (!TextUtils.isEmpty(p.getTelphone())) {
				for (int j = 0; j < llist.size(); j++) {
					if (p.getTelphone().equals(llist.get(j).getTelphone())) {
						// 相同记录，删除掉Modify的记录
						llist.remove(llist.get(j));
						break;
					}
				}
			}
		}
		contacts.addAll(llist);
		if (llist.size() != 0)
			presenter.saveContacts(contacts);
	}

}
