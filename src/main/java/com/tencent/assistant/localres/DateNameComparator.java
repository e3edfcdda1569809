/*
 * Orders SimpleAppModel entries with the newest updateDate first. On equal dates it orders them by
 * the first letter of the name, in descending character order. A null on either side compares as
 * equal.
 */
package com.tencent.assistant.localres;

import com.tencent.assistant.model.SimpleAppModel;

import java.util.Comparator;

final class DateNameComparator implements Comparator {

   DateNameComparator() {
      super();
   }

   @Override
   public int compare(Object lhs, Object rhs) {
      return this.compareByDate((SimpleAppModel)lhs, (SimpleAppModel)rhs);
   }

   public int compareByDate(SimpleAppModel app1, SimpleAppModel app2) {
      int r = 0;
      long dateCompare;
      if(app1 != null && app2 != null) {
         dateCompare = (int)(app2.updateDate - app1.updateDate);
         // same date: fall back to the first letter of the name
         if(dateCompare == 0) {
             String appNameF = app1.appName;
             char nameF = appNameF.charAt(0);
             String appNameS = app2.appName;
             char nameS = appNameS.charAt(0);
             // For example, 'A' against 'B' gives 'B' - 'A' = 1, so the 'A' app goes after the 'B'
             // app.
             dateCompare = nameS - nameF;
         }
         r = (int)dateCompare;
      }
      return r;
   }
}
