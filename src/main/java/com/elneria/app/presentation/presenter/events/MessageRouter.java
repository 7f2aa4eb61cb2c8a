/*
 * Routes a message id and its ChatHelper.MessageViewHolder to the MessageHandler registered for
 * that id, calling subscribe or subscribeDelayed on it. Ids without a handler are ignored. The
 * static map holds one handler per id, and registering again replaces it.
 */
package com.elneria.app.presentation.presenter.events;

import com.elneria.app.presentation.presenter.messager.ChatHelper;

import java.util.HashMap;
import java.util.Map;

public class MessageRouter {

    private static MessageRouter instance;
    private static Map<String, MessageHandler> handlers = new HashMap<>();

    /**
     * The containsKey guard makes an unregistered id a no-op instead of a call on null.
     */
    public void dispatch(String messageId, ChatHelper.MessageViewHolder holder){
        if (handlers.containsKey(messageId)){
            MessageHandler handler = handlers.get(messageId);
            handler.subscribe(messageId, holder);
        }
    }

    public void dispatchDelayed(String messageId, ChatHelper.MessageViewHolder holder, long delay){
        if (handlers.containsKey(messageId)){
            MessageHandler handler = handlers.get(messageId);
            handler.subscribeDelayed(messageId, holder, delay);
        }
    }

    public static MessageRouter getInstance(){
        if (instance == null) instance = new MessageRouter();
        return instance;
    }

    public void register(MessageHandler handler, String messageId){
        if (handler != null && messageId != null){
            handlers.put(messageId, handler);
        }
    }

    /**
     * Drops all handlers; later dispatches do nothing until ids are registered again.
     */
    public void clear(){
        handlers.clear();
    }

    public boolean isRegistered(String messageId){
        return handlers.containsKey(messageId);
    }
}
