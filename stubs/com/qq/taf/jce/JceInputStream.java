// Stand-in: small working replacement for the JCE tagged binary codec (outside library), written from this project's callers.
package com.qq.taf.jce;

import static com.qq.taf.jce.JceOutputStream.*;

import java.lang.reflect.Array;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads fields written by JceOutputStream, by tag. Fields with smaller tags are skipped; the
 * search stops at a larger tag, at STRUCT_END or at the end of the data. A missing required tag
 * throws JceDecodeException. A missing optional tag gives the default for primitives and String,
 * and null for templates (byte[], lists, maps, structures), which only give the type.
 */
public class JceInputStream {
    private final ByteBuffer buf;
    private String encoding = "UTF-8";
    private int headTag;
    private int curType;

    public JceInputStream(byte[] data) {
        this(data, 0);
    }

    public JceInputStream(byte[] data, int start) {
        buf = ByteBuffer.wrap(data);
        buf.position(start);
    }

    /** Charset used for strings; UTF-8 unless set. */
    public void setServerEncoding(String encoding) {
        this.encoding = encoding;
    }

    private int readHead() {
        int b = buf.get() & 0xff;
        headTag = b & 15;
        if (headTag == 15) {
            headTag = buf.get() & 0xff;
        }
        return b >> 4;
    }

    /** Moves to the field with this tag and consumes its header; false if it is not there. */
    private boolean skipToTag(int tag) {
        while (buf.hasRemaining()) {
            int start = buf.position();
            int type = readHead();
            if (type == STRUCT_END || headTag > tag) {
                buf.position(start);
                return false;
            }
            if (headTag == tag) {
                curType = type;
                return true;
            }
            skipValue(type);
        }
        return false;
    }

    private boolean find(int tag, boolean required) {
        if (skipToTag(tag)) {
            return true;
        }
        if (required) {
            throw new JceDecodeException("required field missing, tag " + tag);
        }
        return false;
    }

    private void skip(int n) {
        buf.position(buf.position() + n);
    }

    private void skipValue(int type) {
        switch (type) {
            case ZERO:
            case STRUCT_END:
                break;
            case INT1:
                skip(1);
                break;
            case INT2:
                skip(2);
                break;
            case INT4:
            case FLOAT:
                skip(4);
                break;
            case INT8:
            case DOUBLE:
                skip(8);
                break;
            case STRING1:
                skip(buf.get() & 0xff);
                break;
            case STRING4:
                skip(buf.getInt());
                break;
            case SIMPLE_LIST:
                skip(count());
                break;
            case LIST:
            case MAP:
                int n = count() * (type == MAP ? 2 : 1);
                for (int i = 0; i < n; i++) {
                    skipValue(readHead());
                }
                break;
            case STRUCT_BEGIN:
                skipToStructEnd();
                break;
            default:
                throw new JceDecodeException("unknown type " + type);
        }
    }

    private void skipToStructEnd() {
        int type;
        while ((type = readHead()) != STRUCT_END) {
            skipValue(type);
        }
    }

    private JceDecodeException mismatch() {
        return new JceDecodeException("type mismatch at tag " + headTag + ": type " + curType);
    }

    /** The current integer value; any width up to maxType is accepted. */
    private long intValue(int maxType) {
        if (curType == ZERO) {
            return 0;
        }
        if (curType > maxType) { // integer codes are 0 to 3, every other type is larger
            throw mismatch();
        }
        switch (curType) {
            case INT1:
                return buf.get();
            case INT2:
                return buf.getShort();
            case INT4:
                return buf.getInt();
            default:
                return buf.getLong();
        }
    }

    private double floatValue(boolean allowDouble) {
        if (curType == ZERO) {
            return 0;
        } else if (curType == FLOAT) {
            return buf.getFloat();
        } else if (curType == DOUBLE && allowDouble) {
            return buf.getDouble();
        }
        throw mismatch();
    }

    private int count() {
        int n = read(0, 0, true);
        if (n < 0) {
            throw new JceDecodeException("negative size " + n);
        }
        return n;
    }

    private String stringValue() {
        int n;
        if (curType == STRING1) {
            n = buf.get() & 0xff;
        } else if (curType == STRING4) {
            n = buf.getInt();
        } else {
            throw mismatch();
        }
        byte[] b = new byte[n];
        buf.get(b);
        return new String(b, Charset.forName(encoding));
    }

    private byte[] bytesValue() {
        // Only SIMPLE_LIST is accepted here, so a byte[] field written as a LIST of single bytes
        // throws a type mismatch in this stub. The JCE library also decodes that LIST form into a
        // byte[].
        if (curType != SIMPLE_LIST) {
            throw mismatch();
        }
        byte[] b = new byte[count()];
        buf.get(b);
        return b;
    }

