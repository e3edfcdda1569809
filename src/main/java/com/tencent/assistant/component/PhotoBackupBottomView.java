/*
 * A bottom bar holding one backup button whose label and enabled state track the photo backup
 * flow. The label shows the selected count through a format string. showBackingUp switches to a
 * backing-up label and disables the button, and finishing or cancelling resets it to the plain,
 * enabled label. updateState defers to the static ConnectorIpc.backingUp flag. Clicks go to a
 * BackupBottomClickListener built on this view.
 */
package com.tencent.assistant.component;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.tencent.connector.ipc.ConnectorIpc;
import com.tencent.qrom.tms.appstore.R;

public class PhotoBackupBottomView extends LinearLayout{
	
	private Button backupButton;
	private Context context;
	Activity hostActivity;
	
	/**
	 * Built during field initialization, before initView runs and attaches it to the button.
	 */
	private OnClickListener backupClickListener = new BackupBottomClickListener(this);

	public PhotoBackupBottomView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		this.initView();
	}

	public PhotoBackupBottomView(Context context) {
		super(context);
		this.context = context;
		this.initView();
	}
	
	public void setHostActivity(Activity activity){
		this.hostActivity = activity;
	}
	
	/**
	 * Changes only the label, not the enabled state, so a button disabled by showBackingUp stays
	 * disabled.
	 */
	public void setBackupCount(int count){
		if(count>0){
			if(backupButton != null){
				// A count of 5 is inserted into the photo_backup_x format. Zero or a negative
				// count falls back to the plain label.
				backupButton.setText(String.format(context.getString(R.string.photo_backup_x), count));
			}
		}else{
			if(backupButton != null)
				backupButton.setText(context.getString(R.string.photo_backup));
		}
	}
	
	public void showBackingUp(){
		if(backupButton != null){
			backupButton.setText(context.getString(R.string.photo_backuping));
			backupButton.setEnabled(false);
		}
	}
	
	public void onBackupFinished(){
		resetButton();
	}
	
	public void onBackupCancelled(){
		resetButton();
	}
	
	/**
	 * Both onBackupFinished and onBackupCancelled come here, so they leave the button in the same
	 * state.
	 */
	public void resetButton(){
		if(backupButton != null){
			backupButton.setEnabled(true);
			backupButton.setText(context.getString(R.string.photo_backup));
		}
	}
	
	/**
	 * While ConnectorIpc.backingUp, true shows backing up and disables the button, and false
	 * leaves it as is. Otherwise the enabled state follows the argument and the label resets.
	 */
	public void updateState(boolean enabled){
		if(backupButton == null){
			return;
		}
		
		if(ConnectorIpc.backingUp){
			if(enabled){
				backupButton.setEnabled(false);
				backupButton.setText(context.getString(R.string.photo_backuping));
			}
		}else{
			if(enabled){
				backupButton.setEnabled(true);
			}else{
				backupButton.setEnabled(false);
			}
			// The label resets to the plain text whether the button ends up enabled or disabled.
			backupButton.setText(context.getString(R.string.photo_backup));
		}
	}
	
	private void initView(){
		LayoutInflater inflater = LayoutInflater.from(context);
		View funcLayout = inflater.inflate(R.layout.photo_backup_bottom_function, this);
		backupButton = (Button) funcLayout.findViewById(R.id.btn_backup);
		backupButton.setOnClickListener(backupClickListener);
	}
}
