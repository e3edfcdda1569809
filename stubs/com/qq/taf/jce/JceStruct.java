// Stand-in: small working replacement for the JCE tagged binary codec (outside library), written from this project's callers.
package com.qq.taf.jce;

import java.io.Serializable;

/**
 * Base of every generated structure. Serializable because callers put structures such as
 * ActionUrl into a Bundle with putSerializable.
 */
public abstract class JceStruct implements Serializable {

    /** Writes the fields, each under its tag. */
    public abstract void writeTo(JceOutputStream os);

    /** Reads the fields back by tag. */
    public abstract void readFrom(JceInputStream is);

    /** Multi-line text form; subclasses fill it in with JceDisplayer. */
    public void display(StringBuilder sb, int level) {
    }

    /** One-line text form; subclasses fill it in with JceDisplayer. */
    public void displaySimple(StringBuilder sb, int level) {
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        display(sb, 0);
        return sb.toString();
    }
}
