/*
 * Keeps the page list next to the adapter built from it, so the page at the current item can be
 * returned as an AppdetailPageView.
 */
package com.tencent.assistant.component.appdetail;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.assistant.adapter.ViewPagerAdapter;
import com.tencent.assistant.component.MyViewPager;

import java.util.List;

/**
 * Pager of the detail page; every page is an AppdetailPageView.
 */
public class AppdetailViewPager extends MyViewPager {

    private List<AppdetailPageView> pages;

    public AppdetailViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPages(List<AppdetailPageView> pages) {
        this.pages = pages;
        setAdapter(new ViewPagerAdapter(pages));
    }

    /**
     * Needs setPages to have been called, and it relies on adapter positions following the list
     * order.
     */
    public AppdetailPageView getCurrentPageView() {
        return pages.get(getCurrentItem());
    }
}
