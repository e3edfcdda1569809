/*
 * A dialog body with a title, a scrollable message and one positive button, inflated from a layout
 * when constructed. Callers fill it with setContent and setPositiveButton. Both keep the layout's
 * existing text when given empty strings. A null listener leaves any earlier click listener in
 * place.
 */
package com.tencent.assistant.component;

import android.content.Context;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.qrom.tms.appstore.R;

public class OneButtonDialogView extends RelativeLayout {

	private LayoutInflater inflater;
	
	private TextView titleView;
	private TextView messageView;
	private Button positiveButton;
	
	public OneButtonDialogView(Context context) {
		// Delegates so inflation happens in one constructor only.
		this(context, null);
	}
	
	public OneButtonDialogView(Context context, AttributeSet attrs) {
		super(context, attrs);
		inflater = LayoutInflater.from(context);
		this.initView();
	}
	
	private void initView(){
		// Inflated with this as root, so the layout's views become children of this
		// RelativeLayout.
		inflater.inflate(R.layout.dialog_1button, this);
		titleView = (TextView) findViewById(R.id.title);
		messageView = (TextView) findViewById(R.id.msg);			
		// Lets a message longer than the view scroll inside the TextView instead of being cut off.
		messageView.setMovementMethod(ScrollingMovementMethod.getInstance());	
		positiveButton = (Button) findViewById(R.id.positive_btn);
	}
	
	/**
	 * Empty title or msg keeps the current text; needTitle false hides the title with GONE.
	 */
	public void setContent(boolean needTitle, String title, String msg){
		if(needTitle){
			titleView.setVisibility(View.VISIBLE);
			if (!TextUtils.isEmpty(title)) {
				titleView.setText(title);
			}
		}else{
			titleView.setVisibility(View.GONE);
		}
		
		if(!TextUtils.isEmpty(msg)){
			messageView.setText(msg);
		}
		
	}

	public void setPositiveButton(String text, View.OnClickListener listener) {
		if (!TextUtils.isEmpty(text)) {
			positiveButton.setText(text);
		}
		if (listener != null) {
			positiveButton.setOnClickListener(listener);
		}
	}

}
