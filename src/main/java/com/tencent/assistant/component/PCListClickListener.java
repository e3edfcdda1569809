/*
 * Maps taps on the pc1 to pc3 slots to the first three entries of the layout's pcItems list. A
 * filled slot binds its item and then dispatches a click with it. A slot beyond the list size
 * dispatches a click with null, and so does pc4 every time.
 */
package com.tencent.assistant.component;

import android.view.View;

import com.tencent.assistant.model.OnlinePCListItemModel;
import com.tencent.qrom.tms.appstore.R;

class PCListClickListener implements View.OnClickListener {

    final PCListLinearLayout layout;

    PCListClickListener(PCListLinearLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        OnlinePCListItemModel item;
        switch (v.getId()) {
            case R.id.pc1:
                // For example, with two PCs, pc1 and pc2 bind items 0 and 1, while pc3 falls
                // through to a null dispatch.
                if (this.layout.pcItems.size() > 0) {
                    item = (OnlinePCListItemModel) this.layout.pcItems.get(0);
                    // For every filled slot, binding happens before the click is dispatched.
                    this.layout.bindItem(item);
                    this.layout.dispatchClick(item);
                    return;
                }
                this.layout.dispatchClick(null);
                return;
            case R.id.pc2:
                if (this.layout.pcItems.size() > 1) {
                    item = (OnlinePCListItemModel) this.layout.pcItems.get(1);
                    this.layout.bindItem(item);
                    this.layout.dispatchClick(item);
                    return;
                }
                this.layout.dispatchClick(null);
                return;
            case R.id.pc3:
                if (this.layout.pcItems.size() > 2) {
                    item = (OnlinePCListItemModel) this.layout.pcItems.get(2);
                    this.layout.bindItem(item);
                    this.layout.dispatchClick(item);
                    return;
                }
                this.layout.dispatchClick(null);
                return;
            case R.id.pc4:
                this.layout.dispatchClick(null);
                return;
            default:
                return;
        }
    }
}
