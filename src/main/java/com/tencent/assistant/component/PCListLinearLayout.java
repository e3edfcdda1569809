/*
 * A list of up to four rows for PCs seen online. It shows at most three PC rows followed by one
 * row for connecting a new PC, and hides any rows after that. setPcList copies at most three
 * items, moves the PC matching ConnectorIpc's current id to the front, and redraws. The current PC
 * is marked connected, while every other PC is marked connecting and pinged. setPcList also starts
 * a one-shot 15-second timer running a PCListRefreshTask on this view. updateItem marks a PC as
 * answered and clears its status, and showPingFailed marks those still connecting as failed.
 * Clicks go through dispatchClick.
 */
package com.tencent.assistant.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.assistant.model.OnlinePCListItemModel;
import com.tencent.connector.ipc.ConnectorIpc;
import com.tencent.qrom.tms.appstore.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 在线PC管理列表.<br>
 * 添加四个PC的显示项.<br>
 * 开启定时的PING-PONG功能.<br>
 */
public class PCListLinearLayout extends LinearLayout {

	private Context context;
	/**
	 * 标题资源ID.
	 */
	private int titleStringId = R.string.photo_backup_connect_new_pc;
	
	/**
	 * Four row slots matching the layout ids pc1 to pc4. Index i in each array belongs to the same
	 * row.
	 */
	private View[] itemViews = new View[4];
	private ImageView[] iconViews = new ImageView[4];
	private TextView[] nameViews = new TextView[4];
	private TextView[] statusViews = new TextView[4];
	
	/**
	 * Raw list of OnlinePCListItemModel. Index i lines up with row i of the view arrays.
	 */
	List pcItems = new ArrayList();
	
	private PCListLinearLayout.PCListClickCallback clickCallback;
	public void setClickCallback(PCListLinearLayout.PCListClickCallback cb){
		this.clickCallback = cb;
	}
	
	/**
	 * Built during field initialization, before the constructors call initViews, which attaches it
	 * to every row.
	 */
	private OnClickListener itemClickListener = new PCListClickListener(this);
	
	final void bindItem(OnlinePCListItemModel item){
		
	}
	
	final void dispatchClick(OnlinePCListItemModel item){
		// Clicks on a PC still connecting (69904) or whose ping failed (69906) are dropped. A null
		// item still reaches the callback.
		if(item != null && (item.status == 69904 || item.status == 69906)){
			return;
		}
		if(this.clickCallback != null){
			this.clickCallback.onItemClick(item);
		}
	}
	
	/**
	 * 定时任务.<br>
	 * 判断是否显示PING不通，超时提示.<br>
	 */
	private TimerTask refreshTask;
	private Timer refreshTimer;
	
	public void startRefresh(){
		// Cancels any earlier timer first, so only one is pending at a time.
		stopRefresh();
		refreshTask = new PCListRefreshTask(this);
		
		// A daemon timer, so it does not keep the process alive. The delayed schedule runs the
		// task once after 15000 ms and does not repeat.
		refreshTimer = new Timer(true);
		refreshTimer.schedule(refreshTask, 15*1000);
	}
	
	/**
	 * Does nothing when no timer is running, so it may be called repeatedly.
	 */
	public void stopRefresh(){
		if(refreshTask != null){
			refreshTask.cancel();
			refreshTask = null;
		}
		if(refreshTimer != null){
			refreshTimer.cancel();
			refreshTimer = null;
		}
	}
	

