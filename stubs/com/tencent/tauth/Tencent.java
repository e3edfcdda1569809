// Stand-in: the QQ connect SDK can't be had here; only the member ShareEngine uses. Nothing here implements it:
// ShareEngine's field of this type is never set, and sharing to QQ goes by the SEND intent that ShareEngine builds.
package com.tencent.tauth;

/** The app's link to QQ. */
public abstract class Tencent {

    /** Frees the web view the SDK opened. */
    public abstract void webViewDestroy();
}
