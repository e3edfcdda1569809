package com.tencent.assistant.activity.item.adapter;

/**
 * 滚动文字的一行
 */
public class FlipTxtItem {
    public String text;
}
