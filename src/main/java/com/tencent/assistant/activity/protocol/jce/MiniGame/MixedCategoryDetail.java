/*
 * Wraps one Category at tag 0; the nested Category writes name and description at tags 0 and 1
 * when non-null and the id at tag 2, and readFrom decodes it through the shared cache_category
 * template.
 */
package com.tencent.assistant.activity.protocol.jce.MiniGame;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/** One entry of the game category grid (cmd 513): the category. */
public final class MixedCategoryDetail extends JceStruct {
    /**
     * Template instance telling the reader that tag 0 is a Category struct.
     */
    private static final Category cache_category = new Category();

    public Category category = null;

    public MixedCategoryDetail() {
    }

    @Override
    public void writeTo(JceOutputStream os) {
        // A null category is omitted, matching the optional read.
        if (category != null) {
            os.write(category, 0);
        }
    }

    @Override
    public void readFrom(JceInputStream is) {
        category = (Category) is.read(cache_category, 0, false);
    }

    /** A game category: name, one-line description and id. */
    public static final class Category extends JceStruct {
        public String name = "";
        public String description = "";
        public int id = 0;

        public Category() {
        }

        @Override
        public void writeTo(JceOutputStream os) {
            if (name != null) {
                os.write(name, 0);
            }
            if (description != null) {
                os.write(description, 1);
            }
            // The id is always written, so a reader sees 0 when it was never set.
            os.write(id, 2);
        }

        @Override
        public void readFrom(JceInputStream is) {
            name = is.read(name, 0, false);
            description = is.read(description, 1, false);
            id = is.read(id, 2, false);
        }
    }
}
