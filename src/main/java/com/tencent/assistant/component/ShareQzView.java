/*
 * Builds the Qzone share form from a ShareModel. An app model puts its name in the title and its
 * custom description in the text. Any other model is cast to ShareBaseModel and puts its title and
 * summary there instead. Both buttons go to one ShareQzClickListener built with this view.
 */
package com.tencent.assistant.component;

import android.content.Context;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.assistant.model.ShareAppModel;
import com.tencent.assistant.model.ShareBaseModel;
import com.tencent.assistant.model.ShareModel;
import com.tencent.qrom.tms.appstore.R;

/**
 * The Qzone share form: the shared app's name or page title, an editable text (the app's own
 * description when left empty), cancel and submit.
 */
public class ShareQzView extends LinearLayout {

    /** The form's two buttons. */
    public interface ShareListener {

        void onCancel();

        void onSubmit();
    }

    /**
     * Exactly one of the two models is set by the constructor, chosen by the model's type; the
     * other stays null.
     */
    ShareAppModel appShareModel;
    ShareBaseModel urlShareModel;
    EditText contentInput;
    ShareListener shareListener;

    public ShareQzView(Context context, ShareModel model, ShareListener listener) {
        super(context);
        setOrientation(VERTICAL);
        inflate(context, R.layout.share_qz_view, this);
        contentInput = (EditText) findViewById(R.id.share_qz_content);
        TextView title = (TextView) findViewById(R.id.share_qz_title);
        // A null model is not an instance of ShareAppModel, so it takes the else branch; reading
        // its title then throws NullPointerException.
        if (model instanceof ShareAppModel) {
            appShareModel = (ShareAppModel) model;
            title.setText(appShareModel.appName);
            contentInput.setText(appShareModel.customDescription);
        } else {
            urlShareModel = (ShareBaseModel) model;
            title.setText(urlShareModel.title);
            contentInput.setText(urlShareModel.summary);
        }
        shareListener = listener;
        ShareQzClickListener click = new ShareQzClickListener(this);
        findViewById(R.id.btn_cancel).setOnClickListener(click);
        findViewById(R.id.btn_submit).setOnClickListener(click);
    }
}
