/*
 * A frame holding a four-column grid of photos to back up, along with its adapter, empty view and
 * click handling. Construction reads the connected PC's id once, then builds the adapter and grid.
 * Photo ids then arrive from a scan of the PC, from UI event 1041 while registered, or from
 * updatePhotoIds. The first two paths add ids only when the PC id is positive and ConnectorIpc
 * reports a connection, and then tell a PhotoBackupNewActivity host how many were added.
 * updatePhotoIds adds without those checks or the notification.
 */
package com.tencent.assistant.component;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.qq.AppService.AstApp;
import com.tencent.assistant.activity.PhotoBackupNewActivity;
import com.tencent.assistant.adapter.PhotoBackupGridViewAdapter;
import com.tencent.assistant.adapter.wifitransfer.WifiTransferListener;
import com.tencent.assistant.component.txscrollview.TXGridView;
import com.tencent.assistant.connection.ImageIdScanner;
import com.tencent.assistant.event.listener.UIEventListener;
import com.tencent.connector.ipc.ConnectorIpc;
import com.tencent.qrom.tms.appstore.R;

public class PhotoBackupMiddleGridView extends FrameLayout implements UIEventListener {
	
	TXGridView gridView = null;
	Activity hostActivity;
	PhotoBackupGridViewAdapter adapter = null;
	boolean initialized = false;
	private View emptyView;
	/**
	 * Read once in initView, so a later change of connected PC is not reflected here.
	 */
	private long pcId;

	/**
	 * Built during field initialization, before initView passes it to the adapter.
	 */
	private WifiTransferListener adapterListener = new BackupGridListener(this);
	
	public PhotoBackupMiddleGridView(Context context) {
		super(context);
		this.initView();
	}
	
	public PhotoBackupMiddleGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.initView();
	}
	
	public void attachActivity(Activity activity){
		this.hostActivity = activity;
		// The adapter is created in initView, so after construction this always reaches
		// setActivityAttached.
		if(adapter != null){
			adapter.setActivityAttached(true);
		}
	}
	
	/**
	 * While registered, the dispatcher delivers event 1041 to handleUIEvent. Pair it with
	 * unregisterListener to remove this view.
	 */
	public void registerListener(){
		AstApp.getInstance().getEventDispatcher().addUIEventListener(1041, this);
	}
	
	public void unregisterListener(){
		AstApp.getInstance().getEventDispatcher().removeUIEventListener(1041, this);
	}
	
	public void resetAdapter(){
		if(adapter != null){
			adapter.reset();
		}
	}
	
	/**
	 * 从PC端读取图片ID
	 * */
	public void loadPhotosFromPc() {
		if(pcId > 0 && ConnectorIpc.getInstance().isConnected()){//只有连接PC端的时候才去读取数据
			int[] ids = ImageIdScanner.scanImageIds(AstApp.getInstance(), pcId);
			// A null or empty scan result adds nothing and sends no notification. A scan of 12 ids
			// ends in onPhotosAdded(12).
			if(ids != null && ids.length > 0){
				adapter.addPhotoIds(ids);
				
				if(hostActivity instanceof PhotoBackupNewActivity){
					((PhotoBackupNewActivity)hostActivity).onPhotosAdded(ids.length);
				}
			}
		}
		
	}
	
	public void addPhotoIds(int[] ids){
		if(pcId>0
    			&& ConnectorIpc.getInstance().isConnected()){
			if(ids != null && ids.length>0){
				adapter.addPhotoIds(ids);
				
				if(hostActivity instanceof PhotoBackupNewActivity){
					((PhotoBackupNewActivity)hostActivity).onPhotosAdded(ids.length);
				}
			}
    	}
	}
	
	/**
	 * Inflated lazily with no parent, so one instance is reused. Nothing here attaches it to this
	 * frame.
	 */
	final View getEmptyView(){
		if(emptyView == null){
			emptyView = LayoutInflater.from(getContext()).inflate(R.layout.activity_photo_backup_is_empty, null);
		}
		return emptyView;
	}
	
	public LayoutParams createLayoutParams() {
		return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
	}
	
	private void initView(){
		pcId = com.qq.connection.PcConnectionInfo.getPcId(AstApp.getInstance());
		adapter = new PhotoBackupGridViewAdapter(this.getContext());
		adapter.setListener(adapterListener);
		gridView = new TXGridView(this.getContext());
		gridView.setColumnCount(4);
		// A fully transparent selector, so no highlight shows.
		gridView.setSelectorDrawable(new ColorDrawable(Color.TRANSPARENT));
		gridView.setBackgroundColor(getContext().getResources().getColor(R.color.connection_bg));
		gridView.setAdapter(adapter);
		// Index 0 makes the grid the first child, drawn beneath any child added later.
		addView(gridView, 0, createLayoutParams());
		setItemClickListener();
	}
	
	private void setItemClickListener(){
		if(gridView != null){
			gridView.setOnItemClickListener(new BackupItemClickListener(this));
		}
	}
	
	public void refreshAdapter(){
		if(adapter != null){
			adapter.refresh();
		}
	}
	
	public void updatePhotoIds(int[] newIds){
		// A null or empty array is ignored. Otherwise ids are added even when no PC is connected.
		if(this.adapter == null || newIds == null || newIds.length<=0){
			return;
		}
		
		this.adapter.addPhotoIds(newIds);
	}
	
	public int[] getSelectedPhotoIds(){
		if(adapter != null){
			return adapter.getSelectedIds();
		}
		
		return null;
	}
	
	public int getPhotoCount(){
		return adapter != null ? adapter.getCount() : 0;
	}

	@Override
	public void handleUIEvent(Message msg) {
		switch(msg.what){
		case 1041:
			// msg.obj must be an int[]. It goes through addPhotoIds, so the same PC id and
			// connection checks apply.
			if(msg.obj != null){
				addPhotoIds((int[]) msg.obj);
			}
			break;
		}
	}
}
