/*
 * Click handler that forwards the clicked view and a captured PersionInfoBean to
 * AddressBookWrap.onPersonInfoClick. It is tied to AddressBookWrap, not to TopicReplyAdapter.
 */
package com.elneria.app.presentation.view.adapters.wrap;

import android.view.View;

import com.elneria.app.presentation.model.dto.PersionInfoBean;

class PersonInfoClickListener implements View.OnClickListener {

    final AddressBookWrap wrap;
    final PersionInfoBean bean;

    PersonInfoClickListener(AddressBookWrap addressbookwrap, PersionInfoBean infobean) {
        this.wrap = addressbookwrap;
        this.bean = infobean;
    }

    public void onClick(View view) {
        this.wrap.onPersonInfoClick(view, this.bean);
    }
}
