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
 * 首页标题栏：标题和搜索框（点搜索框或搜索按钮打开搜索界面，带上当前热词）；
 * 标题 2 秒内连按三下显示隐藏的版本和服务器信息，2 分钟后收起
 */
public class HomePageTitleView extends LinearLayout {

    /** 标题被点击（每一下都回调） */
    public interface OnTripleClickListener {
        void onTripleClick();
    }

    static final int MODE_NORMAL = 0;
    /** 显示隐藏信息行 */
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
        // 代码里创建、直接 addView 时占满宽度
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        LayoutInflater.from(context).inflate(R.layout.homepage_title, this);
        searchText = (TextView) findViewById(R.id.homepage_search_text);
        infoText = (TextView) findViewById(R.id.homepage_title_info);
        findViewById(R.id.homepage_title_text).setOnClickListener(new TitleTripleClickListener(this));
        searchText.setOnClickListener(new SearchClickListener(this));
        findViewById(R.id.homepage_search_button).setOnClickListener(new SearchWithSourceClickListener(this));
    }

    /** 搜索框里显示的热词，点搜索时带给搜索界面 */
    public void setHotWord(String word) {
        searchText.setText(word);
    }

    public void setOnTripleClickListener(OnTripleClickListener listener) {
        this.onTripleClickListener = listener;
    }

    /** 展开标题：填好隐藏信息行（版本、服务器地址） */
    void expandTitle() {
        expanded = true;
        String version = "";
        try {
            version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // 自己的包总能找到
        }
        infoText.setText(context.getString(R.string.homepage_title_info, version, SettingsManager.getInstance().getServerAddress()));
    }

    /** 展开状态对应的显示模式 */
    int getMode(boolean expanded) {
        return expanded ? MODE_INFO : MODE_NORMAL;
    }

    void applyMode(int mode) {
        infoText.setVisibility(mode == MODE_INFO ? View.VISIBLE : View.GONE);
    }

    /** 回到初始状态：收起信息行、清点击计数。可在任何线程调用（ResetClickCountTask 在 Timer 线程） */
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
