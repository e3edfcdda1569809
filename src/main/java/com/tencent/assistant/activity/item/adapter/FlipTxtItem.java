package com.tencent.assistant.activity.item.adapter;

/**
 * One line of scrolling text.
 */
public class FlipTxtItem {
    public String text;
}
