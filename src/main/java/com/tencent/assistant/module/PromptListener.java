/*
 * Gets a prompt's text; UnionUpdateManager calls it for notify type 1.
 */
package com.tencent.assistant.module;

public interface PromptListener {
	
	
	/**
	 *  通知有最新的消息
	 */
	public void onPrompt(String msg);

}
