/*
 * Runs a friend request off the main thread and reports the outcome as a string resource id.
 * doInBackground rejects adding oneself. When the target is already among the stored contacts, it
 * answers with a friend or blocked state. Otherwise it sends the request through the chat SDK and
 * stores a pending record. onPostExecute then shows that id as a toast and tells the callback
 * whether the request went out.
 */
package com.elneria.app.presentation.presenter.messager;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;

import com.easemob.chat.EMContactManager;
import com.easemob.exceptions.EaseMobException;
import com.elneria.app.R;
import com.elneria.app.library.utils.ToastUtils;
import com.elneria.app.library.utils.UserUtils;
import com.elneria.app.module.support.chat.applib.model.ContactsManagerDao;
import com.elneria.app.presentation.model.business.message.UConcactsUtils;
import com.elneria.app.presentation.model.dto.PersionInfoBean;
import com.elneria.app.presentation.model.dto.chat.FriendContactsDto;
import com.elneria.app.presentation.model.dto.chat.UncertaintyContactsDto;
import com.elneria.app.presentation.presenter.listener.LoginManager;
import com.elneria.app.presentation.view.activitys.friend.BooleanCallback;

import java.util.List;

public class AddContactTask extends AsyncTask<Object, Integer, Integer>{

	private Context context;
	private BooleanCallback resultCallback;

	public AddContactTask(Context context, BooleanCallback resultCallback){
		this.context = context;
		this.resultCallback = resultCallback;
	}

	@Override
	protected Integer doInBackground(Object... params) {
		// Arguments are positional: the target user's info, the request reason, then the contacts
		// DAO; a different order fails these casts.
		PersionInfoBean bean = (PersionInfoBean)params[0];		
		String reason = (String)params[1];
		ContactsManagerDao contactsDao = (ContactsManagerDao)params[2];
		int result = 0;

		// The logged-in user's IM id is compared with the target's; equal ids skip every lookup
		// and yield the self state.
		if(!UserUtils.getInstance().getlogin().getIm_user().equals(bean.getIm_user())){
			List<FriendContactsDto> contactsList = contactsDao.getContactsList(context);
			for(FriendContactsDto dto : contactsList){
				// Stored contacts with a null IM id are skipped rather than compared.
				if(dto.getIm_user() != null && dto.getIm_user().equals(bean.getIm_user())){
					// already a contact: report whether the user is blocked
					List<String> listUser = EMContactManager.getInstance().getBlackListUsernames();
					if(listUser.contains(bean.getIm_user())){
						result = R.string.blocked_state_friend;
					}else{
						result = R.string.state_friend;
					}
					return result;
				}
		    }
			try {
				EMContactManager.getInstance().addContact(bean.getIm_user(), reason);
				UncertaintyContactsDto dto = UConcactsUtils.copyPersionInfoBean(bean);
				LoginManager manager = LoginManager.getInstance();

				// The pending record is tagged with the requester's IM id, read from the
				// LoginManager login item.
				dto.setRequestid(manager.getLoginItem().getIm_user());
				contactsDao.saveMessageInform(context, dto);
				result = R.string.send_successful;
			} catch (EaseMobException e) {
				e.printStackTrace();
				// A send failure returns at once, so no pending record is saved for it.
				return R.string.request_add_buddy_failure;
			}
		}else{
			// the user tried to add themselves
			result = R.string.state_oneself;
		}
		return result;
	}

	@Override
	protected void onPostExecute(Integer result) {
		handleResult(result);
	}

	protected void handleResult(Integer result){
		super.onPostExecute(result);
		ToastUtils.showShortToast(context, result);
		// Only a sent request counts as success, and success also finishes the hosting screen, so
		// the context must be an Activity.
		if(R.string.send_successful == result){
			resultCallback.onResult(true);
			((Activity)context).finish();
		}else{
			resultCallback.onResult(false);
		}
	}
}
