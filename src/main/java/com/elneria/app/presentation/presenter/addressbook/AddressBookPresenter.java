/*
 * Forwards business-layer results to a registered PresenterResultListener and, separately, reads
 * the device contacts. loadContacts runs a ContactsLoadTask: its background step calls
 * readContacts to build PersionInfoBean entries from the contacts provider, and its result goes to
 * the TaskCallback's onUpdate on the main thread. saveContacts and loadSavedContacts store and
 * restore a contact list as JSON in preferences under ADDRESS_DATA_KEY. joinTelephones turns a
 * list into a comma-separated string of numbers.
 */
package com.elneria.app.presentation.presenter.addressbook;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.Contacts;
import android.text.TextUtils;

import com.elneria.app.library.utils.PreferencesUtils;
import com.elneria.app.module.netwock.Page;
import com.elneria.app.presentation.model.business.BaseBizListener;
import com.elneria.app.presentation.model.business.addressbook.AddressBookBiz;
import com.elneria.app.presentation.model.dto.PersionInfoBean;
import com.elneria.app.presentation.presenter.PresenterResultListener;
import com.elneria.app.presentation.presenter.Presenter;
import com.elneria.app.presentation.presenter.TaskCallback;
import com.elneria.app.presentation.presenter.commit.FastJsonHelper;

import java.util.ArrayList;
import java.util.List;

public class AddressBookPresenter implements BaseBizListener, Presenter {
    private AddressBookBiz biz;
    private PresenterResultListener listener;
    private android.content.Context context;
    private android.os.Handler handler = new android.os.Handler();
	/**
	 * Preference key shared by saveContacts and loadSavedContacts; each save overwrites the list
	 * stored before.
	 */
	public static final String ADDRESS_DATA_KEY = "addressdata";

    public AddressBookPresenter(android.content.Context context) {
        initPresenter(context);
        this.context = context;
    }

    /**
     * Results from AddressBookBiz are passed on unchanged, and dropped when no listener has been
     * set.
     */
    @Override
    public void dataResult(Object data, Page page, int RequestCode) {
        if (listener != null) {
            listener.dataResult(data, page, RequestCode);
        }
    }

    @Override
    public void errerResult(int code, String msg) {
        if (listener != null) {
            listener.errerResult(code, msg);
        }
    }

    @Override
    public void initPresenter(android.content.Context context) {
        biz = new AddressBookBiz(context);
        biz.registerListener(this);
    }

    @Override
    public void registerListener(Object listener) {
        setListener((PresenterResultListener) listener);
    }

    @Override
    public void onExecute(Object... objs) {
        biz.startData(objs);
    }

    public void setListener(PresenterResultListener listener) {
        this.listener = listener;
    }
    
    /**
     * Each call starts a new ContactsLoadTask. Its callback hears onTaskStart on the main thread,
     * then onTaskFinish on the worker thread, then onUpdate with the list back on the main thread.
     */
    public void loadContacts(TaskCallback<List<PersionInfoBean>> callback) {
        new ContactsLoadTask(context, callback)
                .execute();
    }
    
    static class ContactsLoadTask extends
    	AsyncTask<Void, Void, List<PersionInfoBean>> {

    	Context context;
    	TaskCallback<List<PersionInfoBean>> callback;
    	
		public ContactsLoadTask(Context context, TaskCallback<List<PersionInfoBean>> callback) {
			this.context = context;
			this.callback = callback;
		}

		@Override
		protected List<PersionInfoBean> doInBackground(Void... params) {
			return queryContacts(params);
		}

		@Override
		protected void onPostExecute(List<PersionInfoBean> result) {
			deliverContacts(result);
		}

		/**
		 * onTaskFinish is called here on the worker thread before readContacts runs, so it fires
		 * before any contact has been read.
		 */
		protected List<PersionInfoBean> queryContacts(Void[] params) {
			if(null != callback) callback.onTaskFinish();
			return readContacts(context);
        }

		protected void onPreExecute() {
			super.onPreExecute();
			if(null != callback) {
				callback.onTaskStart();
			}
		}
		
		/**
		 * The list is wrapped in a one-element array so the varargs onUpdate sees it as result[0].
		 */
		protected void deliverContacts(List<PersionInfoBean> result) {
			super.onPostExecute(result);
			if(null != callback) {
				callback.onUpdate(new List[] { result });
			}
		}
    }

