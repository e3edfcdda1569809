/*
 * Compares LocalApkInfo by versionCode so that the higher code sorts first; for example, 12
 * against 15 gives 1 and puts the 12 entry after. A null on either side counts as equal.
 */
package com.tencent.assistant.localres;

import com.tencent.assistant.localres.model.LocalApkInfo;

import java.util.Comparator;

final class VersionComparator implements Comparator {

   VersionComparator() {
      super();
   }

   @Override
   public int compare(Object lhs, Object rhs) {
      return this.compareByVersion((LocalApkInfo)lhs, (LocalApkInfo)rhs);
   }

   public int compareByVersion(LocalApkInfo app1, LocalApkInfo app2) {
      int r = 0;
      if(app1 != null && app2 != null) {
        if(app2.versionCode > app1.versionCode) {
            r = 1;
        }else if(app2.versionCode == app1.versionCode) {
            r = 0;
        }else {
            r = -1;
        }
      }
      return r;
   }
}
