package com.elneria.app.module.support.chat.applib.model;

import android.content.Context;

import com.elneria.app.module.database.impl.ZEZEDatabaseProvider;
import com.elneria.app.presentation.application.AppInitializer;
import com.elneria.app.presentation.model.dto.UntreatedInviteInfoDto;
import com.elneria.app.presentation.model.dto.chat.FriendContactsDto;
import com.elneria.app.presentation.model.dto.chat.UncertaintyContactsDto;

import java.util.ArrayList;
import java.util.List;

/**
 * 联系人数据库操作类
 * <p>
 * Keeps three tables in the chat database of the logged-in user: the friends
 * (FriendContactsDto, keyed by im_user), the friend-request messages (UncertaintyContactsDto,
 * keyed by im_user) and the requests not yet handled (UntreatedInviteInfoDto, keyed by uid, which
 * holds the requester's IM username). Lookups go through ORMLite's queryForEq, which passes the
 * value as a parameter.
 */
public class ContactsManagerDao {

	private static final String IM_USER_COLUMN = "im_user";
	private static final String UID_COLUMN = "uid";

	public ContactsManagerDao() {
	}

	private ZEZEDatabaseProvider getDatabase(Context context) {
		return AppInitializer.getChatDatabase(context);
	}

	// ------------------------------------------------------------------ friends

	/**
	 * The friend with this IM username, or null.
	 */
	public FriendContactsDto getContacts(Context context, String imUser) {
		ZEZEDatabaseProvider database = getDatabase(context);
		if (database == null || imUser == null) {
			return null;
		}
		List<FriendContactsDto> list = database.queryForEq(FriendContactsDto.class, IM_USER_COLUMN, imUser);
		return list != null && list.size() > 0 ? list.get(0) : null;
	}

	/**
	 * All stored friends; null when the table cannot be read.
	 */
	public List<FriendContactsDto> getContactsList(Context context) {
		ZEZEDatabaseProvider database = getDatabase(context);
		return database != null ? database.queryAll(FriendContactsDto.class) : null;
	}

	/**
	 * Inserts the friend, or updates the row with the same im_user.
	 */
	public void saveContacts(Context context, FriendContactsDto dto) {
		ZEZEDatabaseProvider database = getDatabase(context);
		if (database != null && dto != null) {
			database.save(dto);
		}
	}

	/**
	 * Stores one friend of a list fetched from the server.
	 */
	public void saveContactsList(Context context, FriendContactsDto dto) {
		saveContacts(context, dto);
	}

	/**
	 * Removes the stored friend with the im_user of dto. A null dto does nothing.
	 */
	public void deleteContacts(Context context, FriendContactsDto dto) {
		ZEZEDatabaseProvider database = getDatabase(context);
		if (database == null || dto == null || dto.getIm_user() == null) {
			return;
		}
		List<FriendContactsDto> list = database.queryForEq(FriendContactsDto.class, IM_USER_COLUMN, dto.getIm_user());
		if (list != null) {
			for (FriendContactsDto stored : list) {
				database.delete(stored);
			}
		}
	}

	// ------------------------------------------------------------------ friend-request messages

	/**
	 * Inserts the request message, or updates the one with the same im_user.
	 */
	public void saveMessageInform(Context context, UncertaintyContactsDto dto) {
		ZEZEDatabaseProvider database = getDatabase(context);
		if (database != null && dto != null) {
			database.save(dto);
		}
	}

	public void updataMessageInform(Context context, UncertaintyContactsDto dto) {
		ZEZEDatabaseProvider database = getDatabase(context);
		if (database != null && dto != null) {
			database.update(dto);
		}
	}

	public void deleteMessageInform(Context context, UncertaintyContactsDto dto) {
		ZEZEDatabaseProvider database = getDatabase(context);
		if (database == null || dto == null || dto.getIm_user() == null) {
			return;
		}
		List<UncertaintyContactsDto> list = database.queryForEq(UncertaintyContactsDto.class, IM_USER_COLUMN,
				dto.getIm_user());
		if (list != null) {
			for (UncertaintyContactsDto stored : list) {
				database.delete(stored);
			}
		}
	}

	/**
	 * The request message from this IM username, or null.
	 */
	public UncertaintyContactsDto queryMessageInform(Context context, String imUser) {
		ZEZEDatabaseProvider database = getDatabase(context);
		if (database == null || imUser == null) {
			return null;
		}
		List<UncertaintyContactsDto> list = database.queryForEq(UncertaintyContactsDto.class, IM_USER_COLUMN, imUser);
		return list != null && list.size() > 0 ? list.get(0) : null;
	}

	/**
	 * All request messages. Never null.
	 */
	public List<UncertaintyContactsDto> queryMessageInformList(Context context) {
		ZEZEDatabaseProvider database = getDatabase(context);
		List<UncertaintyContactsDto> list = database != null ? database.queryAll(UncertaintyContactsDto.class) : null;
		return list != null ? list : new ArrayList<UncertaintyContactsDto>();
	}

	// ------------------------------------------------------------------ requests not yet handled

	public void saveUntreatedInviteInfo(Context context, UntreatedInviteInfoDto dto) {
		ZEZEDatabaseProvider database = getDatabase(context);
		if (database != null && dto != null) {
			database.save(dto);
		}
	}

	/**
	 * Removes the rows with the uid of dto; only the uid needs to be set.
	 */
	public void deleteUntreatedInviteInfo(Context context, UntreatedInviteInfoDto dto) {
		ZEZEDatabaseProvider database = getDatabase(context);
		if (database == null || dto == null || dto.getUid() == null) {
			return;
		}
		List<UntreatedInviteInfoDto> list = database.queryForEq(UntreatedInviteInfoDto.class, UID_COLUMN, dto.getUid());
		if (list != null) {
			for (UntreatedInviteInfoDto stored : list) {
				database.delete(stored);
			}
		}
	}

	/**
	 * All requests not yet handled. Never null.
	 */
	public List<UntreatedInviteInfoDto> getUntreatedInviteInfoList(Context context) {
		ZEZEDatabaseProvider database = getDatabase(context);
		List<UntreatedInviteInfoDto> list = database != null ? database.queryAll(UntreatedInviteInfoDto.class) : null;
		return list != null ? list : new ArrayList<UntreatedInviteInfoDto>();
	}
}
