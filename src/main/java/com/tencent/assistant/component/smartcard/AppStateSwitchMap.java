/*
 * Builds a lookup table from the ordinal of each AppConst.AppState constant to a small case number
 * from 1 to 12. The class's static initializer fills it once. Callers index the array with a
 * state's ordinal and branch on the number they get back. Any ordinal not assigned below reads as
 * 0.
 */
package com.tencent.assistant.component.smartcard;

import com.tencent.assistant.AppConst;

// Maps AppState ordinals to switch case indices.
class AppStateSwitchMap {
    /**
     * Sized from values().length when the class loads, so every ordinal of the loaded enum is a
     * valid index. For example, DOWNLOADING's ordinal holds 3.
     */
    static final int[] APP_STATE_CASES = new int[AppConst.AppState.values().length];

    static {
        // Each assignment has its own try block. A constant missing from the loaded enum throws
        // NoSuchFieldError, which leaves its slot at 0 and does not stop the later entries from
        // being filled.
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
