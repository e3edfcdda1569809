/*
 * Carries one shortcut's data as JCE tags 0 to 4: four strings and a nested ActionUrl, each
 * written only when non-null. The getters return the fields directly and apply no defaults beyond
 * what readFrom left in them.
 */
package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/** A desktop shortcut to create: icon, target package with channel and name, or a web link. */
public final class DesktopShortCut extends JceStruct {
    /**
     * Decode template for tag 4, made on the first readFrom and then shared by every instance.
     */
    static ActionUrl defaultAction;
    public String iconUrl = "";
    public String pkgName = "";
    public String channelId = "";
    public String appName = "";
    public ActionUrl action = null;

    public DesktopShortCut() {
    }

    public String getIconUrl() {
        return this.iconUrl;
    }

    public String getPkgName() {
        return this.pkgName;
    }

    public String getChannelId() {
        return this.channelId;
    }

    public String getAppName() {
        return this.appName;
    }

    /**
     * On a fresh object this returns null until readFrom runs or a caller sets the field, unlike
     * the string getters, which start as empty strings.
     */
    public ActionUrl getAction() {
        return this.action;
    }

    @Override
    public void writeTo(JceOutputStream os) {
        if (this.iconUrl != null) {
            os.write(this.iconUrl, 0);
        }
        if (this.pkgName != null) {
            os.write(this.pkgName, 1);
        }
        if (this.channelId != null) {
            os.write(this.channelId, 2);
        }
        if (this.appName != null) {
            os.write(this.appName, 3);
        }
        if (this.action != null) {
            os.write(this.action, 4);
        }
    }

    @Override
    public void readFrom(JceInputStream is) {
        this.iconUrl = is.read(this.iconUrl, 0, false);
        this.pkgName = is.read(this.pkgName, 1, false);
        this.channelId = is.read(this.channelId, 2, false);
        this.appName = is.read(this.appName, 3, false);
        // Built lazily, so no ActionUrl template is allocated until a shortcut is first decoded.
        if (defaultAction == null) {
            defaultAction = new ActionUrl();
        }
        this.action = (ActionUrl) is.read(defaultAction, 4, false);
    }
}
