/*
 * Holds the fields of a request keyed by an author id and encodes them as a JCE struct, binding
 * each field to a fixed numeric tag from 0 to 4. writeTo and readFrom must use the same tags, or
 * the struct stops matching its peer. authorId is the only field readFrom requires, and writeTo
 * skips contextData, appIdList or packageName when it is null. equals compares all five fields,
 * and display and displaySimple render them in tag order.
 */
package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class GetAuthorAppsRequest extends JceStruct implements Cloneable {
    /**
     * Type samples for readFrom, built on its first call and then shared by every instance; the
     * one-element list holding a Long tells the decoder the element type at tag 3.
     */
    static byte[] defaultContextData;
    static ArrayList defaultAppIdList;
    public long authorId = 0;
    public byte[] contextData = null;
    public int pageSize = 0;
    public ArrayList appIdList = null;
    public String packageName = "";

    @Override
    public boolean equals(Object obj) {
        boolean z = false;
        if (obj != null) {
            GetAuthorAppsRequest getAuthorAppsRequest = (GetAuthorAppsRequest) obj;
            if (JceUtil.equals(this.authorId, getAuthorAppsRequest.authorId) && JceUtil.equals(this.contextData, getAuthorAppsRequest.contextData) && JceUtil.equals(this.pageSize, getAuthorAppsRequest.pageSize) && JceUtil.equals(this.appIdList, getAuthorAppsRequest.appIdList) && JceUtil.equals(this.packageName, getAuthorAppsRequest.packageName)) {
                z = true;
            }
        }
        return z;
    }

    /**
     * Every call prints a stack trace and returns 0, so a hash-based collection gives all
     * instances the same hash.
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
     * Object.clone makes a shallow copy, so the clone shares the contextData array and the
     * appIdList list with this instance.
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
        // authorId and pageSize are primitives and are always written; the null checks below leave
        // the tags of the other fields out of the stream entirely.
        jceOutputStream.write(this.authorId, 0);
        if (this.contextData != null) {
            jceOutputStream.write(this.contextData, 1);
        }
        jceOutputStream.write(this.pageSize, 2);
        if (this.appIdList != null) {
            jceOutputStream.write(this.appIdList, 3);
        }
        if (this.packageName != null) {
            jceOutputStream.write(this.packageName, 4);
        }
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        // Tag 0 is read as required, so a stream without it fails to decode here.
        this.authorId = jceInputStream.read(this.authorId, 0, true);
        if (defaultContextData == null) {
            defaultContextData = new byte[1];
            defaultContextData[0] = (byte) 0;
        }
        this.contextData = (byte[]) jceInputStream.read(defaultContextData, 1, false);
        // Passing the current pageSize as the default leaves it as it was when tag 2 is absent.
        this.pageSize = jceInputStream.read(this.pageSize, 2, false);
        if (defaultAppIdList == null) {
            defaultAppIdList = new ArrayList();
            defaultAppIdList.add(Long.valueOf(0));
        }
        this.appIdList = (ArrayList) jceInputStream.read(defaultAppIdList, 3, false);
        this.packageName = jceInputStream.readString(4, false);
    }

    @Override
    public void display(StringBuilder stringBuilder, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(stringBuilder, i);
        jceDisplayer.display(this.authorId, "authorId");
        jceDisplayer.display(this.contextData, "contextData");
        jceDisplayer.display(this.pageSize, "pageSize");
        jceDisplayer.display(this.appIdList, "appIdList");
        jceDisplayer.display(this.packageName, "packageName");
    }

    @Override
    public void displaySimple(StringBuilder stringBuilder, int i) {
        // The flag is true for every field but the last, so no separator trails the single-line
        // form.
        JceDisplayer jceDisplayer = new JceDisplayer(stringBuilder, i);
        jceDisplayer.displaySimple(this.authorId, true);
        jceDisplayer.displaySimple(this.contextData, true);
        jceDisplayer.displaySimple(this.pageSize, true);
        jceDisplayer.displaySimple(this.appIdList, true);
        jceDisplayer.displaySimple(this.packageName, false);
    }
}
