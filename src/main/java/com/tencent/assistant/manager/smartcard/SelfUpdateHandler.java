/*
 * Decides whether the type 6 self-update card may be shown. After ensuring a stat entry,
 * checkAndRecord rejects the card on a same-day update record or a skip request. It then compares
 * the offered version with the installed one and attaches both to the card. Last come the weekly,
 * daily and already-shown limits. A passing check marks the update card as shown in
 * SelfUpdateManager, so a later check made while that flag stays set is filtered with code 5.
 */
package com.tencent.assistant.manager.smartcard;

import com.qq.AppService.AstApp;
import com.tencent.assistant.localres.LocalApkManager;
import com.tencent.assistant.localres.model.LocalApkInfo;
import com.tencent.assistant.manager.SelfUpdateManager;
import com.tencent.assistant.manager.SelfUpdateManager.SelfUpdateInfo;
import com.tencent.assistant.manager.SelfUpdateState;
import com.tencent.assistant.model.smartcard.CardItem;
import com.tencent.assistant.model.smartcard.ConfigEntry;
import com.tencent.assistant.model.smartcard.StatEntry;
import com.tencent.assistant.model.smartcard.UpdateItem;
import com.tencent.assistant.utils.ApkUtil;
import com.tencent.assistant.utils.DateUtils;

public class SelfUpdateHandler extends BaseHandler
{
    @Override
    public boolean check(CardItem card)
    {
        if (card == null || card.type != 6)
            return false;

        StatEntry stat = (StatEntry) stats.get(card.type);
        ConfigEntry cfg = (ConfigEntry) configs.get(card.type);

        return checkAndRecord((UpdateItem) card, stat, cfg);
    }

    private boolean checkAndRecord(UpdateItem item, StatEntry stat, ConfigEntry cfg)
    {
        boolean triggered = false;

        if (cfg != null)
        {
            if (stat == null)
            {
                stat = new StatEntry();
                stat.label = item.name;
                stat.type = item.type;

                stats.put(stat.type, stat);
            }

            SelfUpdateInfo info = SelfUpdateManager.getInstance().getSelfUpdateInfo();
            SelfUpdateState onceUpdateState = SelfUpdateManager.getInstance().getUpdateRecord();

            // A same-day update record (by DateUtils.isSameDay) and the skip flag are both
            // filtered with code 5 and end the check early, before any version lookup.
            if ((onceUpdateState != null && DateUtils.isSameDay(onceUpdateState.time))
                    || SelfUpdateManager.getInstance().shouldSkipUpdateCard())
            {
                String filterReason = item.name + "||" + item.type + "|5";
                recordFilter(item.position, filterReason, item.type);

                return triggered;
            }

            // With no update info the version checks are skipped, and localApk and info on the
            // card are left as they were.
            if (info != null)
            {
                String pkgName = AstApp.self().getPackageName();
                // When this lookup finds nothing the check returns false and, unlike the other
                // exits, records no filter reason.
                if (LocalApkManager.getInstance().getLocalApkInfo(pkgName, info.versionCode, 0) == null)
                    return triggered;

                LocalApkInfo apk = LocalApkManager.getInstance().getLocalApkInfo(pkgName);

                // If LocalApkManager has no entry for the package, ApkUtil is asked instead.
                if (apk == null)
                {
                    apk = ApkUtil.getLocalApk(pkgName);
                }

                // Example: offered versionCode 120 with 120 installed is filtered with code 6,
                // while 118 installed passes on. A null apk also passes on.
                if (apk != null && apk.versionCode >= info.versionCode)
                {
                    String filterReason = item.name + "||" + item.type + "|6";
                    recordFilter(item.position, filterReason, item.type);
                    return triggered;
                }

                item.localApk = apk;
                item.info = info;
            }

            if (stat.weeklyShows >= cfg.weeklyLimit)
            {
                String filterReason = item.name + "||" + item.type + "|1";
                recordFilter(item.position, filterReason, item.type);
            }
            else if (stat.dailyShows >= cfg.dailyLimit)
            {
                String filterReason = item.name + "||" + item.type + "|2";
                recordFilter(item.position, filterReason, item.type);
            }
            else if (SelfUpdateManager.getInstance().isUpdateCardShown())
            {
                String filterReason = item.name + "||" + item.type + "|5";
                recordFilter(item.position, filterReason, item.type);
            }
            else
            {
                // The flag is set during check itself, before true is returned.
                SelfUpdateManager.getInstance().setUpdateCardShown(true);
                triggered = true;
            }
        }

        return triggered;
    }

    @Override
    public void fill(CardItem card)
    {
        if (card == null || card.type != 6)
            return;

        UpdateItem update = (UpdateItem) card;
        ConfigEntry cfg = (ConfigEntry) configs.get(update.type);

        if (cfg != null)
        {
            // Only weight is copied; this card type gets no minItems or count.
            update.weight = cfg.weight;
        }
    }
}
