package com.tencent.assistant.module.callback;

import java.util.ArrayList;

/**
 * 接收 DesktopShortCutEngine 取到的桌面快捷方式列表
 */
public abstract class GetDesktopShortCutCallback implements EventListener {

    /**
     * @param type 请求号
     * @param ret  0 为成功，否则为服务器的 ret 或请求的错误码
     * @param list 服务器给的快捷方式（protocol.jce.DesktopShortCut），失败时为 null
     */
    public abstract void onGetShortCutsFinish(int type, int ret, ArrayList list);
}
