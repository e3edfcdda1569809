/*
 * Holds one shared instance of each app comparator, created in the static initializer, and offers
 * static helpers that sort a list in place with one of them and return that same list. A null or
 * empty list is returned untouched. The elements must match the comparator's type: SimpleAppModel
 * for popularity and LocalApkInfo for the others. Otherwise the comparator's cast throws.
 */
package com.tencent.assistant.localres;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class AppSorter {
   private static Comparator dateComparator;
   private static Comparator popularityComparator;
   private static Comparator firstSeenTimeComparator;
   private static Comparator installTimeComparator;
   private static Comparator versionComparator;
   private static Comparator systemAppComparator;

   public AppSorter() {
      super();
   }

   /**
    * Unlike the other sorters, an exception from the comparator here is not caught and reaches the
    * caller.
    */
   public static List sortByPopularity(List list) {
      if(list != null) {
         int size = list.size();
         if(size != 0) {
            Collections.sort(list, popularityComparator);
         }
      }return list;
   }

   /**
    * Latest firstSeenTime first. Any exception is only printed, and the
    * same list is returned.
    */
   public static List sortByFirstSeenTime(List list) {
      if(list != null) {
         int size = list.size();
         if(size != 0) {
            try {
               Collections.sort(list, firstSeenTimeComparator);
            }
            catch(Exception e) {
               e.printStackTrace();
            }
         }
      }return list;
   }

   /**
    * Latest installTime first; exceptions are printed and the list is returned, as in
    * sortByFirstSeenTime.
    */
   public static List sortByInstallTime(List list) {
      if(list != null) {
         int size = list.size();
         if(size != 0) {
            try {
               Collections.sort(list, installTimeComparator);
            }
            catch(Exception e) {
               e.printStackTrace();
            }
         }
      }return list;
   }

   /**
    * Highest versionCode first; exceptions are printed and the list is returned, as in
    * sortByFirstSeenTime.
    */
   public static List sortByVersion(List list) {
      if(list != null) {
         int size = list.size();
         if(size != 0) {
            try {
               Collections.sort(list, versionComparator);
            }
            catch(Exception e) {
               e.printStackTrace();
            }
         }
      }return list;
   }

   static  {
      // The comparators have no fields, so one instance of each is shared by every call.
      dateComparator = new DateNameComparator();
      popularityComparator = new PopularityComparator();
      firstSeenTimeComparator = new FirstSeenTimeComparator();
      installTimeComparator = new InstallTimeComparator();
      versionComparator = new VersionComparator();
      systemAppComparator = new SystemAppComparator();
   }
}
