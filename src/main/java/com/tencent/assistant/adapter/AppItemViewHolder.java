package com.tencent.assistant.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.assistant.component.AppStateButton;
import com.tencent.assistant.component.txscrollview.TXImageView;

/**
 * Holds the views of one app row, plus the group and child position and key the row was last bound with.
 */
public class AppItemViewHolder {
    public View rootView;
    public RelativeLayout contentLayout;
    public TXImageView appIcon;
    public AppStateButton stateButton;
    public TextView versionText;
    public ProgressBar progressBar;
    TextView nameText;
    TextView sizeText;
    TextView statusText;
    public int childPosition;
    public int groupPosition;
    public String key;
    public RelativeLayout groupLayout;
    public RelativeLayout bottomLayout;
    public ImageView lastLineView;
}
