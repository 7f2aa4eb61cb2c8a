/*
 * Callbacks a ContactsDispatcher listener receives: friend contacts loaded, changed, removed or
 * blocked, and uncertainty contacts loaded, each carrying the DTO passed to the matching notify
 * method.
 */
package com.elneria.app.presentation.presenter.events;

import com.elneria.app.presentation.model.dto.chat.FriendContactsDto;
import com.elneria.app.presentation.model.dto.chat.UncertaintyContactsDto;

public interface ContactsListener {
    void onFriendContactsLoaded(FriendContactsDto contacts);
    void onUncertaintyContactsLoaded(UncertaintyContactsDto contacts);
    void onFriendContactsChanged(FriendContactsDto dto);
    void onFriendContactsRemoved(FriendContactsDto dto);
    void onFriendContactsBlocked(FriendContactsDto dto);
}
