/*
 * Builds a request from a list of AppInfoForUpdate entries, a flag byte, two lists of
 * AppInfoForIgnore entries and a nested CheckSelfUpdateRequest, and encodes it as a tagged JCE
 * struct. Callers fill it through the setters, which store the passed references without copying,
 * and then writeTo serializes it. Only appInfoForUpdateList at tag 0 is required on read. The
 * other four fields are optional, and writeTo omits any of them that is null. equals compares all
 * five fields.
 */
package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class GetAutoDownloadRequest extends JceStruct implements Cloneable {
    /**
     * Type samples for readFrom, each created on the first call and then reused by every instance;
     * two of them hold an AppInfoForIgnore, because tags 2 and 4 share that element type.
     */
    static ArrayList defaultAppInfoForIgnoreList;
    static ArrayList defaultAppInfoForUpdateList;
    static CheckSelfUpdateRequest defaultCheckSelfUpdate;
    static ArrayList defaultIgnoreNewAppList;
    public ArrayList appInfoForIgnoreList = null;
    public ArrayList appInfoForUpdateList = null;
    public CheckSelfUpdateRequest checkSelfUpdate = null;
    public byte flag = (byte) 0;
    public ArrayList ignoreNewAppList = null;

    /**
     * Stores the caller's list itself, so later changes to that list show up when the request is
     * written.
     */
    public void setAppInfoForUpdateList(ArrayList arrayList) {
        this.appInfoForUpdateList = arrayList;
    }

    public void setFlag(byte b) {
        this.flag = b;
    }

    public void setAppInfoForIgnoreList(ArrayList arrayList) {
        this.appInfoForIgnoreList = arrayList;
    }

    public void setCheckSelfUpdate(CheckSelfUpdateRequest checkSelfUpdateRequest) {
        this.checkSelfUpdate = checkSelfUpdateRequest;
    }

    public void setIgnoreNewAppList(ArrayList arrayList) {
        this.ignoreNewAppList = arrayList;
    }

    @Override
    public boolean equals(Object obj) {
        boolean z = false;
        if (obj != null) {
            GetAutoDownloadRequest getAutoDownloadRequest = (GetAutoDownloadRequest) obj;
            if (JceUtil.equals(this.appInfoForUpdateList, getAutoDownloadRequest.appInfoForUpdateList) && JceUtil.equals(this.flag, getAutoDownloadRequest.flag) && JceUtil.equals(this.appInfoForIgnoreList, getAutoDownloadRequest.appInfoForIgnoreList) && JceUtil.equals(this.checkSelfUpdate, getAutoDownloadRequest.checkSelfUpdate) && JceUtil.equals(this.ignoreNewAppList, getAutoDownloadRequest.ignoreNewAppList)) {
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
     * Shallow copy: the clone shares the three lists and the nested CheckSelfUpdateRequest.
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
        // The update list is written with no null check, matching readFrom, which requires tag 0.
        jceOutputStream.write(this.appInfoForUpdateList, 0);
        jceOutputStream.write(this.flag, 1);
        if (this.appInfoForIgnoreList != null) {
            jceOutputStream.write(this.appInfoForIgnoreList, 2);
        }
        if (this.checkSelfUpdate != null) {
            // The nested request is written as a struct under tag 3 and encoded by its own
            // writeTo.
            jceOutputStream.write(this.checkSelfUpdate, 3);
        }
        if (this.ignoreNewAppList != null) {
            jceOutputStream.write(this.ignoreNewAppList, 4);
        }
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        // Decoding follows tag order 0 to 4; a stream lacking tag 0 fails at the first read.
        if (defaultAppInfoForUpdateList == null) {
            defaultAppInfoForUpdateList = new ArrayList();
            defaultAppInfoForUpdateList.add(new AppInfoForUpdate());
        }
        this.appInfoForUpdateList = (ArrayList) jceInputStream.read(defaultAppInfoForUpdateList, 0, true);
        // flag keeps its current value when tag 1 is absent.
        this.flag = jceInputStream.read(this.flag, 1, false);
        if (defaultAppInfoForIgnoreList == null) {
            defaultAppInfoForIgnoreList = new ArrayList();
            defaultAppInfoForIgnoreList.add(new AppInfoForIgnore());
        }
        this.appInfoForIgnoreList = (ArrayList) jceInputStream.read(defaultAppInfoForIgnoreList, 2, false);
        if (defaultCheckSelfUpdate == null) {
            defaultCheckSelfUpdate = new CheckSelfUpdateRequest();
        }
        // The default CheckSelfUpdateRequest only tells the decoder the struct type for tag 3.
        this.checkSelfUpdate = (CheckSelfUpdateRequest) jceInputStream.read(defaultCheckSelfUpdate, 3, false);
        if (defaultIgnoreNewAppList == null) {
            defaultIgnoreNewAppList = new ArrayList();
            defaultIgnoreNewAppList.add(new AppInfoForIgnore());
        }
        this.ignoreNewAppList = (ArrayList) jceInputStream.read(defaultIgnoreNewAppList, 4, false);
    }

    @Override
    public void display(StringBuilder stringBuilder, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(stringBuilder, i);
        jceDisplayer.display(this.appInfoForUpdateList, "appInfoForUpdateList");
        jceDisplayer.display(this.flag, "flag");
        jceDisplayer.display(this.appInfoForIgnoreList, "appInfoForIgnoreList");
        jceDisplayer.display(this.checkSelfUpdate, "checkSelfUpdate");
        jceDisplayer.display(this.ignoreNewAppList, "ignoreNewAppList");
    }

    @Override
    public void displaySimple(StringBuilder stringBuilder, int i) {
        // Only the last field passes false, so no separator trails the output.
        JceDisplayer jceDisplayer = new JceDisplayer(stringBuilder, i);
        jceDisplayer.displaySimple(this.appInfoForUpdateList, true);
        jceDisplayer.displaySimple(this.flag, true);
        jceDisplayer.displaySimple(this.appInfoForIgnoreList, true);
        jceDisplayer.displaySimple(this.checkSelfUpdate, true);
        jceDisplayer.displaySimple(this.ignoreNewAppList, false);
    }
}
