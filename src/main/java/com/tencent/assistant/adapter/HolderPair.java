/*
 * Pairs two update-list row holders with their owning adapter. Both holder fields start out null
 * until they are assigned.
 */
package com.tencent.assistant.adapter;

class HolderPair {

    BaseItemHolder firstHolder;

    BaseItemHolder secondHolder;

    final AppUpdateListAdapter adapter;

    HolderPair(AppUpdateListAdapter appUpdateListAdapter) {
        this.adapter = appUpdateListAdapter;
    }
}
