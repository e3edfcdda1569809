/*
 * Builds a lookup table that maps each AppState constant's ordinal to a case number from 1 to 11,
 * in the order DOWNLOAD, UPDATE and so on through UNINSTALLING.
 */
package com.tencent.assistant.adapter;

import com.tencent.assistant.AppConst.AppState;

class AppStateSwitchMap {
    /**
     * The array is sized to the enum's length, so every ordinal is a valid index. A slot stays 0
     * when no constant is assigned to it below.
     */
    static final int[] $SwitchMap$com$tencent$assistant$AppConst$AppState = new int[AppState.values().length];

    AppStateSwitchMap() {
    }

    static {
        // Each assignment has its own try block. A constant missing from AppState at run time then
        // raises NoSuchFieldError for that slot only, leaving it 0 while the rest of the static
        // block still runs.
        try {
            // For example, if DOWNLOAD has ordinal 0, slot 0 becomes 1.
            $SwitchMap$com$tencent$assistant$AppConst$AppState[AppState.DOWNLOAD.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$tencent$assistant$AppConst$AppState[AppState.UPDATE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$tencent$assistant$AppConst$AppState[AppState.DOWNLOADING.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$tencent$assistant$AppConst$AppState[AppState.QUEUING.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$tencent$assistant$AppConst$AppState[AppState.PAUSED.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$tencent$assistant$AppConst$AppState[AppState.DOWNLOADED.ordinal()] = 6;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$tencent$assistant$AppConst$AppState[AppState.INSTALLED.ordinal()] = 7;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$tencent$assistant$AppConst$AppState[AppState.ILLEGAL.ordinal()] = 8;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$tencent$assistant$AppConst$AppState[AppState.FAIL.ordinal()] = 9;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$tencent$assistant$AppConst$AppState[AppState.INSTALLING.ordinal()] = 10;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$tencent$assistant$AppConst$AppState[AppState.UNINSTALLING.ordinal()] = 11;
        } catch (NoSuchFieldError e) {
        }
    }
}
