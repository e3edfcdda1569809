package com.tencent.assistant.adapter;

import android.widget.Button;

/**
 * 下载行的第二部分：编辑状态下代替状态按钮显示的删除按钮
 */
public class SecondaryViewHolder {
    public Button deleteButton;
}
