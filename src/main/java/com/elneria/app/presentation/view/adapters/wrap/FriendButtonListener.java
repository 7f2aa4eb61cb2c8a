/*
 * Forwards a tap on a row's add-friend button to AddressBookWrap.operateFriend. It passes the
 * row's button, the button type reported by the widget and the person bound to that row, so the
 * wrap decides what the tap does.
 */
package com.elneria.app.presentation.view.adapters.wrap;

import com.elneria.app.library.widgets.CustomAddFriendBtn;
import com.elneria.app.presentation.model.dto.PersionInfoBean;

class FriendButtonListener implements CustomAddFriendBtn.OnOperateFriendBtnListener {
    final AddressBookWrap holder;
    final AddressBookWrap.AddressBookHolder itemHolder;
    final PersionInfoBean person;

    FriendButtonListener(AddressBookWrap wrap, AddressBookWrap.AddressBookHolder bookHolder, PersionInfoBean bean) {
        this.holder = wrap;
        this.itemHolder = bookHolder;
        this.person = bean;
    }

    @Override
    public void onClickBtnType(CustomAddFriendBtn.FriendBtnType btnType) {
        holder.operateFriend(itemHolder.addFriendBtn, btnType, person);
    }
}
