/*
 * One mixed recommendation row; the converter sets type and fills only the matching app or section
 * field, leaving the others null.
 */
package com.tencent.assistant.activity.recommend;

import com.tencent.assistant.model.SimpleAppModel;

public class MixedRecommendItem {

    public int type;// 类型
    public String title = null;
    public SimpleAppModel app = null;
    public NewestSection newestSection = null;
    public SubjectSection subjectSection = null;
    public InfoSection infoSection = null;

}
