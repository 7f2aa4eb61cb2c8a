// Stand-in for the Easemob chat SDK 2.x: EMContactManager, friends and black lists of every user, kept in memory.
// addContact records an invitation the invitee's EMContactListener hears (at once when the invitee is the
// logged-in user, else on the invitee's next login); accepting, refusing and deleting are told to the other side
// the same way. A user on someone's black list cannot send to them (EMChatManager.sendMessage fails).
package com.easemob.chat;

import com.easemob.exceptions.EaseMobException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class EMContactManager {
    private static EMContactManager instance;
    /** user -> contacts */
    private final Map<String, Set<String>> contacts = new HashMap<String, Set<String>>();
    /** user -> blocked user -> blocked both ways (the owner does not send to them either) */
    private final Map<String, LinkedHashMap<String, Boolean>> blackLists = new HashMap<String, LinkedHashMap<String, Boolean>>();
    /** invitee -> inviter -> reason */
    private final Map<String, LinkedHashMap<String, String>> invitations = new HashMap<String, LinkedHashMap<String, String>>();
    private EMContactListener listener;

    public static synchronized EMContactManager getInstance() {
        if (instance == null) {
            instance = new EMContactManager();
        }
        return instance;
    }

    /** The one listener of this process; it hears the events of whichever user is logged in. */
    public void setContactListener(EMContactListener listener) {
        this.listener = listener;
    }

    /** Sends the logged-in user's friend invitation to user, with a reason the invitee's listener gets. */
    public void addContact(final String user, final String reason) throws EaseMobException {
        final String me = requireUser();
        if (user == null || user.length() == 0 || user.equals(me)) {
            throw new EaseMobException("cannot invite " + user);
        }
        if (blocked(user, me)) {
            throw new EaseMobException(user + " has blocked " + me);
        }
        invitationsOf(user).put(me, reason);
        EMChatManager.getInstance().runFor(user, new Runnable() {
            @Override
            public void run() {
                if (EMChatManager.getInstance().getChatOptions().getAcceptInvitationAlways()) {
                    accept(user, me);
                } else if (listener != null) {
                    listener.onContactInvited(me, reason);
                }
            }
        });
    }

    public void deleteContact(final String user) throws EaseMobException {
        final String me = requireUser();
        contactsOf(me).remove(user);
        contactsOf(user).remove(me);
        EMChatManager.getInstance().runFor(user, new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onContactDeleted(new ArrayList<String>(Collections.singletonList(me)));
                }
            }
        });
    }

    /** The logged-in user's contacts. */
    /** Blocks user for the logged-in user; bothWays also stops the owner sending to them. */
    public void addUserToBlackList(String user, boolean bothWays) throws EaseMobException {
        String me = requireUser();
        if (user == null || user.length() == 0) {
            throw new EaseMobException("no user to block");
        }
        blackListOf(me).put(user, bothWays);
    }

    public void deleteUserFromBlackList(String user) throws EaseMobException {
        blackListOf(requireUser()).remove(user);
    }

    public List<String> getBlackListUsernames() {
        String me = EMChatManager.getInstance().getCurrentUser();
        return me == null ? new ArrayList<String>() : new ArrayList<String>(blackListOf(me).keySet());
    }

    /** Whether a message from sender to receiver is stopped by either one's black list. */
    boolean blocked(String receiver, String sender) {
        return blackListOf(receiver).containsKey(sender) || Boolean.TRUE.equals(blackListOf(sender).get(receiver));
    }

    /** Throws unless invitee holds an invitation from inviter. */
    void requireInvitation(String invitee, String inviter) throws EaseMobException {
        if (!invitationsOf(invitee).containsKey(inviter)) {
            throw new EaseMobException("no invitation from " + inviter);
        }
    }

    /** invitee takes inviter's invitation: both become contacts; both sides are told. */
    void accept(final String invitee, final String inviter) {
        invitationsOf(invitee).remove(inviter);
        contactsOf(invitee).add(inviter);
        contactsOf(inviter).add(invitee);
        EMChatManager.getInstance().runFor(inviter, new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onContactAgreed(invitee);
                    listener.onContactAdded(new ArrayList<String>(Collections.singletonList(invitee)));
                }
            }
        });
        EMChatManager.getInstance().runFor(invitee, new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onContactAdded(new ArrayList<String>(Collections.singletonList(inviter)));
                }
            }
        });
    }

    void refuse(final String invitee, String inviter) {
        invitationsOf(invitee).remove(inviter);
        EMChatManager.getInstance().runFor(inviter, new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onContactRefused(invitee);
                }
            }
        });
    }

    static String requireUser() throws EaseMobException {
        String me = EMChatManager.getInstance().getCurrentUser();
        if (me == null) {
            throw new EaseMobException("not logged in");
        }
        return me;
    }

    private Set<String> contactsOf(String user) {
        Set<String> s = contacts.get(user);
        if (s == null) {
            s = new LinkedHashSet<String>();
            contacts.put(user, s);
        }
        return s;
    }

    private LinkedHashMap<String, Boolean> blackListOf(String user) {
        LinkedHashMap<String, Boolean> m = blackLists.get(user);
        if (m == null) {
            m = new LinkedHashMap<String, Boolean>();
            blackLists.put(user, m);
        }
        return m;
    }

    private LinkedHashMap<String, String> invitationsOf(String user) {
        LinkedHashMap<String, String> m = invitations.get(user);
        if (m == null) {
            m = new LinkedHashMap<String, String>();
            invitations.put(user, m);
        }
        return m;
    }
}
