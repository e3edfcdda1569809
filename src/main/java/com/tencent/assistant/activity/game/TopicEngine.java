/*
 * Loads the games of one topic page by page, 20 per request under command 501, caches the first
 * page, and reports results through events for TextOrListCallback listeners. startLoad hands
 * loadFirstPage to TemporaryThreadManager. loadFirstPage resets paging to page 1, and loadNextPage
 * moves forward one page while pages remain. Each successful reply sets pageCount and hasMore. A
 * transport failure or a non-zero result is also reported under command 900. currentSeq and
 * nextSeq hold the latest first-page and next-page sequence numbers, so a newer call can pass the
 * older number to cancel.
 */
package com.tencent.assistant.activity.game;

import com.qq.taf.jce.JceStruct;
import com.tencent.assistant.activity.protocol.jce.MiniGame.GameCmdReportReq;
import com.tencent.assistant.activity.protocol.jce.MiniGame.GameCmdSubjectReq;
import com.tencent.assistant.activity.protocol.jce.MiniGame.GameCmdSubjectRsp;
import com.tencent.assistant.activity.protocol.jce.MiniGame.GetMiniGameCmdRequest;
import com.tencent.assistant.activity.protocol.jce.MiniGame.GetMiniGameCmdResponse;
import com.tencent.assistant.activity.protocol.jce.MiniGameProtocol;
import com.tencent.assistant.activity.converter.MiniGameConverter;
import com.tencent.assistant.model.TopicModel;
import com.tencent.assistant.module.BaseEngine;
import com.tencent.assistant.protocol.JceEncoder;
import com.tencent.assistant.utils.TemporaryThreadManager;
import com.tencent.assistant.utils.XLog;

import java.util.ArrayList;
import java.util.List;

public class TopicEngine extends BaseEngine
{
  private int pageCount;
  /**
   * Starts at -1; only values above 0 are ever passed to cancel.
   */
  private int currentSeq = -1;
  private boolean hasMore = true;
  /**
   * Nothing in this class assigns it, so getTopicModel always copies -1 into the model.
   */
  private long cursor = -1L;
  private TopicModel topicModel = new TopicModel();
  /**
   * Holds only the first page's games; later pages go to listeners but are not added here.
   */
  private List topics = new ArrayList();
  private int subjectId;
  private int pageIndex;
  /**
   * Also used as the seq argument of the next-page request, so the first next page is sent with
   * -1.
   */
  private int nextSeq = -1;

  public TopicEngine (int subjectId)
  {
	this.subjectId = subjectId;
	this.pageIndex = 1;
  }

  public void startLoad()
  {
	TopicStartTask task = new TopicStartTask(this);
    // Handing the task to TemporaryThreadManager means startLoad returns without a sequence
    // number, before the first request is sent.
    TemporaryThreadManager.get().start(task);
  }
  
  final boolean isCancelled()
  {
	  // Always false, so TopicStartTask always goes on to load the first page.
	  return false;
  }

  public int loadFirstPage()
  {
    if (this.currentSeq > 0)
    {
      cancel(this.currentSeq);
    }
    // Paging starts again from page 1.
    this.pageIndex = 1;
    // The sequence number returned here is what a later call to this method will cancel.
    this.currentSeq = sendRequest(-1, this.pageIndex);
    return this.currentSeq;
  }

  private int sendRequest(int seq, int pageIndex)
  {
	XLog.d("Benson", "[TopicEingine] sendRequest seq:" + seq);
    GetMiniGameCmdRequest request = MiniGameProtocol.createRequest(501);
    GameCmdSubjectReq req = new GameCmdSubjectReq();
    req.subjectId = this.subjectId;
    req.pageIndex = pageIndex;
    req.pageSize = 20;
    request.data = JceEncoder.encode(req);
    return sendRequest(seq, request);
  }

  public boolean hasMore()
  {
    return this.hasMore;
  }

