/*
 * Scans the installed packages into a map from package name to LocalApkInfo, reusing entries from
 * an earlier scan's map when the apk file's modification time is unchanged. New or changed apks
 * get a fresh entry. Quick mode fills only identity, version, path, flags, uid, state and type;
 * full mode also loads label, icon, timestamps, sort key, signature hash and file record. The
 * changed field records whether anything differed from the cache, and isChanged reports it until
 * the next scan.
 */
package com.tencent.assistant.localres;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.qq.AppService.AstApp;
import com.tencent.assistant.localres.model.LocalApkInfo;
import com.tencent.assistant.utils.ApkUtil;
import com.tencent.assistant.utils.FileUtil;
import com.tencent.assistant.utils.SignatureUtils;
import com.tencent.assistant.utils.StringHelper;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InstalledAppScanner {

   public static final String TAG;
   private Context context;
   /**
    * Reset at the start of each scan; set when an entry is rebuilt or when the entry count differs
    * from the cache.
    */
   private boolean changed;

   static  {
      TAG = InstalledAppScanner.class.getSimpleName();
   }

   protected InstalledAppScanner() {
      super();
      this.changed = false;
      this.context = AstApp.self();
   }

   public Map scanInstalledApps(Map caches, boolean quickly) {
      this.changed = false;
      if(caches == null) {
         caches = new HashMap();
      }

      PackageManager packageManager = this.context.getPackageManager();
      Map result = new HashMap();
      List<PackageInfo> packages = packageManager.getInstalledPackages(0);
      // A null package list yields a null result rather than an empty map.
      if(packages == null) {
         result = null;
      } else {
         for(PackageInfo pkg : packages) {
            ApplicationInfo appInfo = pkg.applicationInfo;
            LocalApkInfo cached = (LocalApkInfo)caches.get(pkg.packageName);
            File apkFile = new File(appInfo.sourceDir);
            // apk unchanged since the last scan: reuse the cached entry
            if(cached != null && cached.lastModified == apkFile.lastModified()) {
               // A reused entry keeps its label, signature and other loaded data, but gets current
               // flags, a zero size and a recomputed type.
               result.put(cached.packageName, cached);
               cached.flags = appInfo.flags;
               cached.occupySize = 0;
               cached.appType = (byte)ApkUtil.getAppType(cached);
               continue;
            }

            this.changed = true;
            LocalApkInfo info = new LocalApkInfo();
            info.packageName = pkg.packageName;
            info.versionName = pkg.versionName;
            if(pkg.versionName == null) {
               info.versionName = "";
            }

            info.versionCode = pkg.versionCode;
            info.filePath = appInfo.sourceDir;
            info.flags = appInfo.flags;
            info.uid = appInfo.uid;
            info.packageState = ApkUtil.queryPackageState(packageManager, pkg.packageName);
            info.appType = (byte)ApkUtil.getAppType(info);
            if(!quickly) {
               info.iconRes = appInfo.icon;
               info.appName = appInfo.loadLabel(packageManager).toString().trim();
               info.occupySize = 0;
               info.lastModified = apkFile.lastModified();
               // firstSeenTime is carried over from the old entry so an updated apk keeps the time
               // it was first seen; a value of -1 falls back to the apk's modification time.
               if(cached != null) {
                  info.firstSeenTime = cached.firstSeenTime;
               }

               if(info.firstSeenTime == -1) {
                  info.firstSeenTime = info.lastModified;
               }

               info.sortKey = StringHelper.getSortKey(info.appName);

               try {
                  // 64 is PackageManager.GET_SIGNATURES; the listing above used 0, which does not
                  // fill signatures.
                  PackageInfo signedInfo = packageManager.getPackageInfo(info.packageName, 64);
                  if(signedInfo.signatures.length >= 1) {
                     info.signature = SignatureUtils.hashSignature(signedInfo.signatures[signedInfo.signatures.length - 1].toCharsString());
                  }
               } catch (PackageManager.NameNotFoundException e) {
                  e.printStackTrace();
               }

               info.fileRecord = FileUtil.getFileRecord(info.filePath, info.packageName);
            }

            result.put(info.packageName, info);
            // Yields after each package so that a long scan lets other threads run.
            Thread.yield();
         }

         // This catches removed packages: for example, 10 cached entries but 9 scanned means one
         // app is gone, even if every remaining entry was reused.
         if(result.size() != caches.size()) {
            this.changed = true;
         }

         // getFileRecord is only called in full mode, so only then are the records flushed.
         if(!quickly) {
            FileUtil.flushFileRecords();
         }
      }

      return result;
   }

   public boolean isChanged() {
      return this.changed;
   }
}
