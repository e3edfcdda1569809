/*
 * Shows screenshot URLs as a horizontal row of network images and opens a full-screen dialog for
 * the tapped one. setPictures builds a new ArrayAdapter on each call. onItemClick creates a
 * PicView inside a full-screen Dialog and keeps the dialog in pictureDialog. A tap on that picture
 * dismisses it through onPicClicked. onDismiss clears pictureDialog and tells the listener, so it
 * hears true on each open and false on each close.
 */
package com.tencent.assistant.component.appdetail;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.tencent.assistant.component.HorizontalListView;
import com.tencent.assistant.component.PicView;
import com.tencent.assistant.component.txscrollview.TXImageView;
import com.tencent.assistant.utils.DensityUtil;
import com.tencent.qrom.tms.appstore.R;

import java.util.List;

/**
 * Row of screenshots on the detail page: scrolls horizontally, tapping one shows it full screen (PicView) and tapping
 * the full-screen picture closes it; IShowPictureListener is told of opening and closing.
 */
public class HorizonScrollPicViewer extends FrameLayout implements AdapterView.OnItemClickListener, PicView.OnPicClickListener, DialogInterface.OnDismissListener {

    /** The full-screen picture is shown (true) or closed (false). */
    public interface IShowPictureListener {
        void onShowPicture(boolean show);
    }

    /**
     * Fills the whole frame; the frame's visibility decides whether the row shows at all.
     */
    private final HorizontalListView listView;
    private ArrayAdapter<String> adapter;
    private IShowPictureListener showPictureListener;
    private Dialog pictureDialog;

    public HorizonScrollPicViewer(Context context, AttributeSet attrs) {
        super(context, attrs);
        listView = new HorizontalListView(context, null);
        listView.setOnItemClickListener(this);
        addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setShowPictureListener(IShowPictureListener listener) {
        showPictureListener = listener;
    }

    /** Replaces the pictures with these URLs; the whole row folds away when there are none. */
    public void setPictures(List<String> urls) {
        setVisibility(urls.isEmpty() ? GONE : VISIBLE);
        // Resource id 0 is passed because getView builds its own views and never inflates one.
        adapter = new ArrayAdapter<String>(getContext(), 0, urls) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // A new TXImageView is made on every call and convertView is not reused; each cell
                // is 120 dp wide, and its 8 dp right padding is the gap between pictures.
                TXImageView image = new TXImageView(getContext());
                image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                image.setPadding(0, 0, DensityUtil.dip2px(getContext(), 8), 0);
                image.setLayoutParams(new ViewGroup.LayoutParams(DensityUtil.dip2px(getContext(), 120), ViewGroup.LayoutParams.MATCH_PARENT));
                image.updateImageView(getItem(position), R.drawable.appdetail_icon_default, TXImageView.TXImageViewType.NETWORK_IMAGE_MIDDLE);
                return image;
            }
        };
        listView.setAdapter(adapter);
    }

    public void hideContent() {
        // INVISIBLE rather than GONE keeps the list's space, so hiding and showing the pictures
        // does not move anything around it.
        listView.setVisibility(INVISIBLE);
    }

    public void showContent() {
        listView.setVisibility(VISIBLE);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Each tap builds a fresh PicView and dialog, and the picture is loaded from the tapped
        // position's URL.
        PicView picView = new PicView(getContext());
        picView.setOnPicClickListener(this);
        pictureDialog = new Dialog(getContext(), android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        pictureDialog.setContentView(picView);
        pictureDialog.setOnDismissListener(this);
        pictureDialog.show();
        picView.load(adapter.getItem(position));
        if (showPictureListener != null) {
            showPictureListener.onShowPicture(true);
        }
    }

    @Override
    public void onPicClicked() {
        // The click comes from the PicView in the shown dialog; the dismissal leads to onDismiss,
        // which does the cleanup.
        pictureDialog.dismiss();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // This runs for any dismissal, including the back key, so the listener hears false however
        // the picture was closed.
        pictureDialog = null;
        if (showPictureListener != null) {
            showPictureListener.onShowPicture(false);
        }
    }
}
