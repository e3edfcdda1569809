// Stand-in: small working replacement for the JCE tagged binary codec (outside library), written from this project's callers.
package com.qq.taf.jce;

import java.lang.reflect.Array;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.Collection;
import java.util.Map;

/**
 * Writes tagged fields. Each field starts with a header byte: the type code in the high four bits
 * and the tag in the low four; tags 15 to 255 put 15 there and the tag in a second byte. Integers
 * take the smallest width that holds them and zero takes no value bytes. Strings are a 1- or
 * 4-byte length plus the bytes; byte[] is SIMPLE_LIST, count, raw bytes; lists are LIST, count,
 * elements under tag 0; maps are MAP, count, key (tag 0) / value (tag 1) pairs; structures are
 * STRUCT_BEGIN, their fields, STRUCT_END. Counts are int fields under tag 0.
 */
public class JceOutputStream {
    static final int INT1 = 0, INT2 = 1, INT4 = 2, INT8 = 3, FLOAT = 4, DOUBLE = 5, STRING1 = 6,
            STRING4 = 7, MAP = 8, LIST = 9, STRUCT_BEGIN = 10, STRUCT_END = 11, ZERO = 12,
            SIMPLE_LIST = 13;

    private ByteBuffer buf = ByteBuffer.allocate(128);
    private String encoding = "UTF-8";

    public JceOutputStream() {
    }

    /** Charset used for strings; UTF-8 unless set. */
    public void setServerEncoding(String encoding) {
        this.encoding = encoding;
    }

    /** The bytes written so far. */
    public byte[] toByteArray() {
        return Arrays.copyOf(buf.array(), buf.position());
    }

    private void reserve(int n) {
        if (buf.remaining() < n) {
            ByteBuffer bigger = ByteBuffer.allocate(Math.max(buf.capacity() * 2, buf.position() + n));
            bigger.put(buf.array(), 0, buf.position());
            buf = bigger;
        }
    }

    private void head(int type, int tag) {
        if (tag < 0 || tag > 255) {
            throw new IllegalArgumentException("tag out of range: " + tag);
        }
        reserve(2);
        if (tag < 15) {
            buf.put((byte) (type << 4 | tag));
        } else {
            buf.put((byte) (type << 4 | 15));
            buf.put((byte) tag);
        }
    }

    public void write(boolean v, int tag) {
        write((byte) (v ? 1 : 0), tag);
    }

    public void write(byte v, int tag) {
        if (v == 0) {
            head(ZERO, tag);
        } else {
            head(INT1, tag);
            reserve(1);
            buf.put(v);
        }
    }

    public void write(short v, int tag) {
        if (v == (byte) v) {
            write((byte) v, tag);
        } else {
            head(INT2, tag);
            reserve(2);
            buf.putShort(v);
        }
    }

    public void write(int v, int tag) {
        if (v == (short) v) {
            write((short) v, tag);
        } else {
            head(INT4, tag);
            reserve(4);
            buf.putInt(v);
        }
    }

    public void write(long v, int tag) {
        if (v == (int) v) {
            write((int) v, tag);
        } else {
            head(INT8, tag);
            reserve(8);
            buf.putLong(v);
        }
    }

    public void write(float v, int tag) {
        if (Float.floatToIntBits(v) == 0) {
            head(ZERO, tag);
        } else {
            head(FLOAT, tag);
            reserve(4);
            buf.putFloat(v);
        }
    }

    public void write(double v, int tag) {
        if (Double.doubleToLongBits(v) == 0) {
            head(ZERO, tag);
        } else {
            head(DOUBLE, tag);
            reserve(8);
            buf.putDouble(v);
        }
    }

    public void write(String s, int tag) {
        byte[] b = s.getBytes(Charset.forName(encoding));
        if (b.length <= 255) {
            head(STRING1, tag);
            reserve(1 + b.length);
            buf.put((byte) b.length);
        } else {
            head(STRING4, tag);
            reserve(4 + b.length);
            buf.putInt(b.length);
        }
        buf.put(b);
    }

    public void write(byte[] b, int tag) {
        head(SIMPLE_LIST, tag);
        write(b.length, 0);
        reserve(b.length);
        buf.put(b);
    }

    public void write(Collection c, int tag) {
        head(LIST, tag);
        write(c.size(), 0);
        for (Object e : c) {
            write(e, 0);
        }
    }

    public void write(Map m, int tag) {
        head(MAP, tag);
        write(m.size(), 0);
        for (Object o : m.entrySet()) {
            Map.Entry e = (Map.Entry) o;
            write(e.getKey(), 0);
            write(e.getValue(), 1);
        }
    }

    public void write(JceStruct s, int tag) {
        head(STRUCT_BEGIN, tag);
        s.writeTo(this);
        head(STRUCT_END, 0);
    }

    /** Writes a boxed value, String, byte[], collection, map, structure or array by its type. */
    public void write(Object o, int tag) {
        if (o == null) {
            throw new NullPointerException("null value for tag " + tag);
        } else if (o instanceof Boolean) {
            write(((Boolean) o).booleanValue(), tag);
        } else if (o instanceof Byte) {
            write(((Byte) o).byteValue(), tag);
        } else if (o instanceof Short) {
            write(((Short) o).shortValue(), tag);
        } else if (o instanceof Integer) {
            write(((Integer) o).intValue(), tag);
        } else if (o instanceof Long) {
            write(((Long) o).longValue(), tag);
        } else if (o instanceof Float) {
            write(((Float) o).floatValue(), tag);
        } else if (o instanceof Double) {
            write(((Double) o).doubleValue(), tag);
        } else if (o instanceof String) {
            write((String) o, tag);
        } else if (o instanceof byte[]) {
            write((byte[]) o, tag);
        } else if (o instanceof Collection) {
            write((Collection) o, tag);
        } else if (o instanceof Map) {
            write((Map) o, tag);
        } else if (o instanceof JceStruct) {
            write((JceStruct) o, tag);
        } else if (o.getClass().isArray()) {
            int n = Array.getLength(o);
            head(LIST, tag);
            write(n, 0);
            for (int i = 0; i < n; i++) {
                write(Array.get(o, i), 0);
            }
        } else {
            throw new IllegalArgumentException("cannot write " + o.getClass().getName());
        }
    }
}
