/*
 * Puts two pages into a PageController: page 0 is a RankClassicListView of software fed by
 * AppListEngine and sorted by downloads, and page 1 is an inflated list of the packages on the
 * device, shown by SoftwareApkAdapter. A tab's view id is turned into a page index and passed to
 * showPage. Two listeners are added to the LocalApkManager singleton in onCreate and removed in
 * onDestroy. The scan listener and showPage both only call notifyDataSetChanged on apkAdapter. The
 * reported page id follows the current page through PAGE_IDS.
 */
package com.tencent.assistant.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.tencent.assistant.adapter.RankAppAdapter;
import com.tencent.assistant.adapter.SoftwareApkAdapter;
import com.tencent.assistant.component.PageController;
import com.tencent.assistant.component.RankClassicListPage;
import com.tencent.assistant.component.RankClassicListView;
import com.tencent.assistant.component.TotalTabLayout;
import com.tencent.assistant.component.invalidater.ViewInvalidater;
import com.tencent.assistant.localres.LocalApkManager;
import com.tencent.assistant.localres.listener.NoOpApkScanBatchListener;
import com.tencent.assistant.localres.model.LocalApkInfo;
import com.tencent.assistant.module.AppListEngine;
import com.tencent.assistant.st.STConst;
import com.tencent.assistant.utils.installuninstall.InstallUninstallHelper;
import com.tencent.qrom.tms.appstore.R;

import java.util.List;

/**
 * The main screen's fourth tab, "Software": a paged list of software (no games) ranked by downloads, and the install
 * packages found on the device that are not installed yet (tap one to install it).
 */
public class SoftwareTabActivity extends BaseActivity {

    /**
     * Indexed by page number: 0 is the popular list and 1 the package manager, so this order must
     * match the order of addPage calls below.
     */
    private static final int[] PAGE_IDS = {STConst.ST_PAGE_SOFTWARE_POPULAR, STConst.ST_PAGE_APK_MANAGER};

    RankAppAdapter appAdapter;
    SoftwareApkAdapter apkAdapter;
    private PageController pageController;
    private final SoftwareTabApkListener apkListener = new SoftwareTabApkListener(this);
    /** After a package scan (the startup scan too) or the list changes, the packages page refetches its list. */
    private final NoOpApkScanBatchListener scanListener = new NoOpApkScanBatchListener() {
        @Override
        public void onListUpdated(List<List<LocalApkInfo>> list, boolean hasSelectedItem, boolean scanFinished, int position) {
            // The arguments are not read here; apkAdapter is only told that its data changed.
            apkAdapter.notifyDataSetChanged();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.software_tab);
        pageController = (PageController) findViewById(R.id.software_pager);
        // The adapter gets the popular page's stat id, PAGE_IDS[0].
        appAdapter = new RankAppAdapter(this, PAGE_IDS[0]);
        RankClassicListView appList = new RankClassicListView(this,
                new AppListEngine(AppListEngine.CATEGORY_SOFTWARE, AppListEngine.SORT_DOWNLOAD), appAdapter);
        appList.setInvalidater(new ViewInvalidater());
        RankClassicListPage appPage = new RankClassicListPage(this, appList);
        pageController.addPage(appPage);
        // Inflating with the pager as parent but attachToRoot false gives the page the pager's
        // layout params, while addPage does the attaching.
        View apkPage = getLayoutInflater().inflate(R.layout.software_apk_page, pageController, false);
        ListView apkList = (ListView) apkPage.findViewById(R.id.software_apk_list);
        apkAdapter = new SoftwareApkAdapter(this);
        apkList.setAdapter(apkAdapter);
        // The empty view shows in place of the list whenever the adapter has no rows.
        apkList.setEmptyView(apkPage.findViewById(R.id.software_apk_empty));
        apkList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped position is used as the adapter index as it stands; no header is
                // added to apkList, so the two line up.
                LocalApkInfo info = apkAdapter.getItem(position);
                InstallUninstallHelper.getInstance().installApk(info.packageName, info.versionCode, info.filePath, info.appName);
            }
        });
        pageController.addPage(apkPage);
        TotalTabLayout tabBar = (TotalTabLayout) findViewById(R.id.software_tab_bar);
        tabBar.setTabs(getResources().getStringArray(R.array.software_tabs));
        tabBar.setTabClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tab's view id minus TotalTabLayout.TAB_ID_BASE is taken as the page index: a
                // tab with id TAB_ID_BASE + 1 shows page 1, the packages page.
                showPage(v.getId() - TotalTabLayout.TAB_ID_BASE);
            }
        });
        // The singleton keeps these listeners, and they reach this activity's adapter, so
        // onDestroy has to remove both of them.
        LocalApkManager.getInstance().register(apkListener);
        LocalApkManager.getInstance().addListener(scanListener);
        showPage(0);
        // The first fetch of the ranked list starts only here, after page 0 is showing.
        appPage.reload();
    }

    @Override
    protected void onDestroy() {
        LocalApkManager.getInstance().unregister(apkListener);
        LocalApkManager.getInstance().removeListener(scanListener);
        super.onDestroy();
    }

    @Override
    public int getStatPageId() {
        // A negative current page, for example before any page is set, is raised to 0 and reports
        // the popular page id.
        return PAGE_IDS[Math.max(pageController.getCurrentPage(), 0)];
    }

    /** Turns to page number page; the packages page refetches its list every time it is turned to. */
    private void showPage(int page) {
        pageController.setCurrentPage(page);
        // Only page 1, the packages page, needs the refresh; page 0 gets its data from its own
        // engine.
        if (page == 1) {
            apkAdapter.notifyDataSetChanged();
        }
    }
}
