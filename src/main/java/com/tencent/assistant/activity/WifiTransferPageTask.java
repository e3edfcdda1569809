/*
 * Posted with a delay by the page listener, it tells the transfer view which page index is now
 * shown, if the view still exists then.
 */
package com.tencent.assistant.activity;

class WifiTransferPageTask implements Runnable {
	final WifiTransferPageListener owner;
	final int pageIndex;

	WifiTransferPageTask(WifiTransferPageListener owner,int pageIndex) {
		this.owner = owner;
		this.pageIndex = pageIndex;
	}

	@Override
	public void run() {
		if(owner.activity.transferView != null){
			owner.activity.transferView.onPageShown(pageIndex);
		}
	}
}
