/*
 * Defines the JCE wire form of a game card and the nested structs it carries. CardItem holds
 * texts, an Action link and an AppDetail, and AppDetail in turn holds ApkDownUrl entries, a
 * Category and a Tag. Each struct writes its fields by ascending tag in writeTo and reads the same
 * tags back in readFrom, so the tag number, not the field's position in the class, ties the two
 * sides together. Object and string fields that are null are left out when writing, while numbers
 * are always written.
 */
package com.tencent.assistant.activity.protocol.jce.MiniGame;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;
import java.util.Collections;

/** One game card: card texts and image, its action link, card type and the app it shows. */
public final class CardItem extends JceStruct {
    /**
     * Type templates for the structs read at tags 4 and 5, shared by every CardItem.
     */
    private static final Action cache_action = new Action();
    private static final AppDetail cache_appDetail = new AppDetail();

    /** Card layout: 1 normal, 2 quality, 3 simple. */
    public int cardType = 0;
    public String title = "";
    public String description = "";
    public String imageUrl = "";
    public Action action = null;
    /** The app on the card; may be absent. */
    public AppDetail appDetail = null;

    public CardItem() {
    }

    @Override
    public void writeTo(JceOutputStream os) {
        // cardType is written unconditionally, so a card always carries tag 0 even when the value
        // is 0.
        os.write(cardType, 0);
        // A null text is skipped rather than written, so a freshly built reader keeps its
        // empty-string default for that tag.
        if (title != null) {
            os.write(title, 1);
        }
        if (description != null) {
            os.write(description, 2);
        }
        if (imageUrl != null) {
            os.write(imageUrl, 3);
        }
        if (action != null) {
            os.write(action, 4);
        }
        if (appDetail != null) {
            os.write(appDetail, 5);
        }
    }

    @Override
    public void readFrom(JceInputStream is) {
        // Each read passes the field's current value as the default, so a tag missing from the
        // stream leaves that field unchanged; the false flag marks every tag optional.
        cardType = is.read(cardType, 0, false);
        title = is.read(title, 1, false);
        description = is.read(description, 2, false);
        imageUrl = is.read(imageUrl, 3, false);
        // The cast matches the template's class, so the template and the field type must change
        // together.
        action = (Action) is.read(cache_action, 4, false);
        appDetail = (AppDetail) is.read(cache_appDetail, 5, false);
    }

    /** Link opened when the card is tapped. */
    public static final class Action extends JceStruct {
        public String url = "";

        public Action() {
        }

        @Override
        public void writeTo(JceOutputStream os) {
            // A null url writes nothing, which leaves an empty struct on the wire.
            if (url != null) {
                os.write(url, 0);
            }
        }

        @Override
        public void readFrom(JceInputStream is) {
            url = is.read(url, 0, false);
        }
    }

    /** Category of an app (name shown on the card). */
    public static final class Category extends JceStruct {
        public String name = "";

        public Category() {
        }

        @Override
        public void writeTo(JceOutputStream os) {
            if (name != null) {
                os.write(name, 0);
            }
        }

        @Override
        public void readFrom(JceInputStream is) {
            name = is.read(name, 0, false);
        }
    }

    /** Tag of an app (name shown on the card). */
    public static final class Tag extends JceStruct {
        public String name = "";

        public Tag() {
        }

        @Override
        public void writeTo(JceOutputStream os) {
            if (name != null) {
                os.write(name, 0);
            }
        }

        @Override
        public void readFrom(JceInputStream is) {
            name = is.read(name, 0, false);
        }
    }

    /** App shown on a card: identity, version, package file, download URLs and listing data. */
    public static final class AppDetail extends JceStruct {
        /**
         * The one-element list tells the reader that each entry at tag 10 is an ApkDownUrl; the
         * category and tag templates do the same for tags 13 and 14.
         */
        private static final ArrayList cache_apkDownUrls = new ArrayList(Collections.singletonList(new ApkDownUrl()));
        private static final Category cache_category = new Category();
        private static final Tag cache_tag = new Tag();

        public long appId = 0;
        public long apkId = 0;
        public String appName = "";
        public String packageName = "";
        public int versionCode = 0;
        public String versionName = "";
        public String signatureMd5 = "";
        public String iconUrl = "";
        public long fileSize = 0;
        public String apkMd5 = "";
        /** MiniGame ApkDownUrl entries. */
        public ArrayList apkDownUrls = null;
        public long downloadCount = 0;
        public double averageRating = 0;
        public Category category = null;
        public Tag tag = null;
        public long publishTime = 0;
        public int appFlags = 0;
        public int gameType = 0;
        public String editorIntro = "";

        public AppDetail() {
        }

        @Override
        public void writeTo(JceOutputStream os) {
            // Tags 0 to 18 run in declaration order with none skipped. Numeric fields such as
            // appId, fileSize and averageRating are always written, while null strings and structs
            // are dropped.
            os.write(appId, 0);
            os.write(apkId, 1);
            if (appName != null) {
                os.write(appName, 2);
            }
            if (packageName != null) {
                os.write(packageName, 3);
            }
            os.write(versionCode, 4);
            if (versionName != null) {
                os.write(versionName, 5);
            }
            if (signatureMd5 != null) {
                os.write(signatureMd5, 6);
            }
            if (iconUrl != null) {
                os.write(iconUrl, 7);
            }
            os.write(fileSize, 8);
            if (apkMd5 != null) {
                os.write(apkMd5, 9);
            }
            if (apkDownUrls != null) {
                os.write(apkDownUrls, 10);
            }
            os.write(downloadCount, 11);
            os.write(averageRating, 12);
            if (category != null) {
                os.write(category, 13);
            }
            if (tag != null) {
                os.write(tag, 14);
            }
            os.write(publishTime, 15);
            os.write(appFlags, 16);
            os.write(gameType, 17);
            if (editorIntro != null) {
                os.write(editorIntro, 18);
            }
        }

        @Override
        public void readFrom(JceInputStream is) {
            // Reads mirror writeTo tag for tag. A new field needs the same tag on both sides and
            // an unused tag number, so existing tags keep their meaning.
            appId = is.read(appId, 0, false);
            apkId = is.read(apkId, 1, false);
            appName = is.read(appName, 2, false);
            packageName = is.read(packageName, 3, false);
            versionCode = is.read(versionCode, 4, false);
            versionName = is.read(versionName, 5, false);
            signatureMd5 = is.read(signatureMd5, 6, false);
            iconUrl = is.read(iconUrl, 7, false);
            fileSize = is.read(fileSize, 8, false);
            apkMd5 = is.read(apkMd5, 9, false);
            // The casts rely on the templates' types: the list template yields ApkDownUrl entries,
            // and the struct templates yield Category and Tag.
            apkDownUrls = (ArrayList) is.read(cache_apkDownUrls, 10, false);
            downloadCount = is.read(downloadCount, 11, false);
            averageRating = is.read(averageRating, 12, false);
            category = (Category) is.read(cache_category, 13, false);
            tag = (Tag) is.read(cache_tag, 14, false);
            publishTime = is.read(publishTime, 15, false);
            appFlags = is.read(appFlags, 16, false);
            gameType = is.read(gameType, 17, false);
            editorIntro = is.read(editorIntro, 18, false);
        }
    }
}
