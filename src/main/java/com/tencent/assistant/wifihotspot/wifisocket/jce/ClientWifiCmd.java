/*
 * Defines four fixed command constants, each with a numeric code and a display name, and looks
 * them up by name or code through a shared array that each constructor call fills at its index.
 */
package com.tencent.assistant.wifihotspot.wifisocket.jce;

import java.io.Serializable;

public final class ClientWifiCmd implements Serializable {

    /**
     * Must stay declared above the constants, because static initializers run in order and each
     * constructor writes into this array.
     */
    private static ClientWifiCmd[] __values = new ClientWifiCmd[4];

    public static final ClientWifiCmd fileOption = new ClientWifiCmd(1, 1,
            "FileOption");

    public static final ClientWifiCmd heartbeat = new ClientWifiCmd(2, 2,
            "Heartbeat");

    public static final ClientWifiCmd sessionIdentity = new ClientWifiCmd(0, 0,
            "SessionIdentity");

    public static final ClientWifiCmd userInfo = new ClientWifiCmd(3, 3,
            "UserInfo");

    /**
     * Compares against toString(), so "Heartbeat" matches but "heartbeat" does not.
     */
    public static ClientWifiCmd fromName(String name) {
        for (int i = 0; i < __values.length; ++i) {
            if (__values[i].toString().equals(name))
                return __values[i];
        }

        assert false;
        return null;
    }

    /**
     * A linear scan; with no match it returns null, or throws AssertionError when assertions are
     * enabled.
     */
    public static ClientWifiCmd fromValue(int value) {
        for (int i = 0; i < __values.length; ++i) {
            if (__values[i].value() == value)
                return __values[i];
        }

        assert false;
        return null;
    }

    private String __name = new String();

    private int __value;

    private ClientWifiCmd(int index, int value, String name) {
        __value = value;
        __name = name;
        __values[index] = this;
    }

    public int value() {
        return __value;
    }

    @Override
    public String toString() {
        return __name;
    }
}
