package com.tencent.assistant.utils.installuninstall;

/**
 * The result of one pm install or uninstall command: whether it succeeded, and the last error line the command printed.
 */
public class InstallResult {
    public boolean success;
    public String message;
}
