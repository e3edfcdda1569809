package com.tencent.assistant.component.appdetail;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.tencent.assistant.component.ListDialogView;
import com.tencent.qrom.tms.appstore.R;

import java.util.Arrays;

/**
 * Floating menu of the title bar: four items (on the detail page: permissions, share to QQ friends, share to Qzone,
 * share to WeChat friends; without an app, as in the browser, only the three shares); tapping one closes the menu first,
 * then hands the item to the listener.
 */
public class AppdetailFloatingDialog extends Dialog implements AdapterView.OnItemClickListener {

    /**
     * The four items are first to fourth; the detail page's listener uses the names permission and the three shares,
     * which are the same four items.
     */
    public interface IOnFloatViewListener {
        default void onFirstAction() {
            onPermissionClick();
        }

        default void onSecondAction() {
            onShareFriendClick();
        }

        default void onThirdAction() {
            onShareSpaceClick();
        }

        default void onFourthAction() {
            onShareTimelineClick();
        }

        default void onPermissionClick() {
        }

        default void onShareFriendClick() {
        }

        default void onShareSpaceClick() {
        }

        default void onShareTimelineClick() {
        }
    }

    private final IOnFloatViewListener listener;
    private final ListDialogView listView;
    private boolean showNewTip;
    /** Set with the app (setAppInfo); without one (the browser) the permission item is left off. */
    private boolean hasApp;

    public AppdetailFloatingDialog(Context context, IOnFloatViewListener listener) {
        super(context);
        this.listener = listener;
        listView = new ListDialogView(context);
        listView.setOnItemClickListener(this);
        setContentView(listView);
        setCanceledOnTouchOutside(true);
        setShowNewTip(false);
    }

    /** Whether to show the "new" mark on the items. */
    public void setShowNewTip(boolean show) {
        showNewTip = show;
        String[] items = getContext().getResources().getStringArray(R.array.appdetail_menu_items);
        listView.setItems(hasApp ? items : Arrays.copyOfRange(items, 1, items.length), show);
    }

    public boolean isShowNewTip() {
        return showNewTip;
    }

    /** The menu title is the app's name; the menu lists the app's permissions first. */
    public void setAppInfo(String appName, long appId) {
        setTitle(appName);
        hasApp = true;
        setShowNewTip(showNewTip);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        dismiss();
        switch (hasApp ? position : position + 1) {
            case 0:
                listener.onFirstAction();
                break;
            case 1:
                listener.onSecondAction();
                break;
            case 2:
                listener.onThirdAction();
                break;
            default:
                listener.onFourthAction();
                break;
        }
    }
}
