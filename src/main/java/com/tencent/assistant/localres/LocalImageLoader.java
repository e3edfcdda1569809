/*
 * Loads image entries from the MediaStore into the inherited mediaList, trying external storage
 * first and internal storage only when that gives nothing. Each row's path and id become a
 * LocalMediaItem, whose thumbnail path comes from the thumbnails table or falls back to the image
 * itself. Items go to notifyMediaLoaded in batches while the cursor is read, with the flush flag
 * true only for the first delivery. The full list is returned for mediaList.
 */
package com.tencent.assistant.localres;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.tencent.assistant.localres.model.LocalMediaItem;

import java.util.ArrayList;

public class LocalImageLoader extends LocalMediaBase {

   public LocalImageLoader(Context context) {
      super(context);
      this.mediaType = 1;
   }

   @Override
   protected void scanMedia() {
      // Clearing first keeps a rescan from doubling the entries.
      this.mediaList.clear();
      ArrayList extList = queryImages(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
      this.mediaList.addAll(extList);
      // nothing on external storage: fall back to internal storage
      if(this.mediaList.size() <= 0) {
         ArrayList intList = queryImages(MediaStore.Images.Media.INTERNAL_CONTENT_URI);
         this.mediaList.addAll(intList);
      }
   }

   private synchronized ArrayList queryImages(Uri uri) {
      ArrayList items = new ArrayList();
      ArrayList allItems = new ArrayList();
      Cursor cursor = null;
      boolean flush = true;
      try {
         // Sorted newest first, so the earliest batches hold the most recent images.
         cursor = this.context.getContentResolver().query(uri, null, null, null, "date_added desc");
         if(cursor != null && cursor.moveToFirst()) {
            int dataIdx = cursor.getColumnIndexOrThrow("_data");
            int idIdx = cursor.getColumnIndexOrThrow("_id");
            int batchCount = 0;
            String filepath;
            String thumbpath;
            LocalMediaItem item;
            do {
               filepath = cursor.getString(dataIdx);
               if(!isExcluded(filepath)) {
                  int imageId = cursor.getInt(idIdx);
                  thumbpath = queryThumbnailPath(imageId, new String[] {"_id", "_data"}, "image_id");
                  if(thumbpath == null) {
                     thumbpath = filepath;
                  }

                  item = new LocalMediaItem();
                  item.mediaId = imageId;
                  item.filePath = filepath;
                  item.thumbnailPath = thumbpath;
                  items.add(item);
                  allItems.add(item);
                  // hand over the images in batches and start a new list
                  if(batchCount > 30) {
                     this.notifyMediaLoaded(this, items, flush);
                     items = new ArrayList();
                     flush = false;
                     batchCount = 0;
                  }
                  batchCount++;
               }
            } while(cursor.moveToNext());
         } else {
            // An empty or null cursor still sends one empty batch with flush true, and returns an
            // empty list.
            this.notifyMediaLoaded(this, items, true);
            return items;
         }
      } catch (Throwable th) {
         // a failed query still delivers what was read so far
      } finally {
         if(cursor != null) {
            cursor.close();
         }

      }

      // Sends the remainder, which may be empty; flush is still true here only if no batch went
      // out during the loop.
      this.notifyMediaLoaded(this, items, flush);
      return allItems;
   }

   protected String queryThumbnailPath(int id, String[] projection, String idName) {
      Cursor cursor = null;
      String path;

      try {
          // Looks up the thumbnail row whose idName column equals id. Only the first row's _data
          // is used, and null means there is no thumbnail or the query failed.
          cursor = this.context.getContentResolver().query(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI, projection, idName + "="
                  + id, null, null);
          if (cursor != null && cursor.moveToFirst()) {
              path = cursor.getString(cursor.getColumnIndex("_data"));
          } else {
              path = null;
          }
          if (cursor == null) {
              return path;
          }
      } catch (Throwable th) {
          if (cursor != null) {
              cursor.close();
              return null;
          }
          return null;
      }

      cursor.close();
      return path;
   }

   /**
    * Returning false keeps every image; a subclass can override this to skip paths.
    */
   protected boolean isExcluded(String imgPath) {
      return false;
   }
}
