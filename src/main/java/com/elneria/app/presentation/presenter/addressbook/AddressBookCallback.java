package com.elneria.app.presentation.presenter.addressbook;

import com.elneria.app.presentation.model.dto.PersionInfoBean;
import com.elneria.app.presentation.presenter.TaskCallback;

import java.util.List;

class AddressBookCallback implements
		TaskCallback<List<PersionInfoBean>> {

	final AddressBookObserver observer;
	
	AddressBookCallback(AddressBookObserver addressBookObserver) {
		observer = addressBookObserver;
	}

	@Override
	public void onTaskStart() {
			
	}

	@Override
	public void onTaskFinish() {
		
	}

	@Override
	public void onUpdate(List<PersionInfoBean>... result) {
		// An empty address book is not sorted, so the saved list stays as it was. onTaskStart and
		// onTaskFinish do nothing.
		if (result != null && result.length > 0
				&& result[0].size() > 0) {
			observer.service.sortView.asyncSort(result[0]);
		}
	}
}
