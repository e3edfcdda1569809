/*
 * Name and icon URL of one game shown in a subject row.
 */
package com.tencent.assistant.activity.recommend;

public class SubjectGame {

    public String iconUrl;
    public String name;
}
