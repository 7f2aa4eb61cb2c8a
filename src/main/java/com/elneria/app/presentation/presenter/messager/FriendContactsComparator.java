/*
 * Orders contacts by their index letter, with @ first, # last and all other letters in string
 * order; letters must be non-null, since equals is called on them.
 */
package com.elneria.app.presentation.presenter.messager;

import com.elneria.app.presentation.model.dto.chat.FriendContactsDto;

import java.util.Comparator;

public class FriendContactsComparator implements Comparator {

	@Override
	public int compare(Object o1, Object o2) {
		return compareLetters((FriendContactsDto)o1, (FriendContactsDto)o2);
	}
	
	public int compareLetters(FriendContactsDto dto1,FriendContactsDto dto2){		
		// Examples: @ against A gives -1, A against # gives -1, # against Z gives 1, and B against
		// A gives B.compareTo(A) = 1.
		if (dto1.getLetter().equals(dto2.getLetter())) {
			return 0;
		} else if (dto1.getLetter().equals("@")
				|| dto2.getLetter().equals("#")) {
			return -1;
		} else if (dto1.getLetter().equals("#")
				|| dto2.getLetter().equals("@")) {
			return 1;
		} else {
			return dto1.getLetter().compareTo(dto2.getLetter());
		}
		
	}
}
