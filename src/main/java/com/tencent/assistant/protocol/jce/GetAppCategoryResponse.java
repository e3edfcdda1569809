/*
 * Wraps the category list as JCE tag 0; writeTo omits the list when it is null, and readFrom
 * decodes it back.
 */
package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

/** All app and game categories. */
@SuppressWarnings("unchecked")
public final class GetAppCategoryResponse extends JceStruct {
    /**
     * Shared template holding one blank AppCategory to give read the element type; it is built on
     * the first readFrom.
     */
    static ArrayList<AppCategory> defaultCategoryList;
    public ArrayList<AppCategory> categoryList = null;

    public GetAppCategoryResponse() {
    }

    @Override
    public void writeTo(JceOutputStream os) {
        if (this.categoryList != null) {
            os.write(this.categoryList, 0);
        }
    }

    @Override
    public void readFrom(JceInputStream is) {
        // The null check keeps the template from being rebuilt on later reads.
        if (defaultCategoryList == null) {
            defaultCategoryList = new ArrayList<AppCategory>();
            defaultCategoryList.add(new AppCategory());
        }
        this.categoryList = (ArrayList<AppCategory>) is.read(defaultCategoryList, 0, false);
    }
}
