/*
 * Holds the title, subtitle and action button views of one download row, together with the
 * DownloadInfoMultiAdapter that created it.
 */
package com.tencent.assistant.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

class DownloadInfoViewHolder {
    View itemView;
    final DownloadInfoMultiAdapter adapter;
    TextView titleView;
    TextView subtitleView;
    Button actionButton;

    DownloadInfoViewHolder(DownloadInfoMultiAdapter downloadInfoMultiAdapter) {
        this.adapter = downloadInfoMultiAdapter;
    }
}
