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
 * An account identity: its type, the ticket carried with requests, and encryption and decryption of request bodies.
 */
public abstract class LoginIdentity {

    public abstract AppConst.IdentityType getType();

    /** The ticket content, encoded by each kind of identity itself; null when there is none. */
    protected abstract byte[] getTicketValue();

    /** The ticket: type is the ordinal of the identity type, value is the content the identity encodes itself. */
    public Ticket getTicket() {
        Ticket ticket = new Ticket();
        ticket.type = getType().ordinal();
        ticket.value = getTicketValue();
        return ticket;
    }

    /**
     * The body is AES-encrypted with a key taken from the SHA-256 of the ticket (type and content); the first 16 bytes
     * of the ciphertext are a random IV.
     */
    public byte[] encryptBody(byte[] data) {
        return crypt(Cipher.ENCRYPT_MODE, data);
    }

    /** Throws IllegalStateException when the body cannot be decrypted (wrong key or truncated body). */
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