  public TopicModel getTopicModel()
  {
    // Refreshed from cursor and the cached list on each call; the same TopicModel instance is
    // returned every time.
    this.topicModel.setCursor(this.cursor);
    List topics = getTopics();
    this.topicModel.setTopics(topics);
    return this.topicModel;
  }

  public List getTopics()
  {
    return this.topics;
  }

  public int loadNextPage()
  {
	int pageIndex = this.pageIndex;
	// pageCount is 0 until the first successful reply, so an earlier call returns -1. For example,
	// pageIndex 2 with pageCount 3 allows page 3, while pageIndex 3 returns -1.
	if (pageIndex >= pageCount)
		return -1;

	return requestNextPage();

  }

  private int requestNextPage()
  {
    if (this.nextSeq > 0) {
      cancel(this.nextSeq);
    }
    // The index advances before sending, so replies and failures after this point read the new
    // value; from page 2 the request asks for page 3.
    this.pageIndex = (1 + this.pageIndex);
    int seq = sendRequest(this.nextSeq, this.pageIndex);
    this.nextSeq = seq;
    return this.nextSeq;
  }

  @Override
  protected void onRequestFailed(int seq, int errorCode, JceStruct request, JceStruct response) {
    XLog.w("Benson", "[TopicEingine] onRequestFailed errorCode:" + errorCode);
    // firstPage is taken from the engine's pageIndex at the moment the failure arrives.
    boolean firstPage = (pageIndex == 1);
    TopicFailCallback topicFailCallback = new TopicFailCallback(this, seq, errorCode, firstPage);
    notifyListeners(topicFailCallback);

    // The report is sent only after listeners have been notified.
    reportResult(errorCode);
  }

  @Override
  protected void onRequestSuccessed(int seq, JceStruct request, JceStruct response) {
	XLog.d("Benson", "[TopicEingine] onRequestSuccessed");
    boolean firstPage = (pageIndex == 1);
    GetMiniGameCmdResponse gameResponse = (GetMiniGameCmdResponse)response;

    if ((gameResponse.head.cmdId == 501) && (gameResponse.head.result == 0))
    {
      GameCmdSubjectRsp rsp = (GameCmdSubjectRsp)MiniGameProtocol.parseResponse(501, gameResponse.body);
      ArrayList games = MiniGameConverter.buildGameModels(rsp.getItems());
      this.pageCount = rsp.pageCount;

      String title = rsp.title;
      String subtitle = rsp.subtitle;
      // Only page 1 replaces the cache; the reply's games still go to listeners for every page.
      if (firstPage){
		this.topics.clear();
		this.topics.addAll(games);
      }
      // More pages only while pageIndex is below pageCount, set again by each reply.
      this.hasMore = (this.pageIndex < this.pageCount);
      
      TopicSuccessCallback successCallback = new TopicSuccessCallback(this, firstPage, seq, title, subtitle, games);
      notifyListeners(successCallback);
    } 
    else if (gameResponse.head.result != 0) {
      XLog.w("Benson", "[TopicEingine] onRequestSuccessed Error resultId : " + gameResponse.head.result);
      int resultId = gameResponse.head.result;

      TopicErrorCallback errorCallback = new TopicErrorCallback(this, seq, resultId, firstPage);
      notifyListeners(errorCallback);
      reportResult(resultId);
    }
  }
  
  // Sends a report (cmd 900) carrying the given result code.
  private void reportResult(int resultCode)
  {
    GetMiniGameCmdRequest request = MiniGameProtocol.createRequest(900);
    GameCmdReportReq req = new GameCmdReportReq();
    req.reportList = new ArrayList();
    // Each report holds a single entry built from fixed values and the given result code.
    req.reportList.add(MiniGameProtocol.createReportInfo(10005, 0, resultCode, 100));
    request.data = JceEncoder.encode(req);
    // Sent with seq 0, and its sequence number is not kept. Its own reply also returns through
    // onRequestSuccessed or onRequestFailed: a result-0 reply matches neither branch, while a
    // failed report is handled like a failed page load.
    sendRequest(0, request);
  }
}
