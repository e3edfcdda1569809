/*
 * Pager adapter over a fixed list of views copied at construction; a null list gives zero pages.
 * Each page view is added to the container the first time it is requested and is never removed.
 */
package com.tencent.assistant.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class ViewPagerAdapter extends PagerAdapter {

    private List views = new ArrayList();

    // Bit i is set once page i has been added to the container.
    private int addedMask = 0;

    public ViewPagerAdapter(List list) {
        if (list != null) {
            this.views.addAll(list);
        }
    }

    /**
     * Nothing is removed here, so a page view stays in the container once it has been added.
     */
    public void destroyItem(ViewGroup viewGroup, int i, Object obj) {
    }

    public int getCount() {
        return this.views.size();
    }

    public Object instantiateItem(ViewGroup viewGroup, int i) {
        // Page i is added only while bit i of the mask is clear; for example, after pages 0 and 2
        // are added, the mask is 5. Java shifts wrap past 31, so the mask covers pages 0 to 31.
        if (((this.addedMask >> i) & 1) != 1) {
            viewGroup.addView((View) this.views.get(i));
            this.addedMask += 1 << i;
        }
        return this.views.get(i);
    }

    public boolean isViewFromObject(View view, Object obj) {
        // Each page object is the view itself, so identity is enough to match them.
        return view == obj;
    }
}
