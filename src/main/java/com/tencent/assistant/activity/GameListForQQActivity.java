/*
 * Shows a list of games from a GameListEngine created with the argument 2, under a fixed banner
 * header. An AppAdapter backs the list, and its pause and resume follow the activity's own.
 */
package com.tencent.assistant.activity;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.tencent.assistant.activity.game.GameListEngine;
import com.tencent.assistant.activity.game.callback.FlaggedListCallback;
import com.tencent.assistant.activity.item.GameImageView;
import com.tencent.assistant.activity.item.GameListBaseActivity;
import com.tencent.assistant.adapter.AppAdapter;
import com.tencent.assistant.component.txscrollview.TXImageView;
import com.tencent.assistant.utils.DensityUtil;
import com.tencent.qrom.tms.appstore.R;

public class GameListForQQActivity extends GameListBaseActivity {

	FlaggedListCallback listener = new GameListForQQCallback(this);
	
	@Override
	public void initTitleView() {
		
		// titleView is used here without a lookup, so it must already be set when this runs.
		titleView.setActionButtonVisible(false);
		titleView.setTitle(getResources().getString(R.string.title_qqgame));
		
	}

	@Override
	public void initAdapter() {
		
		LayoutInflater inflater = LayoutInflater.from(this);
		// The banner height keeps a 270:690 ratio to the screen width, and multiplying first keeps
		// precision; for example, a width of 1080 gives 270*1080/690 = 422 after integer division.
		int height = 270 * DensityUtil.getScreenWidth() / 690;
		View headView = inflater.inflate(R.layout.game_topic_head, null);
		GameImageView titleImg = (GameImageView) headView.findViewById(R.id.title_img);
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) titleImg.getLayoutParams();
		lp.height = height;
		titleImg.setClickable(false);
		titleImg.setFocusable(false);
		titleImg.updateImageView(null, R.drawable.game_banner_tencent, TXImageView.TXImageViewType.NETWORK_IMAGE_ICON);
		headView.findViewById(R.id.title_content).setVisibility(View.GONE);
		
		// The header is added before setAdapter, which older ListView versions require.
		listView.addHeaderView(headView);
		
		// Casts engine to GameListEngine, so initDataSource must have set it before this runs. The
		// statistics id 202101 set next is the same id that getStatPageId returns.
		adapter = new AppAdapter(this, listView, ((GameListEngine) engine).getItems());
		((AppAdapter) adapter).setStatParams(202101, -100L, "04_");
		listView.setAdapter(adapter);
		
	}
	
	@Override
	public void initDataSource() {
		
		engine = new GameListEngine(2);
		engine.register(listener);
		
	}

	/***********************************************
	 * 生命周期方法
	 ***********************************************/
	@Override
	protected void onPause() {
		super.onPause();
		((AppAdapter) adapter).onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		((AppAdapter) adapter).onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removes the listener registered in initDataSource, using the same instance held in the
		// listener field.
		engine.unregister(listener);
	}

	/**
	 * 初始化方法
	 */
	public static void start(Context context) {
		Intent intent = new Intent();
		intent.setClass(context, GameListForQQActivity.class);
		context.startActivity(intent);
	}
	
	/***********************************************
	 * 统计
	 ***********************************************/
	@Override
	public int getStatPageId() {
		return 202101;
	}
}
