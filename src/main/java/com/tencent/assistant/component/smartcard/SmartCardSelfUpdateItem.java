/*
 * Fills a self-update card from the SelfUpdateInfo of an UpdateItem and handles the card's taps.
 * The constructor inflates its layout into the base content area. It then gives one shared
 * SelfUpdateToggleListener to the arrow, the close icon and both note views, so a tap on any of
 * them switches between short and full notes. Each setCardModel call resets the card to the short
 * notes. The update button starts SelfUpdateManager's update unless one is already running, then
 * records and reports the click.
 */
package com.tencent.assistant.component.smartcard;

import android.content.Context;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.assistant.component.UpdateNewFeatureTextView;
import com.tencent.assistant.manager.SelfUpdateManager;
import com.tencent.assistant.manager.SelfUpdateManager.SelfUpdateInfo;
import com.tencent.assistant.model.smartcard.CardItem;
import com.tencent.assistant.model.smartcard.UpdateItem;
import com.tencent.qrom.tms.appstore.R;

/**
 * Self-update card (type 6): the new version number and size, expandable new-feature notes and an update button.
 */
public class SmartCardSelfUpdateItem extends SmartcardBaseItem {

    private TextView versionView;
    private UpdateNewFeatureTextView outlineView;
    private UpdateNewFeatureTextView fullView;
    private ImageView arrowView;
    private ImageView closeView;

    public SmartCardSelfUpdateItem(Context context) {
        super(context);
        // contentView exists here because the base constructor inflates the frame layout for every
        // subclass.
        LayoutInflater.from(context).inflate(R.layout.smartcard_self_update, contentView);
        versionView = (TextView) findViewById(R.id.smartcard_update_version);
        outlineView = (UpdateNewFeatureTextView) findViewById(R.id.smartcard_update_outline);
        fullView = (UpdateNewFeatureTextView) findViewById(R.id.smartcard_update_full);
        arrowView = (ImageView) findViewById(R.id.smartcard_update_arrow);
        closeView = (ImageView) findViewById(R.id.smartcard_update_close);
        outlineView.setToggleViews(arrowView, closeView);
        fullView.setToggleViews(arrowView, closeView);
        SelfUpdateToggleListener toggle = new SelfUpdateToggleListener(this, arrowView, closeView, outlineView, fullView);
        arrowView.setOnClickListener(toggle);
        closeView.setOnClickListener(toggle);
        outlineView.setOnClickListener(toggle);
        fullView.setOnClickListener(toggle);
        findViewById(R.id.smartcard_update_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startUpdate();
            }
        });
    }

    @Override
    public void setCardModel(CardItem card) {
        super.setCardModel(card);
        // The cast relies on create() choosing this class only for type 6 cards, which are
        // expected to be UpdateItems.
        SelfUpdateInfo info = ((UpdateItem) card).info;
        versionView.setText(context.getString(R.string.smartcard_update_version, info.versionName,
                Formatter.formatFileSize(context, info.fileSize)));
        // Windows line breaks are normalized so that, for example, "Fix\r\nFaster" shows as
        // "Fix\nFaster" in the full notes and as "Fix Faster" in the outline.
        String feature = info.newFeature == null ? "" : info.newFeature.replace("\r\n", "\n");
        fullView.setText(feature);
        outlineView.setText(feature.replace("\n", " "));
        // Each time it is shown, start from the short notes.
        int shown = feature.length() > 0 ? VISIBLE : GONE;
        // With empty notes the outline and the arrow are both hidden, so there is nothing to
        // expand.
        outlineView.setVisibility(shown);
        arrowView.setVisibility(shown);
        fullView.setVisibility(GONE);
        closeView.setVisibility(GONE);
    }

    /** Update button: downloads the new version (installs it when already downloaded) and records a card click. */
    private void startUpdate() {
        // This check stops a second tap from starting another update while one is running.
        if (!SelfUpdateManager.getInstance().isUpdating())
            SelfUpdateManager.getInstance().startUpdate();
        // The click is recorded whether or not an update started. The stats slot comes from
        // getSlotId(0), which gives "03_001", with action 900.
        cardListener.recordClick(cardModel.cardType, cardModel.cardId);
        reportStat(getSlotId(0), 900);
    }
}
