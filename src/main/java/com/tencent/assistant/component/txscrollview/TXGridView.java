package com.tencent.assistant.component.txscrollview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListAdapter;

/**
 * Grid list: a GridView, covered by the empty view when there is no content.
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

    /** Called back when a cell is tapped. */
    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        grid.setOnItemClickListener(listener);
    }
}
