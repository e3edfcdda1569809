package com.tencent.assistant.model;

import com.tencent.wcs.jce.PCInfo;

/** A PC in the backup list; status is the row state that PCListLinearLayout sets (69904..69907). */
public class OnlinePCListItemModel {
    public String pcId;
    public String pcName;
    public int status;

    public OnlinePCListItemModel(PCInfo info) {
        this.pcId = info.pcId;
        this.pcName = info.pcName;
    }
}
