/*
 * Shows one game category as two tabbed lists, each with its own CategoryGameDetailEngine,
 * GameListPage and AppAdapter. start() packs the category type, id and display name into the
 * intent, and onCreate unpacks them before the base activity is created. initTabPages builds both
 * tabs and adds them to the base class's pages and adapters lists in the same order as
 * tabTitleIds. Only the first tab is refreshed at once; the second is refreshed when onPageChanged
 * reports tab 1, and getStatPageId follows currentTab to report the matching statistics id.
 */
package com.tencent.assistant.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.assistant.activity.game.CategoryGameDetailEngine;
import com.tencent.assistant.activity.game.callback.FlaggedListCallback;
import com.tencent.assistant.activity.item.GameListPage;
import com.tencent.assistant.activity.item.GameTabListBaseActivity;
import com.tencent.assistant.adapter.AppAdapter;
import com.tencent.assistant.component.invalidater.ViewInvalidateMessage;
import com.tencent.assistant.component.txscrollview.TXScrollViewBase;
import com.tencent.qrom.tms.appstore.R;

/**
 * 游戏分类详情页
 */
public class GameCategoryTabListActivity extends GameTabListBaseActivity {

	/**
	 * Intent extra keys written by start() and read back in onCreate; both sides must use these
	 * same constants.
	 */
	private static final String KEY_CATEGORY_TYPE = "KEY_CATEGORY_TYPE";
	private static final String KEY_CATEGORY_ID = "KEY_CATEGORY_ID";
	private static final String KEY_TITLE = "KEY_TITLE";
	private int categoryType = 0;
	private int categoryId;
	private String title = null;

	GameListPage rankingPage = null;
	GameListPage popularPage = null;

	AppAdapter rankingAdapter = null;
	AppAdapter popularAdapter = null;

	FlaggedListCallback rankingListener = new GameCategoryRankingCallback(this);
	FlaggedListCallback popularListener = new GameCategoryPopularCallback(
			this);

	public static void start(Context context, int categoryType, int categoryId,
			String name) {
		Intent intent = new Intent();
		intent.setClass(context, GameCategoryTabListActivity.class);
		intent.putExtra(KEY_CATEGORY_TYPE, categoryType);
		intent.putExtra(KEY_CATEGORY_ID, categoryId);
		intent.putExtra(KEY_TITLE, name);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Extras are read before super.onCreate, so the category and title already hold their
		// values if base-class setup run from there builds the tabs or the toolbar. Missing
		// integer extras fall back to 0.
		categoryType = getIntent().getIntExtra(KEY_CATEGORY_TYPE, 0);
		categoryId = getIntent().getIntExtra(KEY_CATEGORY_ID, 0);
		title = getIntent().getStringExtra(KEY_TITLE);
		// A caller that passes a null name gets the generic category tab string as the title.
		if (title == null) {
			title = getResources().getString(R.string.category_tab);
		}
		super.onCreate(savedInstanceState);
	}

	@Override
	protected boolean isSearchEnabled() {
		return false;
	}

	@Override
	protected void initTabPages() {

		// The two engines share the category and differ only in their sort type, 3 here and 4
		// below.
		CategoryGameDetailEngine rankingEngine = new CategoryGameDetailEngine(
				5, categoryId, 3, categoryType);
		rankingPage = new GameListPage(this,
				TXScrollViewBase.ScrollMode.PULL_FROM_END, rankingEngine,
				rankingListener);
		rankingPage.setPageListener(pageListener);

		CategoryGameDetailEngine popularEngine = new CategoryGameDetailEngine(
				5, categoryId, 4, categoryType);
		popularPage = new GameListPage(this,
				TXScrollViewBase.ScrollMode.PULL_FROM_END, popularEngine,
				popularListener);
		popularPage.setPageListener(pageListener);

		rankingAdapter = new AppAdapter(this, rankingPage, rankingEngine.getItems());
		// The ranking tab's statistics id 202101 is the value getStatPageId returns for currentTab
		// 0, and the popular tab's 202102 below matches tab 1, so these ids have to change in
		// pairs.
		rankingAdapter
				.setStatParams(202101, -100L, "04_");
		rankingAdapter.setListType(AppAdapter.ListType.LISTTYPENORMAL);

		popularAdapter = new AppAdapter(this, popularPage, popularEngine.getItems());
		popularAdapter.setStatParams(202102, -100L,
				"05_");
		popularAdapter.setListType(AppAdapter.ListType.LISTTYPEGAMESORT);

		rankingPage.setAdapter(rankingAdapter);
		popularPage.setAdapter(popularAdapter);
		// currentTab 0 refers to the first entry of pages, which is rankingPage; selectTab uses
		// the same order.
		pages.add(rankingPage);
		pages.add(popularPage);
		adapters.add(rankingAdapter);
		adapters.add(popularAdapter);
		tabTitleIds = new int[] { R.string.ranking, R.string.popular };
		currentTab = 0;

		// Only the first tab is refreshed here; the popular tab is not refreshed until
		// selectTab(1) runs.
		rankingPage.refresh();
	}

	@Override
	public int getStatPageId() {
		// Any tab other than 1, including 0, reports 202101; for example, currentTab 1 gives
		// 202102.
		int pageId = 202101;
		switch (currentTab) {
		case 1:
			pageId = 202102;
			break;
		}
		return pageId;
	}

	@Override
	protected void onPageChanged(int pageId) {
		// Each page change triggers a refresh of the newly shown page, so returning to a tab
		// refreshes it again.
		selectTab(pageId);
	}

	/**
	 * Id 0 refreshes rankingPage and id 1 refreshes popularPage. Any other id does nothing.
	 */
	private void selectTab(int selectedId) {
		switch (selectedId) {
		case 0:
			rankingPage.refresh();
			break;
		case 1:
			popularPage.refresh();
			break;
		}
	}

	@Override
	protected void onInvalidateMessage(ViewInvalidateMessage msg) {

	}

	@Override
	protected void setupToolbar() {
		// Runs after the base toolbar setup, so these calls apply on top of it, and the title is
		// the value resolved in onCreate.
		super.setupToolbar();
		titleView.setActivity(this);
		titleView.setActionButtonVisible(false);
		titleView.setTitle(title);
		titleView.refreshView();
	}

}
