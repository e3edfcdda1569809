/*
 * Keeps up to three pages of search hot words, built from a SearchAdvancedHotWordsResponse that
 * comes either from the copy saved in ServerConfigManager or from a fresh request sent through
 * BaseEngine. loadCache prefers the saved copy and requests a new one when it is empty, when its
 * version differs from the known one in SettingsManager, or when its validTime has passed; a
 * successful reply is saved back and replaces the pages. updateModels splits a response into pages
 * and pushes app words whose app is already installed up to date to the end of their group.
 * curIndex is shared by nextModel, findModelByWord, getEnterWord and the apk-change handler, and
 * each rebuild or failure reaches listeners as a HotWordsModelCallback.
 */
package com.tencent.assistant.module;

import android.text.TextUtils;

import com.qq.taf.jce.JceStruct;
import com.tencent.assistant.SettingsManager;
import com.tencent.assistant.localres.LocalApkManager;
import com.tencent.assistant.localres.listener.ApkScanListenerAdapter;
import com.tencent.assistant.localres.model.LocalApkInfo;
import com.tencent.assistant.manager.ServerConfigManager;
import com.tencent.assistant.model.HotWordsModel;
import com.tencent.assistant.protocol.jce.AdvancedHotWord;
import com.tencent.assistant.protocol.jce.CardItem;
import com.tencent.assistant.protocol.jce.SearchAdvancedHotWordsRequest;
import com.tencent.assistant.protocol.jce.SearchAdvancedHotWordsResponse;
import com.tencent.assistant.protocol.jce.SimpleAppInfo;
import com.tencent.assistant.utils.TemporaryThreadManager;
import com.tencent.assistant.utils.XLog;

import java.util.ArrayList;
import java.util.List;

public class HotWordsManager extends BaseEngine {
    private static HotWordsManager instance = null;
    /**
     * Pages built by updateModels, which clears and refills the list on each rebuild; while it is
     * empty, findModelByWord and nextModel load data instead of returning a page.
     */
    private List<HotWordsModel> hotWordsModels = new ArrayList();
    /**
     * The response the current pages came from, and null until the first one; onLocalApkChanged
     * rebuilds from it.
     */
    private SearchAdvancedHotWordsResponse lastResponse = null;
    /**
     * Shared position in hotWordsModels; readers reset it to 0 when it points past the end.
     */
    private int curIndex = 0;
    /**
     * updateModels copies this into each page, so it is set from the response first; a failed
     * request resets it to an empty string.
     */
    private String title = "";
    /**
     * Seq of the latest request, 0 before any is sent; refresh cancels only when it is positive,
     * and onRequestSuccessed ignores replies with any other seq.
     */
    private int requestSeq = 0;
    /**
     * -1 until a response is loaded; package-private so LocalDataUpdateListener can compare it
     * with the settings version.
     */
    long version = -1;
    /**
     * Compared against System.currentTimeMillis plus SettingsManager's server time offset, so both
     * sides are on the server's clock.
     */
    private long validTime = 0;
    private LocalDataUpdateListener updateListener = new LocalDataUpdateListener(this);
    private ApkScanListenerAdapter apkListener = new LocalApkListener(this);

    /**
     * Runs once, from getInstance; from then on the instance gets UnionUpdateManager updates
     * through LocalDataUpdateListener and apk changes through LocalApkListener, and nothing here
     * unregisters them.
     */
    private HotWordsManager() {
        UnionUpdateManager.getInstance().register(this.updateListener);
        LocalApkManager.getInstance().register(this.apkListener);
    }

    public static synchronized HotWordsManager getInstance() {
        HotWordsManager hotWordsManager;
        synchronized (HotWordsManager.class) {
            if (instance == null) {
                instance = new HotWordsManager();
            }
            hotWordsManager = instance;
        }
        return hotWordsManager;
    }

    /**
     * Cancels the outstanding request, if one was ever sent, then runs loadCache through
     * LoadCacheTask on a TemporaryThreadManager thread rather than on the caller's.
     */
    public void refresh() {
        if (this.requestSeq > 0) {
            cancel(this.requestSeq);
        }
        TemporaryThreadManager.get().start(new LoadCacheTask(this));
    }

