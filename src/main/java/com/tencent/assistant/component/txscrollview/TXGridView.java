package com.tencent.assistant.component.txscrollview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListAdapter;

/**
 * 格子列表：一个 GridView，没有内容时盖上空视图
 */
public class TXGridView extends TXScrollViewBase {

    private final GridView grid;

    public TXGridView(Context context) {
        super(context, ScrollMode.NONE);
        grid = new GridView(context);
        addView(grid, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setColumnCount(int count) {
        grid.setNumColumns(count);
    }

    public void setSelectorDrawable(Drawable drawable) {
        grid.setSelector(drawable);
    }

    public void setAdapter(ListAdapter adapter) {
        grid.setAdapter(adapter);
    }

    /** 点格子时回调 */
    public void setScrollListener(AdapterView.OnItemClickListener listener) {
        grid.setOnItemClickListener(listener);
    }
}
