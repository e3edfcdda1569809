/*
 * Orders LocalApkInfo entries so that non-system apps come before system apps; two apps of the
 * same kind, or a null on either side, compare as equal.
 */
package com.tencent.assistant.localres;

import com.tencent.assistant.localres.model.LocalApkInfo;

import java.util.Comparator;

final class SystemAppComparator implements Comparator {

   SystemAppComparator() {
      super();
   }

   @Override
   public int compare(Object lhs, Object rhs) {
      return this.compareBySystemFlag((LocalApkInfo)lhs, (LocalApkInfo)rhs);
   }

   public int compareBySystemFlag(LocalApkInfo app1, LocalApkInfo app2) {
      int r = 0;
      if(app1 != null && app2 != null){
          if(!app2.systemApp){
              // When app1 is a system app and app2 is not, the result 1 moves app1 behind app2.
              if(app1.systemApp){
                  r = 1;
              }
          }else if(!app1.systemApp){
              r = -1;
          }
      }
      return r;
   }
}
