/*
 * Finds the tab whose view id matches the click, selects it through selectTab(i, true), and then
 * passes the click on to the layout's own tabClickListener if one is set.
 */
package com.tencent.assistant.component;

import android.view.View;

class TabClickListener implements View.OnClickListener {

    final TotalTabLayout tabLayout;

    TabClickListener(TotalTabLayout tabLayout) {
        this.tabLayout = tabLayout;
    }

    public void onClick(View v) {
        int id = v.getId();
        // Null tab views are skipped, and the outer listener is called only after the tab has been
        // selected.
        for (int i = 0; i < this.tabLayout.tabItems.length; i++) {
            if (this.tabLayout.getTabView(i) != null && id == this.tabLayout.getTabView(i).getId()) {
                this.tabLayout.selectTab(i, true);
                if (this.tabLayout.tabClickListener != null) {
                    this.tabLayout.tabClickListener.onClick(v);
                }
            }
        }
    }
}
