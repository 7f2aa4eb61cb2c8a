/*
 * Fetches a voice message's content off the UI thread through the chat manager. Afterwards it
 * redraws the owning player's adapter on the UI thread so the row can show the new state.
 */
package com.elneria.app.presentation.view.fragements.chat;

import android.os.AsyncTask;

import com.easemob.chat.EMChatManager;

class FetchMessageTask extends AsyncTask<Void, Void, Void> {
    final VoicePlayer owner;

    FetchMessageTask(VoicePlayer owner) {
        super();
        this.owner = owner;
    }

    @Override
    protected Void doInBackground(Void... params) {
        EMChatManager.getInstance().asyncFetchMessage(owner.message);
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);
        owner.adapter.notifyDataSetChanged();
    }
}
