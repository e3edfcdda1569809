package com.tencent.assistant.component.appdetail;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.tencent.assistant.component.ListDialogView;
import com.tencent.qrom.tms.appstore.R;

/**
 * 标题栏的浮动菜单：四项（详情页是权限、分享给QQ好友、分享到QQ空间、分享给微信好友），点一项先关菜单再交给监听
 */
public class AppdetailFloatingDialog extends Dialog implements AdapterView.OnItemClickListener {

    /** 四项依次是 first 到 fourth；详情页的监听用权限和三种分享的名字，它们是同四项 */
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

    public AppdetailFloatingDialog(Context context, IOnFloatViewListener listener) {
        super(context);
        this.listener = listener;
        listView = new ListDialogView(context);
        listView.setOnItemClickListener(this);
        setContentView(listView);
        setCanceledOnTouchOutside(true);
        setShowNewTip(false);
    }

    /** 是否在各项上显示“新”标记 */
    public void setShowNewTip(boolean show) {
        showNewTip = show;
        listView.setItems(getContext().getResources().getStringArray(R.array.appdetail_menu_items), show);
    }

    public boolean isShowNewTip() {
        return showNewTip;
    }

    /** 菜单标题是应用的名字 */
    public void setAppInfo(String appName, long appId) {
        setTitle(appName);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        dismiss();
        switch (position) {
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
