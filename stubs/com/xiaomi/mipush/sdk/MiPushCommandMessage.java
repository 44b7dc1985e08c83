/* Stand-in for the Xiaomi MiPush SDK (no registry here serves it): MiPushCommandMessage. */
package com.xiaomi.mipush.sdk;

import java.util.List;

public class MiPushCommandMessage {

    String command;
    long resultCode;
    List<String> commandArguments;

    /** The command, e.g. "register". */
    public String getCommand() {
        return command;
    }

    /** 0 for success. */
    public long getResultCode() {
        return resultCode;
    }

    /** The command's arguments: the registration id for "register". */
    public List<String> getCommandArguments() {
        return commandArguments;
    }
}
