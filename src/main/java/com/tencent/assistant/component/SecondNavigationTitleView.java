package com.tencent.assistant.component;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.assistant.component.appdetail.AppdetailFloatingDialog;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.protocol.jce.AppDetailWithComment;
import com.tencent.qrom.tms.appstore.R;

/**
 * 二级页面的标题栏：返回（关掉所在界面）、标题、回首页、搜索和反馈按钮，可加一个打开浮动菜单的“更多”按钮
 */
public class SecondNavigationTitleView extends LinearLayout {

    Context context;
    /** 返回时关掉的界面 */
    Activity hostActivity;
    private final TextView titleText;
    private final View homeButton;
    private final View searchButton;
    private boolean actionButtonVisible = true;
    private boolean searchVisible = true;
    /** “更多”按钮打开的菜单，setMenu 前为 null */
    AppdetailFloatingDialog menuDialog;
    boolean firstShow = true;
    /** 菜单上显示的应用 */
    AppDetailWithComment detailData;
    SimpleAppModel appModel;
    /** 菜单放在它的下面 */
    View titleLayout = this;

    public SecondNavigationTitleView(Context context) {
        this(context, null);
    }

    public SecondNavigationTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(getResources().getColor(R.color.game_title_bg));
        LayoutInflater.from(context).inflate(R.layout.game_title_bar, this);
        titleText = (TextView) findViewById(R.id.second_nav_title);
        homeButton = findViewById(R.id.second_nav_home);
        searchButton = findViewById(R.id.second_nav_search);
        findViewById(R.id.back_layout).setOnClickListener(new SecondNavBackClickListener(this));
        homeButton.setOnClickListener(new SecondNavHomeClickListener(this));
        searchButton.setOnClickListener(new SecondNavSearchClickListener(this));
        findViewById(R.id.second_nav_feedback).setOnClickListener(new HelperFeedbackClickListener(this));
    }

    public void setActivity(Activity activity) {
        hostActivity = activity;
    }

    public void setTitle(String title) {
        titleText.setText(title);
    }

    /** 换掉返回的处理（默认关掉 hostActivity） */
    public void setBackListener(View.OnClickListener listener) {
        findViewById(R.id.back_layout).setOnClickListener(listener);
    }

    /** 显示“更多”按钮，点它打开选项交给 listener 的浮动菜单 */
    public void setMenu(AppdetailFloatingDialog.IOnFloatViewListener listener) {
        menuDialog = new AppdetailFloatingDialog(context, listener);
        View more = findViewById(R.id.show_more);
        more.setVisibility(VISIBLE);
        more.setOnClickListener(new SecondNavDialogListener(this));
    }

    /** 菜单上显示这个应用 */
    public void setAppInfo(AppDetailWithComment detail, SimpleAppModel model) {
        detailData = detail;
        appModel = model;
    }

    /** 回首页和搜索按钮是否显示 */
    public void setActionButtonVisible(boolean visible) {
        actionButtonVisible = visible;
        refreshView();
    }

    /** 搜索按钮是否显示（按钮显示时） */
    public void setSearchVisible(boolean visible) {
        searchVisible = visible;
        refreshView();
    }

    /** 按设置显示或隐藏按钮 */
    public void refreshView() {
        homeButton.setVisibility(actionButtonVisible ? VISIBLE : GONE);
        searchButton.setVisibility(actionButtonVisible && searchVisible ? VISIBLE : GONE);
    }
}
