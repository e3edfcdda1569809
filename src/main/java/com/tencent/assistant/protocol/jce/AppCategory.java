/*
 * Encodes and decodes one category through JCE tags 0 to 5 in field order. The int and long fields
 * are always written, while the strings and the tag list are written only when non-null. Every tag
 * is read as optional.
 */
package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

/** One category: id, name, type (1 software, 2 games), number of apps, icon URL and its tags. */
@SuppressWarnings("unchecked")
public final class AppCategory extends JceStruct {
    /**
     * These are the values of type. readFrom takes whatever number the stream holds and does not
     * check it against them.
     */
    public static final int TYPE_SOFTWARE = 1;
    public static final int TYPE_GAME = 2;
    static ArrayList<TagGroup> defaultTagList;
    public long categoryId = 0;
    public String name = "";
    public int type = 0;
    public int appCount = 0;
    public String iconUrl = "";
    public ArrayList<TagGroup> tagList = null;

    public AppCategory() {
    }

    public long getCategoryId() {
        return this.categoryId;
    }

    @Override
    public void writeTo(JceOutputStream os) {
        os.write(this.categoryId, 0);
        if (this.name != null) {
            os.write(this.name, 1);
        }
        os.write(this.type, 2);
        os.write(this.appCount, 3);
        if (this.iconUrl != null) {
            os.write(this.iconUrl, 4);
        }
        if (this.tagList != null) {
            os.write(this.tagList, 5);
        }
    }

    @Override
    public void readFrom(JceInputStream is) {
        this.categoryId = is.read(this.categoryId, 0, false);
        this.name = is.read(this.name, 1, false);
        this.type = is.read(this.type, 2, false);
        this.appCount = is.read(this.appCount, 3, false);
        this.iconUrl = is.read(this.iconUrl, 4, false);
        // This shared template list is built once on the first read and holds one empty TagGroup.
        // It tells the reader to decode tag 5 as TagGroup structs.
        if (defaultTagList == null) {
            defaultTagList = new ArrayList<TagGroup>();
            defaultTagList.add(new TagGroup());
        }
        this.tagList = (ArrayList<TagGroup>) is.read(defaultTagList, 5, false);
    }
}
