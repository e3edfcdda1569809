package com.tencent.assistant.component;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.assistant.SettingsManager;
import com.tencent.assistant.utils.MainThreadHandler;
import com.tencent.qrom.tms.appstore.R;

/**
 * Home page title bar: title and search box (tapping the search box or search button opens the search screen with
 * the current hot word).
 * Tapping the title three times within 2 seconds shows the hidden version and server info, folded away after 2 minutes.
 */
public class HomePageTitleView extends LinearLayout {

    /** The title was tapped three times within 2 seconds. */
    public interface OnTripleClickListener {
        void onTripleClick();
    }

    static final int MODE_NORMAL = 0;
    /** Shows the hidden info row. */
    static final int MODE_INFO = 1;

    Context context;
    TextView searchText;
    private TextView infoText;

    int clickCount;
    long firstClickTime;
    boolean expanded;
    OnTripleClickListener onTripleClickListener;

    public HomePageTitleView(Context context) {
        super(context);
        init(context);
    }

    public HomePageTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        setOrientation(VERTICAL);
        // Fills the width when created in code and added directly with addView.
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        LayoutInflater.from(context).inflate(R.layout.homepage_title, this);
        searchText = (TextView) findViewById(R.id.homepage_search_text);
        infoText = (TextView) findViewById(R.id.homepage_title_info);
        findViewById(R.id.homepage_title_text).setOnClickListener(new TitleTripleClickListener(this));
        searchText.setOnClickListener(new SearchClickListener(this));
        findViewById(R.id.homepage_search_button).setOnClickListener(new SearchWithSourceClickListener(this));
    }

    /** Hot word shown in the search box, passed to the search screen when searching. */
    public void setHotWord(String word) {
        searchText.setText(word);
    }

    public void setOnTripleClickListener(OnTripleClickListener listener) {
        this.onTripleClickListener = listener;
    }

    /** Expands the title: fills in the hidden info row (version, server address). */
    void expandTitle() {
        expanded = true;
        String version = "";
        try {
            version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // Our own package can always be found.
        }
        infoText.setText(context.getString(R.string.homepage_title_info, version, SettingsManager.getInstance().getServerAddress()));
    }

    /** Display mode for the expanded state. */
    int getMode(boolean expanded) {
        return expanded ? MODE_INFO : MODE_NORMAL;
    }

    void applyMode(int mode) {
        infoText.setVisibility(mode == MODE_INFO ? View.VISIBLE : View.GONE);
    }

    /**
     * Back to the initial state: folds the info row and clears the tap count. Callable on any thread
     * (ResetClickCountTask runs on the Timer thread).
     */
    void resetState() {
        MainThreadHandler.getHandler().post(new Runnable() {
            @Override
            public void run() {
                clickCount = 0;
                firstClickTime = 0;
                expanded = false;
                applyMode(MODE_NORMAL);
            }
        });
    }
}