    /**
     * Checks run in this order: no saved words leads to a request; a known settings version (not
     * -1) that differs from the saved one leads to a request; server-adjusted time past validTime
     * leads to a request; otherwise the pages come from the saved response. version, validTime and
     * title are taken from the saved response even when a request follows, so isCacheValid
     * compares against them until the reply arrives.
     */
    final void loadCache() {
        SearchAdvancedHotWordsResponse response = ServerConfigManager.getInstance().getHotWordsResponse();
        long localVersion = SettingsManager.getInstance().getVersion((byte) 13);
        XLog.d("hotwords", "******************* loadCache, version=" + this.version + " localVersion=" + localVersion + " validTime=" + this.validTime);
        if (!hasHotWordsData(response)) {
            requestHotWords(localVersion);
        } else {
            this.version = response.version;
            this.validTime = response.validTime;
            this.title = response.title;
            if (localVersion != -1 && localVersion != response.version) {
                requestHotWords(localVersion);
            } else if (System.currentTimeMillis() + SettingsManager.getInstance().getServerTimeOffset() > response.validTime) {
                requestHotWords(localVersion);
            } else {
                updateModels(response);
                this.curIndex = 0;
                notifyModelCallback(this.curIndex < this.hotWordsModels.size() ? this.hotWordsModels.get(this.curIndex) : null, 0);
                this.lastResponse = response;
            }
        }
    }

    int requestHotWords(long localVersion) {
        XLog.d("hotwords", "********** gethotwords sendRequest");
        SearchAdvancedHotWordsRequest searchAdvancedHotWordsRequest = new SearchAdvancedHotWordsRequest();
        searchAdvancedHotWordsRequest.version = localVersion;
        this.requestSeq = sendRequest(searchAdvancedHotWordsRequest);
        return this.requestSeq;
    }

    @Override
    protected void onRequestSuccessed(int seq, JceStruct request, JceStruct response) {
        if (response != null) {
            XLog.d("hotwords", "********** gethotwords onRequestSuccessed");
            if (this.requestSeq == seq) {
                SearchAdvancedHotWordsResponse searchAdvancedHotWordsResponse = (SearchAdvancedHotWordsResponse) response;
                // title must be set before updateModels, which copies it into every page.
                this.title = searchAdvancedHotWordsResponse.title;
                this.version = searchAdvancedHotWordsResponse.version;
                this.validTime = searchAdvancedHotWordsResponse.validTime;
                updateModels(searchAdvancedHotWordsResponse);
                this.curIndex = 0;
                notifyModelCallback(this.curIndex < this.hotWordsModels.size() ? this.hotWordsModels.get(this.curIndex) : null, 0);
                // Saved so the next loadCache can build pages without a request while this
                // response stays valid.
                ServerConfigManager.getInstance().saveHotWordsResponse(searchAdvancedHotWordsResponse);
                this.lastResponse = searchAdvancedHotWordsResponse;
            }
        }
    }

    @Override
    protected void onRequestFailed(int seq, int errorCode, JceStruct request, JceStruct response) {
        XLog.d("hotwords", "********** gethotwords onRequestFailed");
        // The existing models are kept. Listeners get a null model and errorCode.
        this.title = "";
        notifyModelCallback(null, errorCode);
    }

    private void notifyModelCallback(HotWordsModel model, int errorCode) {
        notifyListeners(new HotWordsModelCallback(this, model, errorCode));
    }

