package com.tencent.assistant.model.smartcard;

/**
 * Base class of smart cards: type, name, position in the list (slot) and weight.
 */
public class CardItem {

    /** Card type, by which SmartCardManager finds the handler. */
    public int type;
    public String name;
    /** The list position where the card is to be inserted. */
    public int position;
    /** Filled in from the config. */
    public int weight;
}
