// Stand-in for the Easemob chat SDK 2.x: EMChatConfig, here only its environment enum (EMChat.setEnv).
package com.easemob.chat;

public class EMChatConfig {
    public enum EMEnvMode { EMProductMode, EMSandboxMode }
}
