/*
 * Holds a reply with a result code, an AutoDownloadUserInfo setting and three lists of
 * AutoDownloadInfo entries, and converts it to and from a tagged JCE struct. The wire order comes
 * from the tags in writeTo and readFrom, not from the field declarations. ret, setting and
 * autoDownloadUpdateList take tags 0 to 2 and are required. The new-app list and the self list at
 * tags 3 and 4 are optional. The getters and the one setter hand out or store the list references
 * directly.
 */
package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class GetAutoDownloadResponse extends JceStruct implements Cloneable {
    /**
     * Type samples built on the first readFrom and shared by all instances; the three lists get
     * separate samples even though each holds an AutoDownloadInfo.
     */
    static ArrayList defaultAutoDownloadNewAppList;
    static ArrayList defaultAutoDownloadSelfList;
    static ArrayList defaultAutoDownloadUpdateList;
    static AutoDownloadUserInfo defaultSetting;
    public ArrayList autoDownloadNewAppList = null;
    public ArrayList autoDownloadSelfList = null;
    public ArrayList autoDownloadUpdateList = null;
    public int ret = 0;
    public AutoDownloadUserInfo setting = null;

    public AutoDownloadUserInfo getSetting() {
        return this.setting;
    }

    public ArrayList getAutoDownloadUpdateList() {
        return this.autoDownloadUpdateList;
    }

    public ArrayList getAutoDownloadNewAppList() {
        return this.autoDownloadNewAppList;
    }

    /**
     * Replaces the list reference; if null is passed, writeTo then leaves out tag 3.
     */
    public void setAutoDownloadNewAppList(ArrayList arrayList) {
        this.autoDownloadNewAppList = arrayList;
    }

    public ArrayList getAutoDownloadSelfList() {
        return this.autoDownloadSelfList;
    }

    @Override
    public boolean equals(Object obj) {
        boolean z = false;
        if (obj != null) {
            GetAutoDownloadResponse getAutoDownloadResponse = (GetAutoDownloadResponse) obj;
            if (JceUtil.equals(this.ret, getAutoDownloadResponse.ret) && JceUtil.equals(this.setting, getAutoDownloadResponse.setting) && JceUtil.equals(this.autoDownloadUpdateList, getAutoDownloadResponse.autoDownloadUpdateList) && JceUtil.equals(this.autoDownloadNewAppList, getAutoDownloadResponse.autoDownloadNewAppList) && JceUtil.equals(this.autoDownloadSelfList, getAutoDownloadResponse.autoDownloadSelfList)) {
                z = true;
            }
        }
        return z;
    }

    /**
     * Every call prints a stack trace and returns 0, so all instances hash alike.
     */
    @Override
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Shallow copy: the clone shares setting and all three lists.
     */
    @Override
    public Object clone() {
        Object obj = null;
        try {
            obj = super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
        }
        return obj;
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.ret, 0);
        // setting and the update list are written without null checks because readFrom requires
        // tags 1 and 2.
        jceOutputStream.write(this.setting, 1);
        jceOutputStream.write(this.autoDownloadUpdateList, 2);
        // The two optional lists are left out of the stream when null.
        if (this.autoDownloadNewAppList != null) {
            jceOutputStream.write(this.autoDownloadNewAppList, 3);
        }
        if (this.autoDownloadSelfList != null) {
            jceOutputStream.write(this.autoDownloadSelfList, 4);
        }
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        // A stream missing any of tags 0 to 2 fails in the first three reads.
        this.ret = jceInputStream.read(this.ret, 0, true);
        if (defaultSetting == null) {
            defaultSetting = new AutoDownloadUserInfo();
        }
        // defaultSetting only names the struct type for tag 1; the field receives a new struct
        // decoded from the stream, not this sample.
        this.setting = (AutoDownloadUserInfo) jceInputStream.read(defaultSetting, 1, true);
        if (defaultAutoDownloadUpdateList == null) {
            defaultAutoDownloadUpdateList = new ArrayList();
            defaultAutoDownloadUpdateList.add(new AutoDownloadInfo());
        }
        this.autoDownloadUpdateList = (ArrayList) jceInputStream.read(defaultAutoDownloadUpdateList, 2, true);
        if (defaultAutoDownloadNewAppList == null) {
            defaultAutoDownloadNewAppList = new ArrayList();
            defaultAutoDownloadNewAppList.add(new AutoDownloadInfo());
        }
        // Tag 3 is decoded the same way as tag 2 but may be absent.
        this.autoDownloadNewAppList = (ArrayList) jceInputStream.read(defaultAutoDownloadNewAppList, 3, false);
        if (defaultAutoDownloadSelfList == null) {
            defaultAutoDownloadSelfList = new ArrayList();
            defaultAutoDownloadSelfList.add(new AutoDownloadInfo());
        }
        this.autoDownloadSelfList = (ArrayList) jceInputStream.read(defaultAutoDownloadSelfList, 4, false);
    }

    @Override
    public void display(StringBuilder stringBuilder, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(stringBuilder, i);
        jceDisplayer.display(this.ret, "ret");
        jceDisplayer.display(this.setting, "setting");
        jceDisplayer.display(this.autoDownloadUpdateList, "autoDownloadUpdateList");
        jceDisplayer.display(this.autoDownloadNewAppList, "autoDownloadNewAppList");
        jceDisplayer.display(this.autoDownloadSelfList, "autoDownloadSelfList");
    }

    @Override
    public void displaySimple(StringBuilder stringBuilder, int i) {
        // Only the last field passes false, so no separator follows it.
        JceDisplayer jceDisplayer = new JceDisplayer(stringBuilder, i);
        jceDisplayer.displaySimple(this.ret, true);
        jceDisplayer.displaySimple(this.setting, true);
        jceDisplayer.displaySimple(this.autoDownloadUpdateList, true);
        jceDisplayer.displaySimple(this.autoDownloadNewAppList, true);
        jceDisplayer.displaySimple(this.autoDownloadSelfList, false);
    }
}
