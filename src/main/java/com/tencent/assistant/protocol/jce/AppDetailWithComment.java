/*
 * Wraps the app detail for the detail page in two nested JCE structs. The outer struct holds the
 * AppDetail at tag 0. AppDetail holds the app's simple detail at tag 0 and its APK list at tag 1.
 * Each struct writes a field only when it is non-null and reads every tag as optional.
 */
package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

/** Full app detail as loaded for the detail page: the app detail (app info and APK list). */
@SuppressWarnings("unchecked")
public final class AppDetailWithComment extends JceStruct {
    static AppDetail defaultAppDetail;
    public AppDetail appDetail = null;

    public AppDetailWithComment() {
    }

    @Override
    public void writeTo(JceOutputStream os) {
        if (this.appDetail != null) {
            os.write(this.appDetail, 0);
        }
    }

    @Override
    public void readFrom(JceInputStream is) {
        // Built once on the first read and shared by all instances; it tells the reader which
        // struct type tag 0 holds.
        if (defaultAppDetail == null) {
            defaultAppDetail = new AppDetail();
        }
        this.appDetail = (AppDetail) is.read(defaultAppDetail, 0, false);
    }

    /** App detail body: the app's basic info (with category name) and its APKs. */
    public static final class AppDetail extends JceStruct {
        static AppSimpleDetail defaultAppInfo;
        static ArrayList<ApkInfo> defaultApkList;
        public AppSimpleDetail appInfo = null;
        public ArrayList<ApkInfo> apkList = null;

        public AppDetail() {
        }

        @Override
        public void writeTo(JceOutputStream os) {
            if (this.appInfo != null) {
                os.write(this.appInfo, 0);
            }
            if (this.apkList != null) {
                os.write(this.apkList, 1);
            }
        }

        @Override
        public void readFrom(JceInputStream is) {
            if (defaultAppInfo == null) {
                defaultAppInfo = new AppSimpleDetail();
            }
            this.appInfo = (AppSimpleDetail) is.read(defaultAppInfo, 0, false);
            // The template list holds one empty ApkInfo, so the reader decodes tag 1 as a list of
            // ApkInfo structs.
            if (defaultApkList == null) {
                defaultApkList = new ArrayList<ApkInfo>();
                defaultApkList.add(new ApkInfo());
            }
            this.apkList = (ArrayList<ApkInfo>) is.read(defaultApkList, 1, false);
        }
    }
}
