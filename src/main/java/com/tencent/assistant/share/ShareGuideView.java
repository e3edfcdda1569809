/*
 * A plain LinearLayout subclass with the two standard constructors, so it can be built in code or
 * inflated from XML.
 */
package com.tencent.assistant.share;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class ShareGuideView extends LinearLayout
{
  public ShareGuideView(Context context)
  {
    super(context);
  }

  public ShareGuideView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
  }
}
