/*
 * Holder for an info row's date text and its game information entries.
 */
package com.tencent.assistant.activity.recommend;

import java.util.ArrayList;

public class InfoSection {

    public String date;
    public ArrayList games;// 为list<GameInformation>

}
