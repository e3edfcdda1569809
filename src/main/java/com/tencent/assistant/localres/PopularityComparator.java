/*
 * Compares SimpleAppModel entries so that higher popularity sorts first, reducing the difference
 * to -1, 0 or 1; a null on either side counts as equal.
 */
package com.tencent.assistant.localres;

import com.tencent.assistant.model.SimpleAppModel;

import java.util.Comparator;

final class PopularityComparator implements Comparator {

   PopularityComparator() {
      super();
   }

   @Override
   public int compare(Object lhs, Object rhs) {
      return this.comparePopularity((SimpleAppModel)lhs, (SimpleAppModel)rhs);
   }

   public int comparePopularity(SimpleAppModel app1, SimpleAppModel app2) {
      int r = 0;
      long popularityCompare;
      if(app1 != null && app2 != null) {
         popularityCompare = app2.popularity - app1.popularity;
         // For example, popularity 5 for app1 and 9 for app2 give 4 > 0, so app1 goes after app2.
         if(popularityCompare > 0) {
            r = 1;
         }else if(popularityCompare == 0) {
            r = 0;
         }else {
            r = -1;
         }
      }
      return r;
   }
}
