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
 * Title bar of second-level pages: back (closes the host screen), title, home, search and feedback buttons; a "more"
 * button that opens a floating menu can be added.
 */
public class SecondNavigationTitleView extends LinearLayout {

    Context context;
    /** The screen closed on back. */
    Activity hostActivity;
    private final TextView titleText;
    private final View homeButton;
    private final View searchButton;
    private boolean actionButtonVisible = true;
    private boolean searchVisible = true;
    /** The menu the "more" button opens; null before setMenu. */
    AppdetailFloatingDialog menuDialog;
    boolean firstShow = true;
    /** The app shown on the menu. */
    AppDetailWithComment detailData;
    SimpleAppModel appModel;
    /** The menu is placed below it. */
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

    /** Replaces the back handling (closing hostActivity by default). */
    public void setBackListener(View.OnClickListener listener) {
        findViewById(R.id.back_layout).setOnClickListener(listener);
    }

    /** Shows the "more" button, which opens a floating menu whose choices go to listener. */
    public void setMenu(AppdetailFloatingDialog.IOnFloatViewListener listener) {
        menuDialog = new AppdetailFloatingDialog(context, listener);
        View more = findViewById(R.id.show_more);
        more.setVisibility(VISIBLE);
        more.setOnClickListener(new SecondNavDialogListener(this));
    }

    /** Shows this app on the menu. */
    public void setAppInfo(AppDetailWithComment detail, SimpleAppModel model) {
        detailData = detail;
        appModel = model;
    }

    /** Whether the home and search buttons are shown. */
    public void setActionButtonVisible(boolean visible) {
        actionButtonVisible = visible;
        refreshView();
    }

    /** Whether the search button is shown (when the buttons are shown). */
    public void setSearchVisible(boolean visible) {
        searchVisible = visible;
        refreshView();
    }

    /** Shows or hides the buttons as set. */
    public void refreshView() {
        homeButton.setVisibility(actionButtonVisible ? VISIBLE : GONE);
        searchButton.setVisibility(actionButtonVisible && searchVisible ? VISIBLE : GONE);
    }
}
