/*
 * Serializes the auto-download settings in the JCE tagged format: writeTo emits the policy map
 * under tag 0 and the seven int limits under tags 1 to 7, and readFrom reads them back under the
 * same tags. On read, an int keeps its current value when its tag is missing. The map is left out
 * of the output while it is null.
 */
package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.HashMap;
import java.util.Map;

/** Auto-download settings: time-window policies by key, space, count and battery limits. */
@SuppressWarnings("unchecked")
public final class AutoDownloadCfg extends JceStruct {
    /**
     * Shared template for reading tag 0, built on the first readFrom and reused by every later
     * instance; its single entry, key 0 mapped to a blank policy, gives read the key and value
     * types.
     */
    static Map<Integer, AutoDownloadPolicy> defaultPolicyMap;
    public Map<Integer, AutoDownloadPolicy> policyMap = null;
    public int minSpaceMb = 0;
    public int maxPhoneCount = 0;
    public int maxWeekCount = 0;
    public int validDays = 0;
    public int minBatteryLevel = 0;
    public int minChargingBatteryLevel = 0;
    public int batteryMode = 0;

    public AutoDownloadCfg() {
    }

    @Override
    public void writeTo(JceOutputStream os) {
        // Only the map is guarded here; the int fields are always written, zero included.
        if (this.policyMap != null) {
            os.write(this.policyMap, 0);
        }
        os.write(this.minSpaceMb, 1);
        os.write(this.maxPhoneCount, 2);
        os.write(this.maxWeekCount, 3);
        os.write(this.validDays, 4);
        os.write(this.minBatteryLevel, 5);
        os.write(this.minChargingBatteryLevel, 6);
        os.write(this.batteryMode, 7);
    }

    @Override
    public void readFrom(JceInputStream is) {
        if (defaultPolicyMap == null) {
            defaultPolicyMap = new HashMap<Integer, AutoDownloadPolicy>();
            defaultPolicyMap.put(0, new AutoDownloadPolicy());
        }
        this.policyMap = (Map<Integer, AutoDownloadPolicy>) is.read(defaultPolicyMap, 0, false);
        this.minSpaceMb = is.read(this.minSpaceMb, 1, false);
        this.maxPhoneCount = is.read(this.maxPhoneCount, 2, false);
        this.maxWeekCount = is.read(this.maxWeekCount, 3, false);
        this.validDays = is.read(this.validDays, 4, false);
        this.minBatteryLevel = is.read(this.minBatteryLevel, 5, false);
        this.minChargingBatteryLevel = is.read(this.minChargingBatteryLevel, 6, false);
        this.batteryMode = is.read(this.batteryMode, 7, false);
    }
}
