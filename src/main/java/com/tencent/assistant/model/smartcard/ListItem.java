package com.tencent.assistant.model.smartcard;

import java.util.List;

/**
 * List card (types 5, 7, 8): a group of app entries; type 7 is shown only to the Mobile QQ user of uin.
 */
public class ListItem extends CardItem {

    public List<ListEntry> items;
    public int minItems;
    /** Number of entries displayable after filtering, written when the config is filled in. */
    public int count;
    /** The Mobile QQ number the card belongs to. */
    public long uin;
}
