/*
 * Selects the list's last row, then reloads the adapter's messages and notifies the list; the
 * selection index is taken from the count before that reload.
 */
package com.elneria.app.presentation.view.adapters.message;

class ScrollToBottomTask implements Runnable {
    final MessageAdapter adapterHolder;

    ScrollToBottomTask(MessageAdapter adapter) {
        adapterHolder = adapter;
    }

    @Override
    public void run() {
        adapterHolder.listView.setSelection(adapterHolder.listView.getCount() - 1);
        adapterHolder.loadMessages();
        adapterHolder.notifyDataSetChanged();
    }
}
