/*
 * Fills a table in a static initializer that turns each AppConst.AppState ordinal into a case
 * number from 1 to 12. Code that has a state reads APP_STATE_CASES[state.ordinal()] and branches
 * on the result. A 0 means the state got no number.
 */
package com.tencent.assistant.component.smartcard;

import com.tencent.assistant.AppConst;

// Maps AppState ordinals to switch case indices.
class AppStateSwitchMapCopy {
    /**
     * The length equals the number of enum constants at load time, so any state's ordinal indexes
     * safely. For example, UNINSTALLING's slot holds 12 and unassigned slots stay 0.
     */
    static final int[] APP_STATE_CASES = new int[AppConst.AppState.values().length];

    static {
        // A separate try around each line means one constant absent from the loaded enum only
        // leaves its own slot at 0. The NoSuchFieldError is swallowed and the next lines still
        // run.
        try {
            APP_STATE_CASES[AppConst.AppState.DOWNLOAD.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            APP_STATE_CASES[AppConst.AppState.UPDATE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            APP_STATE_CASES[AppConst.AppState.DOWNLOADING.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            APP_STATE_CASES[AppConst.AppState.QUEUING.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            APP_STATE_CASES[AppConst.AppState.PAUSED.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            APP_STATE_CASES[AppConst.AppState.DOWNLOADED.ordinal()] = 6;
        } catch (NoSuchFieldError e) {
        }
        try {
            APP_STATE_CASES[AppConst.AppState.INSTALLED.ordinal()] = 7;
        } catch (NoSuchFieldError e) {
        }
        try {
            APP_STATE_CASES[AppConst.AppState.ILLEGAL.ordinal()] = 8;
        } catch (NoSuchFieldError e) {
        }
        try {
            APP_STATE_CASES[AppConst.AppState.FAIL.ordinal()] = 9;
        } catch (NoSuchFieldError e) {
        }
        try {
            APP_STATE_CASES[AppConst.AppState.SDKUNSUPORT.ordinal()] = 10;
        } catch (NoSuchFieldError e) {
        }
        try {
            APP_STATE_CASES[AppConst.AppState.INSTALLING.ordinal()] = 11;
        } catch (NoSuchFieldError e) {
        }
        try {
            APP_STATE_CASES[AppConst.AppState.UNINSTALLING.ordinal()] = 12;
        } catch (NoSuchFieldError e) {
        }
    }
}