    private JceStruct structValue(JceStruct template) {
        if (curType != STRUCT_BEGIN) {
            throw mismatch();
        }
        JceStruct s;
        try {
            s = template.getClass().getDeclaredConstructor().newInstance();
        } catch (Exception e) {
            throw new JceDecodeException("cannot create " + template.getClass().getName() + ": " + e);
        }
        s.readFrom(this);
        skipToStructEnd();
        return s;
    }

    public boolean read(boolean b, int tag, boolean required) {
        return find(tag, required) ? intValue(INT1) != 0 : b;
    }

    public byte read(byte b, int tag, boolean required) {
        return find(tag, required) ? (byte) intValue(INT1) : b;
    }

    public short read(short s, int tag, boolean required) {
        return find(tag, required) ? (short) intValue(INT2) : s;
    }

    public int read(int i, int tag, boolean required) {
        return find(tag, required) ? (int) intValue(INT4) : i;
    }

    public long read(long l, int tag, boolean required) {
        return find(tag, required) ? intValue(INT8) : l;
    }

    public float read(float f, int tag, boolean required) {
        return find(tag, required) ? (float) floatValue(false) : f;
    }

    public double read(double d, int tag, boolean required) {
        return find(tag, required) ? floatValue(true) : d;
    }

    public String readString(int tag, boolean required) {
        return find(tag, required) ? stringValue() : null;
    }

    public String read(String s, int tag, boolean required) {
        return find(tag, required) ? stringValue() : s;
    }

    public byte[] read(byte[] template, int tag, boolean required) {
        return find(tag, required) ? bytesValue() : null;
    }

    /** Reads a structure of the template's class, created with its no-argument constructor. */
    public JceStruct read(JceStruct template, int tag, boolean required) {
        return find(tag, required) ? structValue(template) : null;
    }

    /**
     * Reads a value of the template's type: a boxed primitive, String, byte[], structure, list
     * (ArrayList; the first element gives the element type), map (HashMap; the first entry gives
     * the key and value types) or array (the component type, or the first element, gives it).
     */
    public Object read(Object template, int tag, boolean required) {
        if (template == null) {
            throw new IllegalArgumentException("no template for tag " + tag);
        }
        return find(tag, required) ? value(template) : null;
    }

    private Object value(Object t) {
        if (t instanceof Boolean) {
            return intValue(INT1) != 0;
        } else if (t instanceof Byte) {
            return (byte) intValue(INT1);
        } else if (t instanceof Short) {
            return (short) intValue(INT2);
        } else if (t instanceof Integer) {
            return (int) intValue(INT4);
        } else if (t instanceof Long) {
            return intValue(INT8);
        } else if (t instanceof Float) {
            return (float) floatValue(false);
        } else if (t instanceof Double) {
            return floatValue(true);
        } else if (t instanceof String) {
            return stringValue();
        } else if (t instanceof byte[]) {
            return bytesValue();
        } else if (t instanceof JceStruct) {
            return structValue((JceStruct) t);
        } else if (t instanceof Collection) {
            Collection c = (Collection) t;
            List out = new ArrayList();
            readElements(out, c.isEmpty() ? null : c.iterator().next());
            return out;
        } else if (t instanceof Map) {
            Map m = (Map) t;
            if (curType != MAP) {
                throw mismatch();
            }
            Map.Entry first = m.isEmpty() ? null : (Map.Entry) m.entrySet().iterator().next();
            Object kt = first == null ? null : first.getKey();
            Object vt = first == null ? null : first.getValue();
            Map out = new HashMap();
            for (int i = 0, n = count(); i < n; i++) {
                Object k = read(kt, 0, true);
                out.put(k, read(vt, 1, true));
            }
            return out;
        } else if (t.getClass().isArray()) {
            Class<?> type = t.getClass().getComponentType();
            Object elem = Array.getLength(t) > 0 ? Array.get(t, 0)
                    : type.isPrimitive() ? Array.get(Array.newInstance(type, 1), 0) : null;
            List items = new ArrayList();
            readElements(items, elem);
            Object out = Array.newInstance(type, items.size());
            for (int i = 0; i < items.size(); i++) {
                Array.set(out, i, items.get(i));
            }
            return out;
        }
        throw new JceDecodeException("unsupported template " + t.getClass().getName());
    }

    private void readElements(List out, Object elementTemplate) {
        if (curType != LIST) {
            throw mismatch();
        }
        for (int i = 0, n = count(); i < n; i++) {
            out.add(read(elementTemplate, 0, true));
        }
    }
}
