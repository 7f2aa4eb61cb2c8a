/*
 * Stores a list of contacts through the DAO off the main thread, then reloads the full stored list
 * and publishes it through ResultDispatcher. Only the first list argument is used, and the task
 * returns true once the loop finishes. An empty list saves nothing but still triggers the reload
 * and publish.
 */
package com.elneria.app.presentation.presenter.messager;

import android.content.Context;
import android.os.AsyncTask;

import com.elneria.app.module.support.chat.applib.model.ContactsManagerDao;
import com.elneria.app.presentation.model.dto.chat.FriendContactsDto;
import com.elneria.app.presentation.presenter.events.ResultDispatcher;

import java.util.List;

public class SaveContactsTask extends AsyncTask<List<FriendContactsDto>, Integer, Boolean> {

	private Context context;
	private ContactsManagerDao contactsDao;
	
	public SaveContactsTask(Context context, ContactsManagerDao contactsDao){
		this.context = context;
		this.contactsDao = contactsDao;
	}
	
	@Override
	protected Boolean doInBackground(List<FriendContactsDto>... params) {
		for(int i=0;i<params[0].size();i++){
			contactsDao.saveContactsList(context, params[0].get(i));
		}		
		return true;
	}

	@Override
	protected void onPostExecute(Boolean result) {
		onSaveFinished(result);
	}
	
	protected void onSaveFinished(Boolean result){
		super.onPostExecute(result);
		// The reload runs on the main thread after saving and is sent with a null second argument
		// and code 1.
		ResultDispatcher.getInstance().dataResult(contactsDao.getContactsList(context),null,1);
	}

}
