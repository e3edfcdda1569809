/*
 * Compares LocalApkInfo by installTime so that larger (later) values sort first, reducing the
 * difference to -1, 0 or 1; a null on either side counts as equal.
 */
package com.tencent.assistant.localres;

import com.tencent.assistant.localres.model.LocalApkInfo;

import java.util.Comparator;

final class InstallTimeComparator implements Comparator {

   InstallTimeComparator() {
      super();
   }

   @Override
   public int compare(Object lhs, Object rhs) {
      return this.compareByInstallTime((LocalApkInfo)lhs, (LocalApkInfo)rhs);
   }

   public int compareByInstallTime(LocalApkInfo app1, LocalApkInfo app2) {
      int r = 0;
      long dateInstallCompare;
      if(app1 != null && app2 != null) {
         dateInstallCompare = app2.installTime - app1.installTime;
         // For example, app1 at 500 and app2 at 300 give -200, so the result -1 keeps app1 ahead
         // of app2.
         if(dateInstallCompare > 0) {
            r = 1;
         }else if(dateInstallCompare == 0) {
            r = 0;
         }else {
            r = -1;
         }
      }
      return r;
   }
}
