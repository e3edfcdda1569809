/*
 * Asks the server in one request for the versions of a fixed set of data types, stores the
 * versions returned and relays notify info. Weakly held NotifyListeners hear when versions came
 * back and of type-2 messages newer than the time stored for their card. Type-1 messages go to the
 * prompt handler registered under 1. Requests start from event 1029 or a direct requestUpdateInfo
 * call, at most one per five seconds.
 */
package com.tencent.assistant.module;

import com.qq.AppService.AstApp;
import com.qq.taf.jce.JceStruct;
import com.tencent.assistant.SettingsManager;
import com.tencent.assistant.event.listener.UIEventListener;
import com.tencent.assistant.protocol.jce.DataUpdateInfo;
import com.tencent.assistant.protocol.jce.GetUnionUpdateInfoRequest;
import com.tencent.assistant.protocol.jce.GetUnionUpdateInfoResponse;
import com.tencent.assistant.protocol.jce.NotifyInfo;
import com.tencent.assistant.utils.XLog;

import java.lang.ref.Reference;
import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

public class UnionUpdateManager extends RequestManager {

	/**
	 * Prompt handlers keyed by notify type as a Byte; only type 1 is registered.
	 */
	final HashMap handlers = new HashMap();

	private static UnionUpdateManager instance;
	
	private long lastRequestTime = 0;

	private UnionUpdateManager() {
		// The key is a Byte, and dispatchNotifyInfos boxes its byte type to Byte too, so the
		// lookup matches.
		handlers.put(Byte.valueOf((byte)1), PromptHandler.getInstance());
		// uiListener is set by a field initialiser, which Java runs before the constructor body,
		// so it is not null here.
		AstApp.getInstance().getEventController().addUIEventListener(1029, uiListener);
	}

	public static synchronized UnionUpdateManager getInstance() {
		if (instance == null)
			instance = new UnionUpdateManager();
		return instance;
	}

	/**
	 * One DataUpdateInfo per entry, six in all, goes into each request.
	 */
	static final byte[] updateTypes = {1, 3, 4, 5, 6, 13};

	private UIEventListener uiListener = new UnionUpdateEventListener(this);

	/**
	 * Cleared weak references land in refQueue; register drains it and removes them from
	 * listeners.
	 */
	protected ReferenceQueue refQueue = new ReferenceQueue();
	protected ConcurrentLinkedQueue listeners = new ConcurrentLinkedQueue();
	
	/**
	 * Null is ignored. A weak reference is added only if this exact instance (==) is not already
	 * present, so the caller must keep its own strong reference.
	 */
	public void register(NotifyListener l){
		if(l != null){
			Reference r = null;
			while((r = refQueue.poll()) != null){
				listeners.remove(r);
			}
			boolean isExist = false;
			Iterator it = listeners.iterator();
			while(it.hasNext()){
				WeakReference r2 = (WeakReference)it.next();
				NotifyListener l2 = (NotifyListener)r2.get();
				if(l2 == l){
					isExist = true;
					break;
				}
			}
			if(!isExist){
				WeakReference<NotifyListener> wr = new WeakReference<NotifyListener>(l, refQueue);
				listeners.add(wr);
			}
		}
	}
	
	/**
	 * Each returned version is stored per type before listeners hear once that something changed;
	 * notify info is relayed even when no versions came back.
	 */
	@Override
	protected void handleResponse(int requestId, JceStruct request,
			JceStruct response) {
		GetUnionUpdateInfoResponse resp = (GetUnionUpdateInfoResponse) response;
		List<DataUpdateInfo> list = resp.getUpdateInfos();
		if (list != null && list.size() > 0) {
			for (DataUpdateInfo info : list) {
				SettingsManager.getInstance().setDataVersion(info.type, info.version);
			}
			
			notifyUpdated();
		}

		dispatchNotifyInfos(resp.getNotifyInfos());
	}

	/**
	 * Failures are dropped; nothing is retried until requestUpdateInfo is called again.
	 */
	@Override
	protected void handleError(int requestId, int errorCode, JceStruct request,
			JceStruct response) {

	}
	
	private void dispatchNotifyInfos(List<NotifyInfo> infos) {
		if (infos != null) {
			for (NotifyInfo info : infos) {
				if (info != null) {

					
					byte type = info.type;
					
					XLog.d("NotifyPrompt", "****************** NotifyInfo type="
							+ type + " cardId=" + info.cardId + " time = " + info.time);
					
					// Type 1 goes to the prompt handler, type 2 to NotifyListeners; any other type
					// is ignored.
					if (type == 1) {
						PromptListener l = (PromptListener) handlers.get(type);
						if (l != null)
							l.onPrompt(info.data);
					} else if (type == 2) {
						// With a stored time of 100, a message with time 120 is relayed, while one
						// with time 100 is not.
						if (SettingsManager.getInstance().getNotifyTime(info.cardId) < info.time) {
							dispatchNotifyInfo(info);
						}
					}
				}
			}
		}
	}
	
	/**
	 * 通知注册了的对象有版本更新了
	 */
	protected void notifyUpdated(){
		// A listener already collected returns null and is skipped; its reference is removed only
		// in register.
		Iterator it = listeners.iterator();
		while(it.hasNext()){
			WeakReference wr = (WeakReference)it.next();
			NotifyListener l = (NotifyListener)wr.get();
			if(l != null){
				l.onUpdated();
			}
		}
	}
	
	protected void dispatchNotifyInfo(NotifyInfo info){
		if(info != null){
			Iterator it = listeners.iterator();
			while(it.hasNext()){
				WeakReference wr = (WeakReference)it.next();
				NotifyListener l = (NotifyListener)wr.get();
				if(l != null){
					l.onNotify(info.data, info.cardId, info.time);
				}
			}
		}
	}

	/**
	 * 统一更新信息的版本，查看是否有最新的版本
	 */
	public int requestUpdateInfo() {
		// After a call at 8,000 ms, a call at 12,000 ms gives 4,000 < 5,000 and returns -1 without
		// sending; lastRequestTime starts at 0, so the first call passes.
		if(System.currentTimeMillis() - lastRequestTime < 5000) return -1;
		
		lastRequestTime = System.currentTimeMillis();
		
		XLog.d("NotifyPrompt", "****************** NotifyInfo request");

		GetUnionUpdateInfoRequest req = new GetUnionUpdateInfoRequest();

		req.updateInfos = new ArrayList<DataUpdateInfo>();
		for (byte type : updateTypes) {
			DataUpdateInfo update = new DataUpdateInfo();
			update.type = type;
			// The version stored from earlier replies, so the server can judge what changed.
			update.version = SettingsManager.getInstance().getDataVersion(type);

			req.updateInfos.add(update);
		}

		return sendRequest(req);
	}

}
