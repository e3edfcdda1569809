/*
 * Wires GameListBaseActivity's hooks for the subject list: a SubjectListAdapter, and a
 * SubjectCategoryEngine that reports each loaded page to GameSubjectCategoryCallback. The callback
 * writes successful pages into the adapter and then calls onDataLoaded, so the adapter must exist
 * before the engine delivers pages.
 */
package com.tencent.assistant.activity;

import android.content.Context;
import android.content.Intent;

import com.tencent.assistant.activity.game.SubjectCategoryEngine;
import com.tencent.assistant.activity.game.callback.SubjectListCallback;
import com.tencent.assistant.activity.item.GameListBaseActivity;
import com.tencent.assistant.activity.item.adapter.SubjectListAdapter;
import com.tencent.qrom.tms.appstore.R;

/**
 * All game subjects: a paged list (cmd 503); tapping a subject opens its subject page.
 */
public class GameSubjectCategoryActivity extends GameListBaseActivity {

    /**
     * Kept in a field so the same instance can be unregistered in onDestroy.
     */
    SubjectListCallback listener = new GameSubjectCategoryCallback(this);

    public static void start(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, GameSubjectCategoryActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void initTitleView() {
        titleView.setTitle(getString(R.string.title_game_subject));
    }

    @Override
    public void initAdapter() {
        // GameSubjectCategoryCallback casts adapter to SubjectListAdapter, so another adapter type
        // would fail there.
        adapter = new SubjectListAdapter(this);
        listView.setAdapter(adapter);
    }

    @Override
    public void initDataSource() {
        engine = new SubjectCategoryEngine();
        engine.register(listener);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        engine.unregister(listener);
    }
}
