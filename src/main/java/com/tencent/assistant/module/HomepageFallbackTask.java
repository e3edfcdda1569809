/*
 * Runs off the calling thread after a failed refresh: it tries to restore the homepage from the
 * saved reply and posts a failure event only if that fails. The constructor takes the error code
 * before the request id.
 */
package com.tencent.assistant.module;

class HomepageFallbackTask implements Runnable
{
    final HomepageManager owner;
    final int requestId;
    final int errorCode;

    HomepageFallbackTask(HomepageManager owner, int errorCode, int requestId)
    {
        this.owner = owner;
        this.errorCode = errorCode;
        this.requestId = requestId;
    }

    @Override
    public void run()
    {
        boolean applied = owner.applyResponse(errorCode);
        if(!applied)
            owner.postEvent(new HomepageRefreshFailedCallback(this));
    }
}
