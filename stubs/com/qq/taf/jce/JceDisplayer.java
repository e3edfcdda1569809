// Stand-in: small working replacement for the JCE tagged binary codec (outside library), written from this project's callers.
package com.qq.taf.jce;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * Appends a readable text form of structure fields. display writes one "name: value" line per
 * field, indented by a tab per level, with nested structures, lists and maps spread over further
 * lines. displaySimple writes values on one line, separated by '|' when hasNext is true.
 */
public class JceDisplayer {
    private final StringBuilder sb;
    private final int level;

    public JceDisplayer(StringBuilder sb, int level) {
        this.sb = sb;
        this.level = level;
    }

    private void prefix(String name) {
        for (int i = 0; i < level; i++) {
            sb.append('\t');
        }
        if (name != null) {
            sb.append(name).append(": ");
        }
    }

    private static List asList(Object o) {
        if (o instanceof Collection) {
            return new ArrayList((Collection) o);
        }
        List list = new ArrayList();
        for (int i = 0, n = Array.getLength(o); i < n; i++) {
            list.add(Array.get(o, i));
        }
        return list;
    }

    private static String hex(byte[] b) {
        StringBuilder s = new StringBuilder();
        for (byte x : b) {
            s.append(Character.forDigit(x >> 4 & 15, 16)).append(Character.forDigit(x & 15, 16));
        }
        return s.toString();
    }

    public JceDisplayer display(Object o, String name) {
        prefix(name);
        JceDisplayer inner = new JceDisplayer(sb, level + 1);
        if (o == null) {
            sb.append("null\n");
        } else if (o instanceof JceStruct) {
            sb.append("{\n");
            ((JceStruct) o).display(sb, level + 1);
            prefix(null);
            sb.append("}\n");
        } else if (o instanceof byte[]) {
            byte[] b = (byte[]) o;
            sb.append(b.length).append(", ").append(hex(b)).append('\n');
        } else if (o instanceof Map) {
            Map m = (Map) o;
            sb.append(m.size()).append(", {\n");
            JceDisplayer pair = new JceDisplayer(sb, level + 2);
            for (Object e : m.entrySet()) {
                inner.prefix(null);
                sb.append("(\n");
                pair.display(((Map.Entry) e).getKey(), null);
                pair.display(((Map.Entry) e).getValue(), null);
                inner.prefix(null);
                sb.append(")\n");
            }
            prefix(null);
            sb.append("}\n");
        } else if (o instanceof Collection || o.getClass().isArray()) {
            List list = asList(o);
            sb.append(list.size()).append(", [\n");
            for (Object e : list) {
                inner.display(e, null);
            }
            prefix(null);
            sb.append("]\n");
        } else {
            sb.append(o).append('\n');
        }
        return this;
    }

    public JceDisplayer display(boolean v, String name) {
        return display((Object) v, name);
    }

    public JceDisplayer display(byte v, String name) {
        return display((Object) v, name);
    }

    public JceDisplayer display(short v, String name) {
        return display((Object) v, name);
    }

    public JceDisplayer display(int v, String name) {
        return display((Object) v, name);
    }

    public JceDisplayer display(long v, String name) {
        return display((Object) v, name);
    }

    public JceDisplayer display(float v, String name) {
        return display((Object) v, name);
    }

    public JceDisplayer display(double v, String name) {
        return display((Object) v, name);
    }

    public JceDisplayer display(String v, String name) {
        return display((Object) v, name);
    }

    public JceDisplayer display(byte[] v, String name) {
        return display((Object) v, name);
    }

    public JceDisplayer display(Collection v, String name) {
        return display((Object) v, name);
    }

    public JceDisplayer display(Map v, String name) {
        return display((Object) v, name);
    }

    public JceDisplayer display(JceStruct v, String name) {
        return display((Object) v, name);
    }

    public JceDisplayer displaySimple(Object o, boolean hasNext) {
        if (o == null) {
            sb.append("null");
        } else if (o instanceof JceStruct) {
            sb.append('{');
            ((JceStruct) o).displaySimple(sb, level + 1);
            sb.append('}');
        } else if (o instanceof byte[]) {
            sb.append(hex((byte[]) o));
        } else if (o instanceof Map) {
            sb.append('{');
            int left = ((Map) o).size();
            for (Object e : ((Map) o).entrySet()) {
                displaySimple(((Map.Entry) e).getKey(), false);
                sb.append(':');
                displaySimple(((Map.Entry) e).getValue(), false);
                if (--left > 0) {
                    sb.append(',');
                }
            }
            sb.append('}');
        } else if (o instanceof Collection || o.getClass().isArray()) {
            List list = asList(o);
            sb.append('[');
            for (int i = 0; i < list.size(); i++) {
                displaySimple(list.get(i), false);
                if (i + 1 < list.size()) {
                    sb.append(',');
                }
            }
            sb.append(']');
        } else {
            sb.append(o);
        }
        if (hasNext) {
            sb.append('|');
        }
        return this;
    }

    public JceDisplayer displaySimple(boolean v, boolean hasNext) {
        return displaySimple((Object) v, hasNext);
    }

    public JceDisplayer displaySimple(byte v, boolean hasNext) {
        return displaySimple((Object) v, hasNext);
    }

    public JceDisplayer displaySimple(short v, boolean hasNext) {
        return displaySimple((Object) v, hasNext);
    }

    public JceDisplayer displaySimple(int v, boolean hasNext) {
        return displaySimple((Object) v, hasNext);
    }

    public JceDisplayer displaySimple(long v, boolean hasNext) {
        return displaySimple((Object) v, hasNext);
    }

    public JceDisplayer displaySimple(float v, boolean hasNext) {
        return displaySimple((Object) v, hasNext);
    }

    public JceDisplayer displaySimple(double v, boolean hasNext) {
        return displaySimple((Object) v, hasNext);
    }

    public JceDisplayer displaySimple(String v, boolean hasNext) {
        return displaySimple((Object) v, hasNext);
    }

    public JceDisplayer displaySimple(byte[] v, boolean hasNext) {
        return displaySimple((Object) v, hasNext);
    }

    public JceDisplayer displaySimple(Collection v, boolean hasNext) {
        return displaySimple((Object) v, hasNext);
    }

    public JceDisplayer displaySimple(Map v, boolean hasNext) {
        return displaySimple((Object) v, hasNext);
    }

    public JceDisplayer displaySimple(JceStruct v, boolean hasNext) {
        return displaySimple((Object) v, hasNext);
    }
}