    /**
     * Stops at the first page holding an app word that hasMatchingApp pairs with the changed apk,
     * then rebuilds from lastResponse so that installed apps move to the back of their group.
     * curIndex is kept while still in range, otherwise reset: with curIndex 2 and two rebuilt
     * pages it becomes 0. When no page matches, nothing is rebuilt or sent.
     */
    public synchronized void onLocalApkChanged(LocalApkInfo localApkInfo) {
        if (localApkInfo != null && !TextUtils.isEmpty(localApkInfo.packageName)) {
            boolean found = false;
            int i = 0;
            while (i < this.hotWordsModels.size()) {
                HotWordsModel model = this.hotWordsModels.get(i);
                if (model != null) {
                    if (hasMatchingApp(model.firstGroupWords, localApkInfo)) {
                        found = true;
                        break;
                    } else if (hasMatchingApp(model.secondGroupWords, localApkInfo)) {
                        found = true;
                        break;
                    }
                }
                i++;
            }
            if (found) {
                updateModels(this.lastResponse);
                int size = this.hotWordsModels.size();
                if (size > 0) {
                    this.curIndex = size > this.curIndex ? this.curIndex : 0;
                    notifyModelCallback(this.hotWordsModels.get(this.curIndex), 0);
                    return;
                }
                notifyModelCallback(null, 0);
            }
        }
    }

    public String getTitle() {
        return this.title;
    }

    /**
     * Returns the first model containing word, or the current model if none does. curIndex moves to
     * the returned model. Returns null while loading or refreshing.
     */
    public synchronized HotWordsModel findModelByWord(String word) {
        int i = 0;
        HotWordsModel model = null;
        if (this.hotWordsModels.isEmpty()) {
            // loadCache runs synchronously on the caller's thread here; any page it builds reaches
            // listeners through the callback, while this call still returns null.
            loadCache();
        } else if (isCacheValid()) {
            while (i < this.hotWordsModels.size()) {
                model = this.hotWordsModels.get(i);
                if (model != null && model.containsWord(word)) {
                    this.curIndex = i;
                    break;
                }
                i++;
            }
            this.curIndex = this.curIndex > this.hotWordsModels.size() - 1 ? 0 : this.curIndex;
            model = this.hotWordsModels.get(this.curIndex);
        } else {
            // Stale data: a request is sent and null is returned, and the old pages stay in place.
            requestHotWords(SettingsManager.getInstance().getVersion((byte) 13));
        }
        return model;
    }

    /**
     * Moves curIndex forward one page and wraps, so with three pages curIndex 2 becomes 0. It
     * returns null and loads or requests instead when there are no pages or isCacheValid fails.
     */
    public synchronized HotWordsModel nextModel() {
        HotWordsModel model = null;
        if (this.hotWordsModels.isEmpty()) {
            loadCache();
        } else {
            XLog.d("hotwords", "hotwordsModels size=" + this.hotWordsModels.size());
            if (isCacheValid()) {
                this.curIndex++;
                this.curIndex = this.curIndex > this.hotWordsModels.size() - 1 ? 0 : this.curIndex;
                model = this.hotWordsModels.get(this.curIndex);
            } else {
                requestHotWords(SettingsManager.getInstance().getVersion((byte) 13));
            }
        }
        return model;
    }

    /**
     * Returns the current page's word and then advances curIndex. With two pages and curIndex 1,
     * it reads page 1 and sets curIndex to 2, and the next call clamps it back to 0. It returns ""
     * when there are no pages, null when the slot holds null, and never checks isCacheValid.
     */
    public synchronized String getEnterWord() {
        String word = null;
        if (this.hotWordsModels.size() == 0) {
            return "";
        }
        this.curIndex = this.curIndex > this.hotWordsModels.size() - 1 ? 0 : this.curIndex;
        HotWordsModel model = this.hotWordsModels.get(this.curIndex);
        this.curIndex++;
        if (model != null) {
            XLog.d("hotwords", "**************** getEnterWord curHotwordsModelIndex=" + this.curIndex + " index=" + model.index);
            word = model.getWord();
        }
        return word;
    }

    /**
     * Valid when the settings version is unknown (-1) or equals the loaded version, and the
     * server-adjusted time is strictly before validTime.
     */
    private boolean isCacheValid() {
        long localVersion = SettingsManager.getInstance().getVersion((byte) 13);
        if ((localVersion == -1 || localVersion == this.version) && System.currentTimeMillis() + SettingsManager.getInstance().getServerTimeOffset() < this.validTime) {
            return true;
        }
        return false;
    }

