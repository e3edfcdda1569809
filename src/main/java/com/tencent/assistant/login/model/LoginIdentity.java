package com.tencent.assistant.login.model;

import com.tencent.assistant.AppConst;
import com.tencent.assistant.protocol.jce.Ticket;

import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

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

    /** 包体以 AES 加密，密钥取自票据（类型与内容）的 SHA-256；密文前 16 字节为随机 IV */
    public byte[] encryptBody(byte[] data) {
        return crypt(Cipher.ENCRYPT_MODE, data);
    }

    /** 解不开（密钥不符或包体残缺）时抛 IllegalStateException */
    public byte[] decryptBody(byte[] data) {
        return crypt(Cipher.DECRYPT_MODE, data);
    }

    private byte[] crypt(int mode, byte[] data) {
        try {
            Ticket ticket = getTicket();
            MessageDigest md = MessageDigest.getInstance("SHA-256");
            md.update((byte) ticket.type);
            if (ticket.value != null) {
                md.update(ticket.value);
            }
            SecretKeySpec key = new SecretKeySpec(md.digest(), 0, 16, "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            if (mode == Cipher.DECRYPT_MODE) {
                cipher.init(mode, key, new IvParameterSpec(Arrays.copyOf(data, 16)));
                return cipher.doFinal(data, 16, data.length - 16);
            }
            byte[] iv = new byte[16];
            new SecureRandom().nextBytes(iv);
            cipher.init(mode, key, new IvParameterSpec(iv));
            byte[] body = cipher.doFinal(data);
            byte[] out = Arrays.copyOf(iv, 16 + body.length);
            System.arraycopy(body, 0, out, 16, body.length);
            return out;
        } catch (GeneralSecurityException | RuntimeException e) {
            throw new IllegalStateException("body cipher: " + e, e);
        }
    }
}
