/*
 * Displays a gift web page in a WebView above an app panel whose button drives that app's download
 * state. start() passes the page address as the gift_url extra. onCreate inflates the layout,
 * creates a GameInfoEngine, wires up the views and the WebView, and then posts the page load to a
 * Handler. URL changes go through onUrlChanged to the engine, whose results reach
 * GameGiftModelCallback only while it is registered between onResume and onPause. The WebView and
 * the error page are shown one at a time, and the app panel starts hidden because appModel is
 * still null when initViews first binds it.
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
import com.tencent.assistant.activity.game.GameInfoEngine;
import com.tencent.assistant.activity.game.callback.AppCallback;
import com.tencent.assistant.adapter.SortNumHelper;
import com.tencent.assistant.apilevel.FullscreenableChromeClient;
import com.tencent.assistant.component.AppIconView;
import com.tencent.assistant.component.AppStateButton;
import com.tencent.assistant.component.NormalErrorPage;
import com.tencent.assistant.component.RatingView;
import com.tencent.assistant.component.SecondNavigationTitleView;
import com.tencent.assistant.download.DownloadActionHelper;
import com.tencent.assistant.download.DownloadInfo;
import com.tencent.assistant.js.JsBridge;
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
public class GameGiftActivity extends BaseActivity {

	/***********************************************
	 * 变量 
	 ***********************************************/
	
	SimpleAppModel appModel = null;
	// Sends game info requests for page URLs; its listener is registered in onResume and removed
	// in onPause and again in onDestroy.
	private GameInfoEngine gameInfoEngine = null;
	// A single StatInfo reused by every handleAppAction call, so its appId and tmaParams keep the
	// previous call's values until they are overwritten.
	private StatInfo statInfo = new StatInfo();
	
	WebView webView;
	ProgressBar progressBar; // 显示网页加载页面时的进度条
	NormalErrorPage errorPage; // 错误页面
	
	String giftUrl;
	String categoryFilter = "ALL";
	
	private SecondNavigationTitleView titleView;
	JsBridge jsBridge;
	// Used only on SDK levels below 14; newer levels get a FullscreenableChromeClient built in
	// setupWebView.
	private WebChromeClient chromeClient = new GameGiftWebChromeClient(this);
	private AppCallback loaderListener = new GameGiftModelCallback(this);

	/***********************************************
	 * 初始化方法
	 ***********************************************/
	public static void start(Context context, String url) {
		Intent intent = new Intent();
		intent.setClass(context, GameGiftActivity.class);
		intent.putExtra("gift_url", url);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.game_info_detail_layout);

		Intent intent = getIntent();
		giftUrl = intent.getStringExtra("gift_url");

		gameInfoEngine = new GameInfoEngine();

		// Order matters: the layout must be set before initViews looks up views, setupWebView
		// needs the webView and jsBridge created in initViews, and loadPage needs the progress bar
		// and error page.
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
		// The WebView's own onResume is reached through reflection, so on a platform without that
		// public method the call is simply skipped.
		jsBridge.onResume();
		invokeWebViewMethod("onResume");
		if (gameInfoEngine != null) {
			gameInfoEngine.register(loaderListener);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Pause runs in the reverse order of resume: the WebView first, then the bridge.
		invokeWebViewMethod("onPause");
		jsBridge.onPause();
		if (gameInfoEngine != null) {
			gameInfoEngine.unregister(loaderListener);
		}
	}

	@Override
	public void onDetachedFromWindow() {
		// The WebView is detached from its parent and stopped before destroy(). Any exception
		// during teardown is printed and ignored, so the super call still runs.
		if (webView != null) {
			try {
				if (webView.getParent() != null) {
					((ViewGroup) webView.getParent()).removeView(webView);
				}
				webView.stopLoading();
				webView.setVisibility(View.GONE);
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
		if (gameInfoEngine != null) {
			gameInfoEngine.unregister(loaderListener);
		}
	}

	/***********************************************
	 * 视图 
	 ***********************************************/
	private void initViews() {
		titleView = (SecondNavigationTitleView) findViewById(R.id.title_view);
		titleView.setActivity(this);
		titleView.setTitle(getResources().getString(R.string.gift));
		titleView.setBackListener(new GameGiftBackClickListener(this));

		webView = (WebView) findViewById(R.id.my_webview);
		// The bridge is created here because setupWebView reads its version for the user agent.
		jsBridge = new JsBridge(this, webView);

		progressBar = (ProgressBar) findViewById(R.id.loading_view);

		// On the first call appModel is still null, so the app panel is hidden.
		bindAppItem();
		initErrorPage();
	}

	private void initErrorPage() {
		errorPage = (NormalErrorPage) findViewById(R.id.error_page_view);
		errorPage.setActionListener(new GameGiftReloadClickListener(this));
	}

	final void bindAppItem() {
		View appItem = findViewById(R.id.app_item);
		// A null model or an empty package name hides the whole panel and returns before any child
		// view is touched. The method can be called again after appModel is set, which fills the
		// panel.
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
		View updateSizeInfo = (View) findViewById(R.id.app_updatesizeinfo);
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
		// With a patch, both the full size and the patch size are shown in the update row and the
		// single size label is hidden; otherwise only the full file size is shown.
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
		appState.setOnClickListener(new GameGiftTmaParamClickListener(this));
		SortNumHelper.showSortNum(appModel, sortNumImg);
	}

	/***********************************************
	 * WebView 
	 ***********************************************/
	private void setupWebView() {
		int version = DeviceUtil.getSdkVersion();

		WebSettings websettings = webView.getSettings();
		websettings.setBuiltInZoomControls(true);
		// The bridge version is appended to the platform's default user agent after a
		// /qqdownloader/ marker, so it is carried in every request the page makes.
		websettings.setUserAgentString(websettings.getUserAgentString()
				+ "/qqdownloader/" + jsBridge.getVersion());
		websettings.setJavaScriptEnabled(true);

		if (version < 14) {
			webView.setWebChromeClient(chromeClient);
		} else {
			webView.setWebChromeClient(new FullscreenableChromeClient(
					new GameGiftWebViewCallback(this)));
		}

		webView.setWebViewClient(new GameGiftWebViewClient(this));

		// removeJavascriptInterface is looked up by reflection. On platform versions that lack it,
		// the exception is caught and setup continues; where it exists, it removes the
		// searchBoxJavaBridge_ object from page JavaScript.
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

		// A Handler made on the main thread queues the load for a later pass of its message loop,
		// so the load runs after onCreate has returned.
		Handler handler = new Handler();
		handler.post(new GameGiftLoadUrlRunnable(this));
	}

	public void dispatchLoad(String url) {
		gameInfoEngine.sendGameInfoRequest(url);
	}

	public void onUrlChanged(String url) {
		// When the engine's pkgName already equals the new url, the panel is shown again without a
		// new request; any other url is sent to the engine.
		if (gameInfoEngine.pkgName.equals(url)) {
			findViewById(R.id.app_item).setVisibility(View.VISIBLE);
			return;
		}
		dispatchLoad(url);
	}

	public void onPageStarted(String url) {
	}

	public void hideAppItem() {
		findViewById(R.id.app_item).setVisibility(View.GONE);
	}

	/***********************************************
	 * 控制
	 ***********************************************/
	private void invokeWebViewMethod(String methodName) {
		// Looks up a public no-argument WebView method by name; a missing method or a failure
		// inside it is swallowed silently.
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

	private void setZoomEnabled(boolean enable) {
		if (webView != null) {
			WebSettings set = webView.getSettings();
			set.setSupportZoom(enable);
		}
	}

	void setWebViewVisible(boolean visible) {
		if (visible) {
			// Exactly one of the error page and the WebView is visible. INVISIBLE rather than GONE
			// keeps the hidden view's layout space.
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
		// A null model does nothing. An existing DownloadInfo from DownloadManager is reused; a
		// new one is created from statInfo only when none exists, with appId filled in first.
		if (null != appModel) {
			DownloadInfo dai = DownloadManager.getInstance().getDownloadInfo(appModel);
			if (null == dai) {
				statInfo.appId = appModel.appId;
				dai = DownloadInfo.create(appModel, statInfo);
			}
			// tmaParams are stored on the shared statInfo and pushed into the DownloadInfo,
			// together with the source scene, before the app state decides the action.
			statInfo.tmaParams = tmaParams;
			dai.updateStatInfo(DensityUtil.getSourceScene(this, statInfo.scene, true), statInfo);
			AppConst.AppState state = AppStateHelper.getAppState(appModel);

			// For example, a PAUSED app resumes, DOWNLOADING or QUEUING pauses by ticket, and FAIL
			// or ILLEGAL restarts the download as DOWNLOAD does. INSTALLING and UNINSTALLING only
			// show a toast, and unlisted states do nothing.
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
		return 2026;
	}
}
