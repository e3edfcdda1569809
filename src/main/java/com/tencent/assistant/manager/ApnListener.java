package com.tencent.assistant.manager;

import com.tencent.assistant.net.APN;

/**
 * 网络接入变化的监听，由 ApnManager 在主线程调用
 */
public interface ApnListener {

    /** 连上了网络，或换成了另一种网络 */
    void onApnChanged(APN newApn);

    /** 从一种连着的网络换到另一种，在 onApnChanged 之后调用 */
    void onApnSwitched(APN oldApn, APN newApn);

    /** 网络断开；oldApn 是断开前的类型 */
    void onApnLost(APN oldApn);
}
