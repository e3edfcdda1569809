package com.tencent.assistant.component;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.tencent.assistant.activity.ShareBaseActivity;
import com.tencent.assistant.component.txscrollview.TXImageView;
import com.tencent.assistant.model.ShareAppModel;
import com.tencent.assistant.share.ShareBarController;
import com.tencent.qrom.tms.appstore.R;

/**
 * The share dialog of an app: its icon over the share bar. The bar shares through the activity's
 * default share engine while the dialog shows; each entry closes the dialog.
 */
public class ShareAppDialog extends Dialog {

    private final TXImageView imageView;
    private final ShareBarController controller;

    public ShareAppDialog(ShareBaseActivity activity, ShareAppModel model) {
        super(activity);
        setTitle(model.appName);
        setContentView(R.layout.share_app_dialog);
        imageView = (TXImageView) findViewById(R.id.share_image);
        imageView.updateImageView(model.iconUrl, R.drawable.pic_default_app, TXImageView.TXImageViewType.NETWORK_IMAGE_ICON);
        controller = new ShareAppDialogCallback(this, activity, (ShareAppBar) findViewById(R.id.share_bar));
        controller.setAppModel(model);
    }

    @Override
    protected void onStart() {
        super.onStart();
        controller.attach();
    }

    @Override
    protected void onStop() {
        controller.detach();
        super.onStop();
    }

    /** The picture the dialog shows, or null before it is a bitmap. */
    public Bitmap getShareBitmap() {
        Drawable drawable = imageView.getDrawable();
        return drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap() : null;
    }
}
