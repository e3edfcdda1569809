/*
 * Turns statistics events into pipe-joined strings and keeps them in an in-memory queue. Every
 * change to the queue runs under the queue's own lock and is followed by save(), so the cached
 * copy under CACHE_KEY matches the queue and pending records outlive a restart. report() moves the
 * whole queue into one request and empties it. A failed request puts its records back at the front
 * of the queue. The single instance is built lazily by getInstance, which restores the saved
 * records and then starts listening for statistics messages.
 */
package com.tencent.assistant.manager;

import android.os.Message;

import com.qq.AppService.AstApp;
import com.qq.taf.jce.JceStruct;
import com.tencent.assistant.db.JceCache;
import com.tencent.assistant.event.listener.UIEventListener;
import com.tencent.assistant.module.BaseEngine;
import com.tencent.assistant.protocol.jce.StatReportRequest;
import com.tencent.assistant.st.StatCodeMapper;
import com.tencent.assistant.st.StatisticsEvent;

import java.util.ArrayList;

/**
 * Collects the statistics events sent to the event dispatcher (message 6), stores them locally and reports them to the
 * server all at once on report(); those whose report fails are kept for next time.
 */
public class StatReportManager extends BaseEngine implements UIEventListener {

    private static StatReportManager sInstance;

    private static final String CACHE_KEY = "stat_pending";

    private final ArrayList<String> pending = new ArrayList<String>();

    private StatReportManager() {
        // Restores records left from an earlier run; a missing cache entry or a null record list
        // leaves the queue empty.
        StatReportRequest saved = (StatReportRequest) JceCache.read(CACHE_KEY, StatReportRequest.class);
        if (saved != null && saved.records != null) {
            pending.addAll(saved.records);
        }
        // Events are only queued after getInstance has run once, since registration happens here.
        AstApp.self().getEventDispatcher().addUIEventListener(StatCodeMapper.MSG_STATISTICS, this);
    }

    public static synchronized StatReportManager getInstance() {
        if (sInstance == null) {
            sInstance = new StatReportManager();
        }
        return sInstance;
    }

    @Override
    public void handleUIEvent(Message msg) {
        StatisticsEvent event = (StatisticsEvent) msg.obj;
        synchronized (pending) {
            // One record per event, fields in a fixed order; e.g. pageId 2000, sourceScene 0,
            // slotId "3", actionId 100 and null extraData give "2000|0|3|100|", the null becoming
            // an empty last field.
            pending.add(event.pageId + "|" + event.sourceScene + "|" + event.slotId + "|" + event.actionId + "|"
                    + (event.extraData == null ? "" : event.extraData));
            save();
        }
    }

    /**
     * Callers hold the pending lock; saved.records is the live queue itself, so the write must
     * finish before the lock is released.
     */
    private void save() {
        StatReportRequest saved = new StatReportRequest();
        saved.records = pending;
        JceCache.write(CACHE_KEY, saved);
    }

    /** Sends the accumulated statistics to the server. */
    public void report() {
        StatReportRequest request = new StatReportRequest();
        synchronized (pending) {
            if (pending.isEmpty()) {
                return;
            }
            // Copied before clearing so the request keeps its records while new events start a
            // fresh queue; the emptied queue is saved at once.
            request.records = new ArrayList<String>(pending);
            pending.clear();
            save();
        }
        // Sent outside the lock so incoming events are not held up while the request is issued.
        sendRequest(request);
    }

    @Override
    protected void onRequestSuccessed(int seq, JceStruct request, JceStruct response) {
    }

    @Override
    protected void onRequestFailed(int seq, int errorCode, JceStruct request, JceStruct response) {
        synchronized (pending) {
            // Inserted at index 0 so the older, failed records stay ahead of events queued since
            // report(); e.g. failed [a, b] with queue [c] gives [a, b, c].
            pending.addAll(0, ((StatReportRequest) request).records);
            save();
        }
    }
}
