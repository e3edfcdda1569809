/*
 * Holds one process-wide record of the long connection. Channels and LongConnection write to it,
 * and event reports read it through toString. Every method is synchronized, so each report sees a
 * consistent snapshot.
 */
package com.tencent.wcs.stat;

/** Counters, timers and states of the long connection; states are 0 up, 1 down. */
public final class ConnectionStat {
    private static final ConnectionStat INSTANCE = new ConnectionStat();

    private int sentPackets;
    private int receivedPackets;
    private long lastSentTime;
    private long lastReceivedTime;
    private String currentNetwork;
    /**
     * Both states start at 1 (down) until a channel activates or a connect succeeds.
     */
    private int networkState = 1;
    private int connectionState = 1;

    public static ConnectionStat getInstance() {
        return INSTANCE;
    }

    public synchronized void countPacket(boolean sent) {
        if (sent) {
            sentPackets++;
            lastSentTime = System.currentTimeMillis();
        } else {
            receivedPackets++;
            lastReceivedTime = System.currentTimeMillis();
        }
    }

    /**
     * Clears the counts only; the last-packet times stay until resetTimers is called.
     */
    public synchronized void resetCounters() {
        sentPackets = 0;
        receivedPackets = 0;
    }

    public synchronized void resetTimers() {
        lastSentTime = 0;
        lastReceivedTime = 0;
    }

    public synchronized void setCurrentNetwork(String network) {
        currentNetwork = network;
    }

    public synchronized void setNetworkState(int state) {
        networkState = state;
    }

    public synchronized void setConnectionState(int state) {
        connectionState = state;
    }

    /** One line for event reports. */
    @Override
    public synchronized String toString() {
        // An example: "net=WifiChannel/0 conn=0 sent=3@<ms> recv=2@<ms>". Times are epoch
        // milliseconds, and 0 if never set.
        return "net=" + currentNetwork + "/" + networkState + " conn=" + connectionState + " sent=" + sentPackets + "@" + lastSentTime
                + " recv=" + receivedPackets + "@" + lastReceivedTime;
    }
}
