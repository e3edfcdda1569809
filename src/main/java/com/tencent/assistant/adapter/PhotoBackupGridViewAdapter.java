/*
 * Keeps a grid of local photos together with a set of selected media ids, on top of the item list
 * and context that WifiTransferMediaAdapter holds. addPhotoIds asks LocalImageLoader for the
 * phone's photos, appends those with a requested id that are not shown yet, and marks each one
 * selected. removeAt drops a photo and its selection together, and reset clears both. getView
 * draws each thumbnail at a reduced sample size and colours the tile's background by the selection
 * set.
 */
package com.tencent.assistant.adapter;

import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.tencent.assistant.adapter.wifitransfer.WifiTransferMediaAdapter;
import com.tencent.assistant.localres.LocalImageLoader;
import com.tencent.assistant.localres.model.LocalMediaItem;
import com.tencent.qrom.tms.appstore.R;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/**
 * The photo backup grid: the phone's photos with the given media ids, each shown by its thumbnail.
 * New photos come selected; a selected photo has a coloured frame.
 */
public class PhotoBackupGridViewAdapter extends WifiTransferMediaAdapter<LocalMediaItem> {

    /**
     * Media ids of the selected photos; getView reads it when it picks each tile's frame colour.
     */
    private final Set<Integer> selected = new HashSet<Integer>();

    public PhotoBackupGridViewAdapter(android.content.Context context) {
        super(context);
    }

    /** Once an activity shows the grid, the listener is asked for the photos. */
    public void setActivityAttached(boolean attached) {
        if (attached) {
            refresh();
        }
    }

    public void reset() {
        selected.clear();
        setItems(new ArrayList<LocalMediaItem>());
    }

    /**
     * The loader is queried on every call, and new photos follow the current ones in loader order.
     * Example: items hold id 5 and ids is {5, 7, 7}: only photo 7 is added and selected, once.
     */
    public void addPhotoIds(int[] ids) {
        Set<Integer> wanted = new HashSet<Integer>();
        for (int id : ids) {
            wanted.add(id);
        }
        Set<Integer> present = new HashSet<Integer>();
        for (LocalMediaItem item : items) {
            present.add(item.mediaId);
        }
        // A fresh list is built and passed to setItems, so the current items list is replaced
        // rather than edited in place.
        ArrayList<LocalMediaItem> list = new ArrayList<LocalMediaItem>(items);
        for (Object o : new LocalImageLoader(context).load()) {
            LocalMediaItem item = (LocalMediaItem) o;
            // present.add returns false for an id already in the set, so a photo whose id is
            // already shown, or already added in this loop, is skipped.
            if (wanted.contains(item.mediaId) && present.add(item.mediaId)) {
                list.add(item);
                selected.add(item.mediaId);
            }
        }
        setItems(list);
    }

    public void removeAt(int position) {
        ArrayList<LocalMediaItem> list = new ArrayList<LocalMediaItem>(items);
        // list.remove(int) returns the removed item, so its id leaves the selection as well; a
        // position out of range throws IndexOutOfBoundsException.
        selected.remove(list.remove(position).mediaId);
        setItems(list);
    }

    public boolean isSelected(int mediaId) {
        return selected.contains(mediaId);
    }

    public void select(int mediaId) {
        selected.add(mediaId);
        notifyDataSetChanged();
    }

    public void deselect(int mediaId) {
        selected.remove(mediaId);
        notifyDataSetChanged();
    }

    public int getSelectedCount() {
        return selected.size();
    }

    /**
     * The ids come in the order of the items, not the order in which they were selected.
     */
    public int[] getSelectedIds() {
        int[] ids = new int[selected.size()];
        int i = 0;
        for (LocalMediaItem item : items) {
            if (selected.contains(item.mediaId)) {
                ids[i++] = item.mediaId;
            }
        }
        return ids;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView view = (ImageView) convertView;
        if (view == null) {
            // Each tile is a quarter of the grid's width tall, e.g. 720 px wide gives 180 px;
            // before the parent is laid out its width is 0, so 160 is used.
            int size = parent.getWidth() > 0 ? parent.getWidth() / 4 : 160;
            view = new ImageView(context);
            view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, size));
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
            view.setPadding(6, 6, 6, 6);
        }
        LocalMediaItem item = getItem(position);
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A sample size of 4 decodes a quarter of the width and height, which is one sixteenth of
        // the pixels.
        options.inSampleSize = 4;
        // The stream is closed by try-with-resources. An unreadable thumbnail blanks the tile, so
        // a recycled view does not keep an old image.
        try (InputStream in = new FileInputStream(item.thumbnailPath)) {
            view.setImageBitmap(BitmapFactory.decodeStream(in, null, options));
        } catch (IOException e) {
            view.setImageBitmap(null);
        }
        // The background shows through the 6 px padding, and that strip forms the frame.
        view.setBackgroundResource(isSelected(item.mediaId) ? R.color.photo_backup_selected : R.color.connection_bg);
        return view;
    }
}
