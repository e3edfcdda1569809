package com.tencent.assistant.utils;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceStruct;

/**
 * 字节与 JCE 结构之间的转换
 */
public class JceUtils {

    /** 按 cls 的结构解出 data；data 为 null 或解不出时返回 null */
    public static JceStruct bytesToJce(byte[] data, Class<? extends JceStruct> cls) {
        try {
            JceStruct struct = cls.newInstance();
            struct.readFrom(new JceInputStream(data));
            return struct;
        } catch (Exception e) {
            return null;
        }
    }
}
