/*
 * Keeps its own list of comment records and turns each one into a row showing the nickname, the
 * star rating and the text. setData replaces the whole list, addFirst inserts at the front and
 * remove drops a record. Each of them calls notifyDataSetChanged so the list view redraws. getView
 * reuses the recycled row when one is given.
 */
package com.tencent.assistant.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RatingBar;
import android.widget.TextView;

import com.tencent.assistant.protocol.jce.CommentDetail;
import com.tencent.qrom.tms.appstore.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The list on the detail page's "Comments" tab: each comment's nickname, rating and text.
 */
public class AppDetailCommentAdapter extends BaseAdapter {

    private final Context context;
    /**
     * The adapter's own copy: setData copies the elements, so later changes to the caller's list
     * show only after the next setData.
     */
    private final List<CommentDetail> comments = new ArrayList<CommentDetail>();

    public AppDetailCommentAdapter(Context context) {
        this.context = context;
    }

    /**
     * list must not be null, since addAll on null throws.
     */
    public void setData(List<CommentDetail> list) {
        comments.clear();
        comments.addAll(list);
        notifyDataSetChanged();
    }

    /** Puts it at the front. */
    public void addFirst(CommentDetail comment) {
        comments.add(0, comment);
        notifyDataSetChanged();
    }

    public void remove(CommentDetail comment) {
        // Matches by equals and drops only the first match; if nothing matches, the list stays the
        // same but still redraws.
        comments.remove(comment);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return comments.size();
    }

    @Override
    public CommentDetail getItem(int position) {
        return comments.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so ids shift after addFirst: the old row 0 gets id 1.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.appdetail_comment_item, parent, false);
        }
        CommentDetail comment = comments.get(position);
        ((TextView) convertView.findViewById(R.id.appdetail_comment_nick)).setText(comment.nickName);
        ((RatingBar) convertView.findViewById(R.id.appdetail_comment_score)).setRating(comment.score);
        ((TextView) convertView.findViewById(R.id.appdetail_comment_content)).setText(comment.content);
        return convertView;
    }
}