    /**
     * Skips entries with empty numbers and then drops the trailing comma: numbers "123", "" and
     * "456" give "123,456". A null or empty list gives an empty string.
     */
    public String joinTelephones(List<PersionInfoBean> list) {
        StringBuffer mobiles = new StringBuffer();
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                if (!TextUtils.isEmpty(list.get(i).getTelphone())) {
                    mobiles.append(list.get(i).getTelphone() + ",");
                }
            }
            if (mobiles.length() > 0) {
                mobiles.deleteCharAt(mobiles.length() - 1);
            }
        }
        return mobiles.toString();
    }
    
    /**
     * Walks all contacts sorted by localized display name. For each contact that reports a number
     * it runs one extra Phone query and keeps only the first number row.
     */
    public static List<PersionInfoBean> readContacts(Context context) {
    	// 获取手机通讯录的联系人
    	final List<PersionInfoBean> contacts = new ArrayList<PersionInfoBean>();
    	Cursor cursor = context.getContentResolver()
    			.query(Contacts.CONTENT_URI, null, null, null,
						"display_name COLLATE LOCALIZED ASC");
    	if(null != cursor) {
    		if (cursor.moveToFirst()) {
    			do{
    				String contactId = cursor.getString(cursor
    						.getColumnIndex(Contacts._ID));
    				String displayName = cursor.getString(cursor.getColumnIndex(
    						ContactsContract.Contacts.DISPLAY_NAME));
    				String phoneNumber = "";
    				int hasPhone = cursor.getInt(cursor.getColumnIndex(
    						Contacts.HAS_PHONE_NUMBER));
    				if(hasPhone > 0) {
    					Cursor phones = context.getContentResolver()
    							.query(Phone.CONTENT_URI, null, 
    									Phone.CONTACT_ID + " = " + contactId, 
    									null, null);
    					// When there are no phone rows the number is left null, and the empty
    					// check below then drops the contact.
    					if(phones.moveToFirst()) {
    						phoneNumber = phones.getString(phones.getColumnIndex(
    								Phone.NUMBER));
    					} else {
    						phoneNumber = null;
    					}
    					phones.close();
    				}
    				long photoId = cursor.getLong(cursor.getColumnIndex(Contacts.PHOTO_ID));
    				Uri headImageUri = null;
    				// The URI is the contact's own URI built from its id, not from photoId;
    				// photoId only decides whether a URI is set at all.
    				if(photoId > 0) {
    					headImageUri = ContentUris.withAppendedId(
    							Contacts.CONTENT_URI, 
    							Long.valueOf(contactId).longValue());
    				}
    				// Contacts lacking a name or a number are skipped. A continue inside a
    				// do-while still evaluates moveToNext, so the loop advances.
    				if (TextUtils.isEmpty(phoneNumber) 
    						|| TextUtils.isEmpty(displayName)) {
						continue;
					}
    				final PersionInfoBean p = buildContact(displayName, phoneNumber, headImageUri);
    				contacts.add(p);
    			} while (cursor.moveToNext());
    		}
    		cursor.close();
    	}
		return contacts;
    }
    
	private static PersionInfoBean buildContact(String name, String phoneNum, Uri headImageUri) {
		final PersionInfoBean p = new PersionInfoBean();
		// An empty uid marks a contact read from the phone; AddressBookSortListener stops copying
		// saved entries at the first such uid.
		p.setUid("");
		p.setNickName(name);
		p.setTelphone(phoneNum);
		p.setHeaderIcon(headImageUri);
		return p;
	}

	/**
	 * Serializes the whole list with FastJsonHelper and replaces whatever was stored under
	 * ADDRESS_DATA_KEY.
	 */
	public void saveContacts(List<PersionInfoBean> datas) {
		String data = FastJsonHelper.createJsonString(datas);
		PreferencesUtils.savePrefString(context, ADDRESS_DATA_KEY, data);
	}
	
	public List<PersionInfoBean> loadSavedContacts() {
		return FastJsonHelper.getListObject(
				PreferencesUtils.loadPrefString(context, ADDRESS_DATA_KEY),
				PersionInfoBean.class);
	}
}
