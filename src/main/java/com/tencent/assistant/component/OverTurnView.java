/*
 * An abstract ViewSwitcher that swaps between two child views with slide-in and slide-out
 * animations loaded from resources. The constructor calls the subclass's setup first and then
 * initAnimations. initAnimations registers this as the view factory and installs the first
 * animation pair; subclasses supply makeView from ViewSwitcher.ViewFactory. turnOver reinstalls
 * the first pair if other animations were set, then shows the next child.
 */
package com.tencent.assistant.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ViewSwitcher;

import com.tencent.qrom.tms.appstore.R;

public abstract class OverTurnView extends ViewSwitcher  implements ViewSwitcher.ViewFactory{

	
	
	private Context context;
	
	/**
     * 第一组动画
     */
    private Animation inAnimation;
    private Animation outAnimation;
    
    /**
     * 第二组动画
     */
    private Animation secondInAnimation;
    private Animation secondOutAnimation;

	public OverTurnView(Context context, AttributeSet attrs ) {
		super(context, attrs);
		this.context = context;
		// Runs while the superclass constructor is still executing, before the subclass's own
		// field initializers, so setup cannot rely on them.
		setup(context);
		
		this.initAnimations();
	}


	abstract public void setup(Context context);
	
	protected void initAnimations(){
		
		// ViewSwitcher uses the factory's makeView to create its two children here.
		setFactory(this);
		/**
        * 设定第一组动画
        */
       inAnimation = AnimationUtils.loadAnimation(
               context, R.anim.update_down_in);
       outAnimation = AnimationUtils.loadAnimation(
               context, R.anim.update_down_out);
       
       /**
        * 设定第二组动画
        */
       secondInAnimation = AnimationUtils
       .loadAnimation(context, R.anim.update_down_in);
       secondOutAnimation = AnimationUtils
       .loadAnimation(context, R.anim.update_down_out);
       
       this.setInAnimation(inAnimation);
	   this.setOutAnimation(outAnimation);
	   
	}
	
    
	public void turnOver(){
		// Compared by reference, so only a different Animation object triggers the reset.
		if(this.getInAnimation() != inAnimation){
			this.setInAnimation(inAnimation);
		}
		if(this.getOutAnimation() != outAnimation){
			this.setOutAnimation(outAnimation);
		}
		
		this.showNext();
	}
	
	
}
