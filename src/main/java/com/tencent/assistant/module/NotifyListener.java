/*
 * Callbacks UnionUpdateManager invokes on data version updates and notify messages.
 */
package com.tencent.assistant.module;

public interface NotifyListener {
	
	/**
	 * 通知有版本更新
	 */
	public void onUpdated();
	
	/**
	 * 通知有最新的消息，此接口是从NotifyInfo解析出来
	 */
	public void onNotify(String data, int cardId, long time);

}
