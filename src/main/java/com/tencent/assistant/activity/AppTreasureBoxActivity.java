package com.tencent.assistant.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.tencent.assistant.st.STConst;
import com.tencent.qrom.tms.appstore.R;

/**
 * App treasure box: the treasure box page opened from the debug screen, with only a title.
 */
public class AppTreasureBoxActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView title = new TextView(this);
        title.setText(R.string.d_treasure);
        setContentView(title);
    }

    @Override
    public int getStatPageId() {
        return STConst.ST_PAGE_APP_TREASURE_BOX;
    }
}
