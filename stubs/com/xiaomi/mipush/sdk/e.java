// Stand-in for MiPush's MiPushCommandMessage under its obfuscated name e: a command's result.
package com.xiaomi.mipush.sdk;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class e implements Serializable {

    private final String command;
    private final ArrayList<String> arguments;
    private final long resultCode;
    private final String reason;

    public e(String command, List<String> arguments, long resultCode, String reason) {
        this.command = command;
        this.arguments = new ArrayList<String>(arguments);
        this.resultCode = resultCode;
        this.reason = reason;
    }

    /** command */
    public String a() { return command; }

    /** command arguments */
    public List<String> b() { return arguments; }

    /** result code, 0 on success */
    public long c() { return resultCode; }

    /** reason */
    public String d() { return reason; }
}
