package com.tencent.assistant.login.model;

import com.tencent.assistant.AppConst;
import com.tencent.assistant.protocol.jce.Ticket;

/**
 * 一个帐号身份：类型、随请求带上的票据，以及请求包体的加解密
 */
public abstract class LoginIdentity {

    public abstract AppConst.IdentityType getType();

    /** 票据内容，由各类身份自己编码；没有内容时为 null */
    protected abstract byte[] getTicketValue();

    /** 票据：type 为身份类型的序号，value 为身份自己编码的内容 */
    public Ticket getTicket() {
        Ticket ticket = new Ticket();
        ticket.type = getType().ordinal();
        ticket.value = getTicketValue();
        return ticket;
    }

    /** 包体原样返回：本工程的协议（ProtocolClient 与替身服务器）包体不加密 */
    public byte[] encryptBody(byte[] data) {
        return data;
    }

    public byte[] decryptBody(byte[] data) {
        return data;
    }
}
