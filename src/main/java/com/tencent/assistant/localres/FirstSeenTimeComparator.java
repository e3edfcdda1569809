/*
 * Compares LocalApkInfo by firstSeenTime so that larger (later) values sort first, reducing the
 * difference to -1, 0 or 1; a null on either side counts as equal.
 */
package com.tencent.assistant.localres;

import com.tencent.assistant.localres.model.LocalApkInfo;

import java.util.Comparator;

final class FirstSeenTimeComparator implements Comparator {

   FirstSeenTimeComparator() {
      super();
   }

   @Override
   public int compare(Object lhs, Object rhs) {
      return this.compareByFirstSeenTime((LocalApkInfo)lhs, (LocalApkInfo)rhs);
   }

   public int compareByFirstSeenTime(LocalApkInfo app1, LocalApkInfo app2) {
      int r = 0;
      long dateInstallCompare;
      if(app1 != null && app2 != null) {
         dateInstallCompare = app2.firstSeenTime - app1.firstSeenTime;
         // For example, app1 at 100 and app2 at 200 give 100 > 0, so the result 1 puts app1 after
         // app2.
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
