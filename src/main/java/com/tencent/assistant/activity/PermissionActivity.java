/*
 * Lists the permission strings passed in the intent, one plain row each, in a ListView built in
 * code.
 */
package com.tencent.assistant.activity;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.tencent.assistant.st.STConst;
import com.tencent.qrom.tms.appstore.R;

import java.util.ArrayList;

/**
 * The permissions an installation package requests, one per row. Intent: "com.tencent.assistant.PERMISSION_LIST"
 * (ArrayList&lt;String&gt;).
 */
public class PermissionActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.permission_title);
        ArrayList<String> permissions = getIntent().getStringArrayListExtra("com.tencent.assistant.PERMISSION_LIST");
        ListView list = new ListView(this);
        // A missing extra becomes an empty list, so the page opens blank instead of handing the
        // adapter null.
        list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, permissions != null ? permissions : new ArrayList<String>()));
        setContentView(list);
    }

    @Override
    public int getStatPageId() {
        // Reports the app-detail page id for statistics.
        return STConst.ST_PAGE_APP_DETAIL;
    }
}
