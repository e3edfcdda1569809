/*
 * Fills the engine, adapter and title hooks of GameListBaseActivity for a list of game information
 * items. A GameInformationEngine reports through GameInfoListRefreshCallback, and an
 * InfoListAdapter backs the list view.
 */
package com.tencent.assistant.activity;

import android.content.Context;
import android.content.Intent;

import com.tencent.assistant.activity.game.GameInformationEngine;
import com.tencent.assistant.activity.game.callback.RefreshListCallback;
import com.tencent.assistant.activity.item.GameListBaseActivity;
import com.tencent.assistant.activity.item.adapter.InfoListAdapter;
import com.tencent.assistant.component.SecondNavigationTitleView;
import com.tencent.qrom.tms.appstore.R;

/**
 * 资讯列表
 */
public class GameInfoListActivity extends GameListBaseActivity {

	/**
	 * Kept in a field so that the same callback instance registered in initDataSource can be
	 * unregistered in onDestroy.
	 */
	RefreshListCallback listener = new GameInfoListRefreshCallback(this);
	
	/***********************************************
	 * 初始化方法
	 ***********************************************/
	public static void start(Context context) {
		Intent intent = new Intent();
		intent.setClass(context, GameInfoListActivity.class);
		context.startActivity(intent);
	}
	
	@Override
	public void initAdapter() {

		adapter = new InfoListAdapter(this); 
		listView.setAdapter(adapter);
		
	}

	@Override
	public void initDataSource() {
		
		engine = new GameInformationEngine();
		engine.register(listener);
		
	}

	/***********************************************
	 * 生命周期方法
	 ***********************************************/
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregisters after super.onDestroy; engine must already have been set by initDataSource,
		// or this call throws.
		engine.unregister(listener);
	}

	/***********************************************
	 * 视图 
	 ***********************************************/
	@Override
	public void initTitleView() {
		
		// Looks up the title view itself before setting the game info title.
		titleView = (SecondNavigationTitleView) findViewById(R.id.title_view);
		titleView.setActivity(this);
		titleView.setTitle(getResources().getString(R.string.title_game_info));
		
	}

	/***********************************************
	 * 统计
	 ***********************************************/
	@Override
	public int getStatPageId() {
		return 2022;
	}
}
