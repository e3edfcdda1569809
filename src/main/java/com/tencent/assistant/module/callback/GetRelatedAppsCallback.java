package com.tencent.assistant.module.callback;

import java.util.List;

/**
 * Receives one page of an app's related apps (RelatedAppsEngine): the request id, 0 or the error
 * code, whether it is the first page, the SimpleAppModel list (null on failure), whether more
 * follow and where the next page starts.
 */
public interface GetRelatedAppsCallback {

    void onRelatedAppsLoaded(int seq, int errorCode, boolean isFirstPage, List apps, boolean hasNext, byte[] contextData);
}
