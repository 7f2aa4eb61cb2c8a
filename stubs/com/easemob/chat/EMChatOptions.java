// Stand-in for the Easemob chat SDK 2.x: EMChatOptions, the chat settings EMChatManager and EMContactManager
// follow: auto-accept of friend invitations, read and delivery acks, how many messages a login loads per chat.
package com.easemob.chat;

public class EMChatOptions {
    private boolean acceptInvitationAlways = false;
    private boolean useRoster = false;
    private boolean requireAck = true;
    private boolean requireDeliveryAck = false;
    private int numberOfMessagesLoaded = 20;

    public void setAcceptInvitationAlways(boolean value) {
        acceptInvitationAlways = value;
    }

    boolean getAcceptInvitationAlways() {
        return acceptInvitationAlways;
    }

    /** Kept for completeness: this stand-in's contact list is always its own in-memory roster. */
    public void setUseRoster(boolean value) {
        useRoster = value;
    }

    public void setRequireAck(boolean value) {
        requireAck = value;
    }

    boolean getRequireAck() {
        return requireAck;
    }

    public void setRequireDeliveryAck(boolean value) {
        requireDeliveryAck = value;
    }

    boolean getRequireDeliveryAck() {
        return requireDeliveryAck;
    }

    public void setNumberOfMessagesLoaded(int count) {
        numberOfMessagesLoaded = count;
    }

    int getNumberOfMessagesLoaded() {
        return numberOfMessagesLoaded;
    }
}