    // Builds up to three models; each takes three rows of words, split between the first and second word groups.
    private synchronized void updateModels(SearchAdvancedHotWordsResponse searchAdvancedHotWordsResponse) {
        // Example with 12 first-group words, 6 second-group words and no installed apps. Page 1
        // takes first words 0-5 as two rows and second words 0-2 as one row. Page 2 takes first
        // words 6-11 and second words 3-5. Page 3 gets 0 first rows and needs 9 second-group
        // words, finds 6 and stops, leaving two pages.
        if (searchAdvancedHotWordsResponse != null) {
            int end;
            List allWords = new ArrayList();
            if (searchAdvancedHotWordsResponse.firstGroupWords != null && searchAdvancedHotWordsResponse.firstGroupWords.size() > 0) {
                allWords.addAll(searchAdvancedHotWordsResponse.firstGroupWords);
            }
            if (searchAdvancedHotWordsResponse.extraWords != null && searchAdvancedHotWordsResponse.extraWords.size() > 0) {
                allWords.addAll(searchAdvancedHotWordsResponse.extraWords);
            }
            List installedWords = new ArrayList();
            List firstWords = filterHotWords(allWords, installedWords);
            List installedSecondWords = new ArrayList();
            List secondWords = filterHotWords(searchAdvancedHotWordsResponse.secondGroupWords, installedSecondWords);
            this.hotWordsModels.clear();
            int row = 0;
            int secondStart = 0;
            int firstStart = 0;
            while (row < 3) {
                HotWordsModel model = new HotWordsModel();
                int firstRows = row + 1;
                // calcModelType sees the unfiltered lists, so its row counts include words that
                // filterHotWords moved to installedWords.
                firstRows = calcModelType(allWords, searchAdvancedHotWordsResponse.secondGroupWords, firstRows);
                if (firstRows > 0) {
                    end = (firstRows * 3) + firstStart;
                    // When too few kept words remain for this slice, installed app words are
                    // appended after them, so they serve only as fill-in.
                    if (firstStart >= firstWords.size() || end >= firstWords.size()) {
                        firstWords.addAll(installedWords);
                    }
                    // If there are still too few, this page's first group stays empty, yet
                    // firstStart still advances by the row count.
                    if (end <= firstWords.size()) {
                        ArrayList firstSlice = new ArrayList(firstWords.subList(firstStart, end));
                        model.firstGroupRows = firstRows;
                        model.firstGroupWords = firstSlice;
                        model.firstGroupTitle = searchAdvancedHotWordsResponse.firstGroupTitle;
                    }
                    firstStart = end;
                }
                int secondRows = 3 - firstRows;
                // Building stops at the first pass whose second group is null or holds fewer than
                // secondRows·3 words in the unfiltered list; the page under construction is not
                // added.
                if (searchAdvancedHotWordsResponse.secondGroupWords == null || searchAdvancedHotWordsResponse.secondGroupWords.size() < secondRows * 3) {
                    break;
                }
                if (secondRows > 0) {
                    end = (secondRows * 3) + secondStart;
                    if (end >= secondWords.size()) {
                        secondWords.addAll(installedSecondWords);
                    }
                    if (end <= secondWords.size()) {
                        ArrayList secondSlice = new ArrayList(secondWords.subList(secondStart, end));
                        model.secondGroupRows = secondRows;
                        model.secondGroupWords = secondSlice;
                        model.secondGroupTitle = searchAdvancedHotWordsResponse.secondGroupTitle;
                    }
                    secondStart = end;
                }
                // A page is kept only when one of its groups got rows; index follows the loop
                // pass, so a skipped pass leaves a gap in the numbering.
                if (!(model.firstGroupRows == 0 && model.secondGroupRows == 0)) {
                    model.index = row + 1;
                    model.title = this.title;
                    model.build();
                    this.hotWordsModels.add(model);
                }
                row++;
            }
        }
    }

