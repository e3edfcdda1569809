/*
 * A full-page placeholder that inflates one error layout and switches its image, title, tips and
 * action button between four cases chosen by an integer error type. Each constructor runs init,
 * which finds the child views, wires the button to an ErrorPageClickListener built on this page,
 * and adds the page as an APN listener. Because of that registration, unregister is the only way
 * to remove the page from ApnManager. When the access point changes, the page redraws itself as
 * type 2, unless it is showing type 4, which it keeps.
 */
package com.tencent.assistant.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.assistant.manager.ApnListener;
import com.tencent.assistant.manager.ApnManager;
import com.tencent.assistant.net.APN;
import com.tencent.qrom.tms.appstore.R;

/**
 * Full-page error or empty view. Every constructor registers it with ApnManager, so pair it with
 * unregister().
 */
public class NormalErrorPage extends RelativeLayout implements ApnListener {

	Context context;
	
	private LayoutInflater inflater;
	private ImageView errorImage;
	private TextView titleText;
	private TextView tipsText;
	private Button actionButton;
	/**
	 * Starts as 2 before setErrorType is ever called, and onApnChanged reads it to pick the
	 * redraw.
	 */
	int errorType = 2;
	
	View.OnClickListener actionListener;
	
	/**
	 * Field initializers run before the constructor body, so this listener already exists when
	 * init attaches it to the button.
	 */
	private OnClickListener buttonClickHandler = new ErrorPageClickListener(this);

	public NormalErrorPage(Context context) {
		super(context);
		init(context);
	}

	public NormalErrorPage(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public NormalErrorPage(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		init(context);
	}

	private void init(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		inflater.inflate(R.layout.network_disconnected_page, this);
		errorImage = (ImageView) findViewById(R.id.no_wifi_image);
		titleText = (TextView) findViewById(R.id.no_wifi_text);
		tipsText = (TextView) findViewById(R.id.no_wifi_tips);
		actionButton = (Button) findViewById(R.id.setting_network);
		actionButton.setOnClickListener(buttonClickHandler);
		ApnManager.getInstance().addListener(this);
	}
	
	/**
	 * 1 ：数据为空
	 * 2 ：网络加载失败
	 * 3 :  接入点断开
	 * 4 ：内容为空，显示回到首页按钮
	 * @param errorType
	 */
	public void setErrorType(int errorType) {
		// Stored before the switch, so getErrorType and onApnChanged see even an unknown value.
		this.errorType = errorType;
		int errorImageResId = R.drawable.icon_empty;
		switch (this.errorType) {
		case 1:
			titleText.setVisibility(View.VISIBLE);
			titleText.setText(getResources().getString(R.string.empty_content));
			tipsText.setText(getResources().getString(R.string.empty_content_tips));
			tipsText.setVisibility(View.VISIBLE);
			actionButton.setVisibility(View.INVISIBLE);
			errorImageResId = R.drawable.icon_empty;
			break;
		case 2:
			titleText.setVisibility(View.INVISIBLE);
			tipsText.setText(getResources().getString(R.string.get_content_fail_tips));
			tipsText.setVisibility(View.VISIBLE);
			actionButton.setText(getResources().getString(R.string.get_content_fail_btn_txt));
			actionButton.setVisibility(View.VISIBLE);
			errorImageResId = R.drawable.icon_nowifi;
			break;
		case 3:
			titleText.setVisibility(View.VISIBLE);
			titleText.setText(getResources().getString(R.string.disconnected));
			tipsText.setText(getResources().getString(R.string.disconnected_tips));
			tipsText.setVisibility(View.VISIBLE);
			actionButton.setText(getResources().getString(R.string.disconnected_setting));
			actionButton.setVisibility(View.VISIBLE);
			errorImageResId = R.drawable.icon_nowifi;
			break;
		// Leaves the image at the icon_empty default. GONE collapses the tips line's space rather
		// than just hiding it.
		case 4:
			titleText.setVisibility(View.VISIBLE);
			titleText.setText(getResources().getString(R.string.empty_content));
			tipsText.setVisibility(View.GONE);
			actionButton.setText(getResources().getString(R.string.to_home_btn_text));
			actionButton.setVisibility(View.VISIBLE);
			break;
		default:
			// Any other type changes no text or visibility, only the stored type, and passes -1 to
			// the image call below.
			errorImageResId = -1;
			break;
		}
		
		// Any failure loading the image is ignored instead of propagating.
		try{
			errorImage.setBackgroundResource(errorImageResId);
		}catch(Throwable ex){
		}
	}
	
	/**
	 * Changes only text, not visibility, so a title hidden by type 2 stays hidden.
	 */
	public void setTitleAndTips(String title,String tips){
		titleText.setText(title);
		tipsText.setText(tips);
	}
	
	public void setActionListener(OnClickListener listener){
		actionListener =listener;
	}
	
	@Override
	public void onApnChanged(APN newApn) {
		// Type 4 is re-applied as is. Types 1 and 3, and any other value, become type 2 on an APN
		// change.
		if(errorType==4){
			setErrorType(errorType);
		}else{
			setErrorType(2);
		}
	}

	@Override
	public void onApnLost(APN newApn) {
	}

	@Override
	public void onApnSwitched(APN oldApn, APN newApn) {
	}
	
	public int getErrorType(){
		return errorType;
	}
	
	public void unregister(){
		ApnManager.getInstance().removeListener(this);
	}

}
