// Stand-in for the Easemob chat SDK 2.x: CmdMessageBody, the action string of a CMD (pass-through) message.
package com.easemob.chat;

public class CmdMessageBody extends MessageBody {
    public String action;
}