    /**
     * Returns the words to show, in order: type 1 always, and type 2 unless its app is installed
     * up to date, in which case it goes to installedList when that is non-null. Nulls and any
     * other type are dropped.
     */
    private List filterHotWords(List<AdvancedHotWord> list, List<AdvancedHotWord> installedList) {
        List kept = new ArrayList();
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                AdvancedHotWord advancedHotWord = list.get(i);
                if (advancedHotWord != null) {
                    if (advancedHotWord.type == 1) {
                        kept.add(advancedHotWord);
                    } else if (advancedHotWord.type == 2) {
                        if (!isCardItemInstalled(advancedHotWord.cardItem)) {
                            kept.add(advancedHotWord);
                        } else if (installedList != null) {
                            installedList.add(advancedHotWord);
                        }
                    }
                }
            }
        }
        return kept;
    }

    private boolean isCardItemInstalled(CardItem cardItem) {
        if (cardItem == null || cardItem.appInfo == null) {
            return false;
        }
        // Counts as installed only when a local apk is found and isInstalledUpToDate accepts it.
        return isInstalledUpToDate(cardItem.appInfo, LocalApkManager.getInstance().getLocalApkInfo(cardItem.appInfo.packageName));
    }

    // True when the installed apk is at least as new as the listed app.
    private boolean isInstalledUpToDate(SimpleAppInfo simpleAppInfo, LocalApkInfo localApkInfo) {
        boolean upToDate = false;
        // Rejects when info is missing, the package name is empty, or the listed versionCode is
        // higher. A lower listed versionCode passes; with equal versionCodes the build numbers
        // decide: equal passes, otherwise both must be non-zero with the listed one lower.
        // Example: with versionCode 5 on both, listed build 3 and local 4 passes, while listed
        // build 0 and local 4 fails.
        if (!(simpleAppInfo == null || localApkInfo == null || TextUtils.isEmpty(simpleAppInfo.packageName) || simpleAppInfo.versionCode > localApkInfo.versionCode)) {
            if (simpleAppInfo.versionCode < localApkInfo.versionCode) {
                upToDate = true;
            } else if (simpleAppInfo.buildNumber == localApkInfo.subVersionCode) {
                upToDate = true;
            } else if (!(simpleAppInfo.buildNumber == 0 || localApkInfo.subVersionCode == 0 || simpleAppInfo.buildNumber > localApkInfo.subVersionCode)) {
                upToDate = true;
            }
        }
        return upToDate;
    }

    /**
     * True when some type 2 word carries app info that isInstalledUpToDate accepts against this
     * apk; a null list or apk gives false.
     */
    private boolean hasMatchingApp(List<AdvancedHotWord> list, LocalApkInfo localApkInfo) {
        if (list == null || localApkInfo == null) {
            return false;
        }
        for (int i = 0; i < list.size(); i++) {
            AdvancedHotWord advancedHotWord = list.get(i);
            if (advancedHotWord != null && advancedHotWord.type == 2 && advancedHotWord.cardItem != null && advancedHotWord.cardItem.appInfo != null && isInstalledUpToDate(advancedHotWord.cardItem.appInfo, localApkInfo)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns first-group rows for the given page: 2 if firstWords has 6·page words and
     * secondWords has 3·page; 3 if firstWords alone has 9·page; else 0. Example: page 2 with 14 and 6 words gives 2.
     */
    private int calcModelType(List<AdvancedHotWord> firstWords, List<AdvancedHotWord> secondWords, int page) {
        if (firstWords != null && firstWords.size() >= page * 6) {
            if (secondWords != null && secondWords.size() >= page * 3) {
                return 2;
            }
            if (firstWords.size() >= page * 9) {
                return 3;
            }
        }
        return 0;
    }

    private boolean hasHotWordsData(SearchAdvancedHotWordsResponse searchAdvancedHotWordsResponse) {
        // Only firstGroupWords and secondGroupWords count, so a response with just extraWords is
        // treated as empty and triggers a request.
        return searchAdvancedHotWordsResponse != null && ((searchAdvancedHotWordsResponse.firstGroupWords != null && searchAdvancedHotWordsResponse.firstGroupWords.size() > 0) || (searchAdvancedHotWordsResponse.secondGroupWords != null && searchAdvancedHotWordsResponse.secondGroupWords.size() > 0));
    }
}
