/*
 * Displays a game information web page in a WebView, with an optional app panel above it. start()
 * passes a title, a page address and a parcelled SimpleAppModel as extras. onCreate reads them,
 * binds the title and the app panel, configures the WebView and posts the page load through a
 * Handler. Because the app model arrives with the intent, the panel is filled at creation time,
 * and no JavaScript bridge or info engine is attached. The error page and the WebView are shown
 * one at a time.
 */
package com.tencent.assistant.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.jg.EType;
import com.jg.JgClassChecked;
import com.tencent.assistant.AppConst;
import com.tencent.assistant.adapter.SortNumHelper;
import com.tencent.assistant.apilevel.FullscreenableChromeClient;
import com.tencent.assistant.component.AppIconView;
import com.tencent.assistant.component.AppStateButton;
import com.tencent.assistant.component.NormalErrorPage;
import com.tencent.assistant.component.RatingView;
import com.tencent.assistant.component.SecondNavigationTitleView;
import com.tencent.assistant.download.DownloadActionHelper;
import com.tencent.assistant.download.DownloadInfo;
import com.tencent.assistant.manager.DownloadManager;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.model.StatInfo;
import com.tencent.assistant.module.AppStateHelper;
import com.tencent.assistant.utils.DensityUtil;
import com.tencent.assistant.utils.DeviceUtil;
import com.tencent.assistant.utils.FileSizeUtils;
import com.tencent.assistant.utils.NumberFormatUtils;
import com.tencent.qrom.tms.appstore.R;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

@JgClassChecked(author = 71024, fComment = "\u786e\u8ba4\u5df2\u8fdb\u884c\u5b89\u5168\u6821\u9a8c", lastDate = "20140527", level = 1, reviewer = 89182, vComment = {
		EType.JSEXECUTECHECK, EType.ACTIVITYCHECK })
public class GameInfoDetailActivity extends BaseActivity {

	/***********************************************
	 * 常量 
	 ***********************************************/
	private static final String INFO_TITLE = "info_title";
	// Extra keys shared by start() and onCreate.
	private static final String INFO_URL = "info_url";
	private static final String INFO_MODEL = "info_model";

	/***********************************************
	 * 变量 
	 ***********************************************/
	SimpleAppModel appModel;
	private String title;
	String url;

	// A single StatInfo reused by handleAppAction, so appId and tmaParams carry over between calls
	// until they are overwritten.
	private StatInfo statInfo = new StatInfo();
	// Installed only below SDK 14; from level 14 up, setupWebView uses a
	// FullscreenableChromeClient instead.
	private WebChromeClient chromeClient = new GameInfoDetailWebChromeClient(this);
	
	private SecondNavigationTitleView titleView;
	
	WebView webView; // tms游戏信息界面的webview
	ProgressBar progressBar; // 显示网页加载页面时的进度条
	NormalErrorPage errorPage; // 错误页面

	/***********************************************
	 * 初始化方法
	 ***********************************************/
	public static void start(Context context, String title, String url,
			SimpleAppModel app) {
		Intent intent = new Intent();
		intent.setClass(context, GameInfoDetailActivity.class);
		intent.putExtra(INFO_TITLE, title);
		intent.putExtra(INFO_URL, url);
		intent.putExtra(INFO_MODEL, app);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.game_info_detail_layout);

		Intent intent = getIntent();
		// Missing extras leave title, url and appModel null; a null appModel only hides the app
		// panel.
		title = intent.getStringExtra(INFO_TITLE);
		url = intent.getStringExtra(INFO_URL);
		appModel = (SimpleAppModel) intent.getParcelableExtra(INFO_MODEL);

