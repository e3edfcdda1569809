/*
 * Update-list row holder that adds no views of its own. It keeps the adapter a second time in its
 * own field.
 */
package com.tencent.assistant.adapter;

class SimpleItemHolder extends BaseItemHolder {

    final AppUpdateListAdapter ownerAdapter;

    SimpleItemHolder(AppUpdateListAdapter appUpdateListAdapter) {
        super(appUpdateListAdapter);
        this.ownerAdapter = appUpdateListAdapter;
    }
}