	public PCListLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initViews();
	}

	public PCListLinearLayout(Context context) {
		super(context);
		this.context = context;
		initViews();
	}
	
	/**
	 * Matches the stored item by pcId and sets it to 69907 whatever its earlier status was. An
	 * unknown pcId changes nothing.
	 */
	public synchronized void updateItem(OnlinePCListItemModel item){
		if(item == null){
			return;
		}
		
    	for(int i=0; i<pcItems.size(); i++){
    		OnlinePCListItemModel pcItem = (OnlinePCListItemModel) pcItems.get(i);
    		if(pcItem.pcId.equals(item.pcId)){
    			pcItem.status = 69907;
    			
    			// Index i is valid here because pcItems holds at most three entries against four
    			// rows.
    			clearItemStatus(item, nameViews[i], statusViews[i]);
    			return;
    		}
    	}
	}
	
	/**
	 * 显示PING-PONG不通的项目
	 */
	public void showPingFailed(){
		//显示PING-PONG失败
    	for(int i=0; i<pcItems.size(); i++){
    		OnlinePCListItemModel pcItem = (OnlinePCListItemModel) pcItems.get(i);
    		// Only entries still at 69904 change. A current PC (69905) or one that answered
    		// (69907) keeps its row as is.
    		if(pcItem.status == 69904){
    			pcItem.status = 69906;
    			showFailedItem(pcItem, iconViews[i], nameViews[i], statusViews[i]);
    		}
    	}
	}
	
	private void showFailedItem(OnlinePCListItemModel item, ImageView iconView, TextView nameView, TextView statusView){
		iconView.setImageResource(R.drawable.linkpc_takenicon);
		nameView.setTextColor(context.getResources().getColor(
				R.color.default_connect_text_color));
		statusView.setText(context.getString(R.string.photo_backup_ping_failed));
	}
	
	private void clearItemStatus(OnlinePCListItemModel item, TextView nameView, TextView statusView){
		nameView.setTextColor(context.getResources().getColor(
				R.color.default_connected_text_color));
		
		statusView.setText("");
	}
	
	private void initViews(){
		setOrientation(VERTICAL);
		// Inflated with this as root, so layout is this view itself and the rows are found inside
		// it.
		View layout = LayoutInflater.from(context).inflate(R.layout.backup_pc_list, this);
		
		//初始化4个项
		itemViews[0] = layout.findViewById(R.id.pc1);
		itemViews[1] = layout.findViewById(R.id.pc2);
		itemViews[2] = layout.findViewById(R.id.pc3);
		itemViews[3] = layout.findViewById(R.id.pc4);
		
		for(int i=0; i<itemViews.length; i++){
			itemViews[i].setOnClickListener(itemClickListener);
			
			iconViews[i] = (ImageView) itemViews[i].findViewById(R.id.connect_icon);
			nameViews[i] = (TextView) itemViews[i].findViewById(R.id.connect_pc_name);
			statusViews[i] = (TextView) itemViews[i].findViewById(R.id.connect_status);
		}
	}
	
	public void setPcList(List pcItems){
		// A null or empty list returns before the timer or rows are touched, so the previous rows
		// stay shown.
		if(pcItems == null || pcItems.size() == 0){
			return;
		}
		
		startRefresh();
		
		//最多显示3个PC
		List newPcItems = pcItems;
		if(pcItems.size() > 3){
			// subList is a view of the caller's list, but addAll below copies its elements into
			// this.pcItems.
			newPcItems = pcItems.subList(0, 3);
		}else{
			newPcItems = pcItems;
		}
		
		this.pcItems.clear();
		this.pcItems.addAll(newPcItems);
		
		//将当前的PC移动到最前
		moveCurrentToFront();
		refreshItemViews();
	}
	
	/**
	 * 将当前连接的PC移动到最前
	 */
	private void moveCurrentToFront(){
		int pcCount = pcItems.size();
		// An empty list never reaches here because setPcList rejects it.
		if(pcCount == 1){
			//如果只有一个，不用改变顺序
			return;
		}
		// A null current id matches nothing and leaves the order unchanged. For [A, B, C] with C
		// current, the result is [C, A, B].
		String curPcid = ConnectorIpc.getInstance().getCurrentPcId();
		OnlinePCListItemModel curPCItem = null;
		for(int i=0; i<pcCount; i++){
			if(curPcid != null && curPcid.equals(((OnlinePCListItemModel) pcItems.get(i)).pcId))
    		{
				curPCItem = (OnlinePCListItemModel) pcItems.get(i);
				break;
    		}
		}
		
		if(curPCItem != null){
			pcItems.remove(curPCItem);
			pcItems.add(0, curPCItem);
		}
	}
	
	private void refreshItemViews(){
		int pcCount = pcItems.size();
		// With two PCs, rows 0 and 1 show them, row 2 becomes the new-PC row with its status
		// hidden, and row 3 is GONE. With three PCs, row 3 is the new-PC row.
		for(int i=0; i<pcCount; i++){
			itemViews[i].setVisibility(View.VISIBLE);
			statusViews[i].setVisibility(View.VISIBLE);
			OnlinePCListItemModel pcItem = (OnlinePCListItemModel) pcItems.get(i);
			//显示当前的，并显示是否连接中
			String curPcid = ConnectorIpc.getInstance().getCurrentPcId();
    		
    		if(curPcid != null && curPcid.equals(pcItem.pcId))
    		{
    			// The current PC is shown as connected and is never pinged, which also keeps it
    			// out of showPingFailed.
    			pcItem.status = 69905;
    			
    			iconViews[i].setImageResource(R.drawable.linkpc_connecticon_n);
    			nameViews[i].setText(pcItem.pcName);
    			nameViews[i].setTextColor(context.getResources().getColor(R.color.cur_connect_text_color));
    			
    			statusViews[i].setText(context.getString(R.string.photo_backup_connect_current));
    			statusViews[i].setTextColor(getResources().getColor(
                        R.color.cur_connect_text_color));
    		}else{
    			//显示连接中，具体状态看定时器的显示
    			pcItem.status = 69904;
    			// Every non-current PC is pinged on each redraw, with this view passed along.
    			ConnectorIpc.getInstance().pingPc(this, pcItem);
    			
    			iconViews[i].setImageResource(R.drawable.linkpc_othericon);
    			nameViews[i].setText(pcItem.pcName);
    			nameViews[i].setTextColor(context.getResources().getColor(R.color.default_connect_text_color));
    			
    			statusViews[i].setText(context.getString(R.string.photo_backup_connecting));
    			statusViews[i].setTextColor(getResources().getColor(R.color.default_connect_text_color));
    		}
		}
		
		for(int i=pcCount;i<itemViews.length;i++){
			// Only the first row after the PCs becomes the new-PC row.
			if(i == pcCount){
				itemViews[i].setVisibility(View.VISIBLE);
				iconViews[i].setImageResource(R.drawable.logo_other_pc);
				nameViews[i].setText(titleStringId);
				nameViews[i].setTextColor(getResources().getColor(R.color.default_connected_text_color));
				statusViews[i].setVisibility(View.GONE);
			}else{
				itemViews[i].setVisibility(View.GONE);
			}
		}
	}

	/**
	 * 连接PC项的点击事件回调接口
	 */
	public interface PCListClickCallback{
		void onItemClick(OnlinePCListItemModel item);
	}
}
