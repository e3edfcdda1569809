/*
 * Encodes and decodes one APK's permission list as an optional string list at tag 0. A null list
 * writes an empty struct.
 */
package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

/** One APK of an app detail: the permissions it requests. */
@SuppressWarnings("unchecked")
public final class ApkInfo extends JceStruct {
    static ArrayList<String> defaultPermissionList;
    public ArrayList<String> permissionList = null;

    public ApkInfo() {
    }

    @Override
    public void writeTo(JceOutputStream os) {
        if (this.permissionList != null) {
            os.write(this.permissionList, 0);
        }
    }

    @Override
    public void readFrom(JceInputStream is) {
        // This template is built once and shared by every instance. Its single string gives the
        // reader the element type for tag 0.
        if (defaultPermissionList == null) {
            defaultPermissionList = new ArrayList<String>();
            defaultPermissionList.add("");
        }
        this.permissionList = (ArrayList<String>) is.read(defaultPermissionList, 0, false);
    }
}
