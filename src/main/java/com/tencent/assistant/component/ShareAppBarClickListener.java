/*
 * Routes clicks on the share bar's four targets to the matching ShareAppBar method, chosen by view
 * id: QQ, Qz, Wx and timeline.
 */
package com.tencent.assistant.component;

import android.view.View;

import com.tencent.assistant.component.listener.OnTMAClickListener;
import com.tencent.qrom.tms.appstore.R;

class ShareAppBarClickListener extends OnTMAClickListener {

    final ShareAppBar shareAppBar;

    ShareAppBarClickListener(ShareAppBar shareAppBar) {
        this.shareAppBar = shareAppBar;
    }

    public void onTMAClick(View v) {
        switch (v.getId()) {
            case R.id.tv_share_qq:
                this.shareAppBar.shareToQQ();
                return;
            case R.id.tv_share_qz:
                this.shareAppBar.shareToQz();
                return;
            case R.id.tv_share_wx:
                this.shareAppBar.shareToWx();
                return;
            case R.id.tv_share_timeline:
                this.shareAppBar.shareToTimeline();
                return;
            // A click from any other view id is ignored, so only those four ids lead to a share.
            default:
                return;
        }
    }
}