		// initViews must run first, because setupWebView and loadPage use the webView, progress
		// bar and error page it looks up.
		initViews();
		setupWebView();
		loadPage();
	}

	/***********************************************
	 * 生命周期方法
	 ***********************************************/
	@Override
	protected void onResume() {
		super.onResume();
		// WebView.onResume and onPause are called through reflection, so a missing method or a
		// failure inside it is silently skipped.
		invokeWebViewMethod("onResume");
	}

	@Override
	protected void onPause() {
		super.onPause();
		invokeWebViewMethod("onPause");
	}

	@Override
	public void onDetachedFromWindow() {
		// Teardown detaches, stops, hides, clears history and destroys the WebView in that order,
		// with destroy last because the view must not be used after it. Exceptions are printed so
		// that super.onDetachedFromWindow still runs.
		if (webView != null) {
			try {
				if (webView.getParent() != null) {
					((ViewGroup) webView.getParent()).removeView(webView);
				}
				webView.stopLoading();
				webView.setVisibility(View.GONE);
				webView.clearHistory();
				webView.destroy();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		super.onDetachedFromWindow();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/***********************************************
	 * 视图 
	 ***********************************************/
	private void initViews() {
		titleView = (SecondNavigationTitleView) findViewById(R.id.title_view);
		titleView.setActivity(this);
		titleView.setActionButtonVisible(false);
		// A null or empty title leaves the title view unchanged.
		if (null != title && title.length() > 0) {
			titleView.setTitle(title);
		}

		webView = (WebView) findViewById(R.id.my_webview);

		progressBar = (ProgressBar) findViewById(R.id.loading_view);

		// appModel has already been read from the intent, so the panel can be filled here on the
		// first pass.
		bindAppItem();
		initErrorPage();
	}

	private void initErrorPage() {
		errorPage = (NormalErrorPage) findViewById(R.id.error_page_view);
		errorPage.setActionListener(new GameInfoDetailReloadClickListener(this));
	}

	private void invokeWebViewMethod(String methodName) {
		if (webView != null) {
			try {
				Method method = WebView.class.getMethod(methodName,
						new Class[0]);
				method.invoke(webView, new Object[0]);
			} catch (NoSuchMethodException e) {
			} catch (IllegalAccessException e) {
			} catch (InvocationTargetException e) {
			}
		}
	}

	private void bindAppItem() {
		View appItem = findViewById(R.id.app_item);
		// A null model or an empty package name hides the panel and returns before any child view
		// is looked up.
		if ((appModel == null) || TextUtils.isEmpty(appModel.packageName)) {
			appItem.setVisibility(View.GONE);
			return;
		}

		appItem.setVisibility(View.VISIBLE);

		AppIconView appIcon = (AppIconView) findViewById(R.id.app_icon_img);

		TextView appName = (TextView) findViewById(R.id.app_name_txt);
		AppStateButton appState = (AppStateButton) findViewById(R.id.state_app_btn);

		RatingView appRatingView = (RatingView) findViewById(R.id.app_ratingview);
		TextView downloadTimesTv = (TextView) findViewById(R.id.download_times_txt);
		View updateSizeInfo = findViewById(R.id.app_updatesizeinfo);
		TextView appSumSizeTv = (TextView) findViewById(R.id.app_size_sumsize);
		TextView appTrueSizeTv = (TextView) findViewById(R.id.app_score_truesize);
		TextView sizeText = (TextView) findViewById(R.id.app_size_text);
		ImageView sortNumImg = (ImageView) findViewById(R.id.sort_num_image);

		appName.setText(appModel.appName);
		appIcon.setAppModel(appModel, null, -100L);
		appState.setAppModel(appModel);
		downloadTimesTv.setText(NumberFormatUtils.formatDownloadTimes(appModel.downloadCount,
				0));
		appRatingView.setRating(appModel.rating);
		// A patched update shows the full and patch sizes in the update row and hides the plain
		// size label; otherwise only the full file size appears.
		if (appModel.hasPatch()) {
			updateSizeInfo.setVisibility(View.VISIBLE);
			sizeText.setVisibility(View.GONE);
			appSumSizeTv.setText(FileSizeUtils.formatSize(appModel.fileSize));
			appTrueSizeTv.setText(FileSizeUtils.formatSize(appModel.patchSize));
		} else {
			updateSizeInfo.setVisibility(View.GONE);
			sizeText.setVisibility(View.VISIBLE);
			sizeText.setText(FileSizeUtils.formatSize(appModel.fileSize));
		}
		appState.setOnClickListener(new GameInfoDetailTmaParamClickListener(this));
		SortNumHelper.showSortNum(appModel, sortNumImg);
	}

	// Looks the panel up on each call rather than keeping a reference to it.
	final void hideAppItem() {
		findViewById(R.id.app_item).setVisibility(View.GONE);
	}

	/***********************************************
	 * WebView 
	 ***********************************************/
	private void setupWebView() {
		int version = DeviceUtil.getSdkVersion();

		WebSettings websettings = webView.getSettings();
		websettings.setBuiltInZoomControls(true);
		// JavaScript is enabled, but the user agent is left at the platform default.
		websettings.setJavaScriptEnabled(true);

		if (version < 14) {
			webView.setWebChromeClient(chromeClient);
		} else {
			webView.setWebChromeClient(new FullscreenableChromeClient(
					new GameInfoDetailWebViewCallback(this)));
		}

		webView.setWebViewClient(new GameInfoDetailWebViewClient(this));

		// The reflective removeJavascriptInterface call removes searchBoxJavaBridge_ from page
		// JavaScript where the method exists; on older platforms the exception is caught and setup
		// goes on.
		try {
			Method method = webView.getClass().getMethod(
					"removeJavascriptInterface", new Class[] { String.class });
			if (method != null) {
				method.invoke(webView, new Object[] { "searchBoxJavaBridge_" });
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void loadPage() {
		setWebViewVisible(true);
		progressBar.setProgress(0);

		// The load is posted to the main-thread Handler, so it runs on a later loop pass, after
		// onCreate returns.
		Handler handler = new Handler();
		handler.post(new GameInfoDetailLoadUrlRunnable(this));
	}

	public void onUrlChanged(String url) {

	}

	/***********************************************
	 * 控制
	 ***********************************************/
	private void setWebViewVisible(boolean visible) {
		// INVISIBLE keeps the hidden view's layout space; exactly one of the two views is visible
		// after each call.
		if (visible) {
			errorPage.setVisibility(View.INVISIBLE);
			webView.setVisibility(View.VISIBLE);
		} else {
			errorPage.setVisibility(View.VISIBLE);
			webView.setVisibility(View.INVISIBLE);
		}
	}
	
	void showError(int errorType) {
		setWebViewVisible(false);
		errorPage.setErrorType(errorType);
	}

	void handleAppAction(SimpleAppModel appModel, String tmaParams) {
		// A null model is ignored. DownloadManager's existing DownloadInfo is reused, and a new
		// one is created only when none exists, after statInfo.appId is set.
		if (null != appModel) {
			DownloadInfo dai = DownloadManager.getInstance().getDownloadInfo(appModel);
			if (null == dai) {
				statInfo.appId = appModel.appId;
				dai = DownloadInfo.create(appModel, statInfo);
			}
			// The new tmaParams and the source scene are written into the DownloadInfo before the
			// app state picks the action.
			statInfo.tmaParams = tmaParams;
			dai.updateStatInfo(DensityUtil.getSourceScene(this, statInfo.scene, true), statInfo);
			AppConst.AppState state = AppStateHelper.getAppState(appModel);

			// DOWNLOAD, UPDATE, FAIL and ILLEGAL start a download; DOWNLOADING and QUEUING pause
			// by ticket; PAUSED resumes; DOWNLOADED installs; INSTALLED opens; INSTALLING and
			// UNINSTALLING only show a toast; any other state does nothing.
			switch (state) {
			case DOWNLOAD:
			case UPDATE:
				DownloadActionHelper.startDownload(dai);
				break;
			case DOWNLOADING:
			case QUEUING:
				DownloadActionHelper.pauseDownload(dai.downloadTicket);
				break;
			case PAUSED:
				DownloadActionHelper.resumeDownload(dai);
				break;
			case DOWNLOADED:
				DownloadActionHelper.installApp(dai);
				break;
			case INSTALLED:
				DownloadActionHelper.openApp(dai);
				break;
			case FAIL:
			case ILLEGAL:
				DownloadActionHelper.startDownload(dai);
				break;
			case INSTALLING:
				Toast.makeText(this, R.string.tips_slicent_install, Toast.LENGTH_SHORT).show();
				break;
			case UNINSTALLING:
				Toast.makeText(this, R.string.tips_slicent_uninstall, Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
			}
		}
	}

	/***********************************************
	 * 统计
	 ***********************************************/
	@Override
	public int getStatPageId() {
		return 2023;
	}
}
