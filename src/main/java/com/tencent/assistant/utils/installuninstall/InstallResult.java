package com.tencent.assistant.utils.installuninstall;

/**
 * 一次 pm 安装、卸载命令的结果：是否成功，以及命令最后输出的错误行
 */
public class InstallResult {
    public boolean success;
    public String message;
}
