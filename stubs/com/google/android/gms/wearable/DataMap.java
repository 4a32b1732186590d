/* Stand-in for Google Play services (Wearable data layer): in-process, for running the project off-device. */
package com.google.android.gms.wearable;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * Keys mapped to Int, String or Double values, in insertion order. A get of a missing key, or of
 * a key holding another type, gives the type's default (0, null, 0.0).
 */
public final class DataMap {
    private static final byte TYPE_NULL = 0;
    private static final byte TYPE_INT = 1;
    private static final byte TYPE_STRING = 2;
    private static final byte TYPE_DOUBLE = 3;

    private final Map<String, Object> values = new LinkedHashMap<>();

    public DataMap() {
    }

    /** A copy with the same keys and values (the values are immutable). */
    DataMap copy() {
        DataMap copy = new DataMap();
        copy.putAll(this);
        return copy;
    }

    public void putInt(String key, int value) {
        values.put(key, value);
    }

    public void putString(String key, String value) {
        values.put(key, value);
    }

    public void putDouble(String key, double value) {
        values.put(key, value);
    }

    public void putAll(DataMap other) {
        values.putAll(other.values);
    }

    public int getInt(String key) {
        return getInt(key, 0);
    }

    /** The int at key, or defaultValue when the key holds no int. */
    public int getInt(String key, int defaultValue) {
        Object value = values.get(key);
        return value instanceof Integer ? (Integer) value : defaultValue;
    }

    public String getString(String key) {
        Object value = values.get(key);
        return value instanceof String ? (String) value : null;
    }

    public double getDouble(String key) {
        Object value = values.get(key);
        return value instanceof Double ? (Double) value : 0.0;
    }

    public boolean containsKey(String key) {
        return values.containsKey(key);
    }

    public Set<String> keySet() {
        return values.keySet();
    }

    /**
     * Serializes the map: an entry count, then per entry the key, a type tag and the value
     * (strings as length-prefixed UTF-8).
     */
    public byte[] toByteArray() {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (DataOutputStream out = new DataOutputStream(bytes)) {
            out.writeInt(values.size());
            for (Map.Entry<String, Object> entry : values.entrySet()) {
                writeString(out, entry.getKey());
                Object value = entry.getValue();
                if (value instanceof Integer) {
                    out.writeByte(TYPE_INT);
                    out.writeInt((Integer) value);
                } else if (value instanceof String) {
                    out.writeByte(TYPE_STRING);
                    writeString(out, (String) value);
                } else if (value instanceof Double) {
                    out.writeByte(TYPE_DOUBLE);
                    out.writeDouble((Double) value);
                } else {
                    out.writeByte(TYPE_NULL);
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException(e); // a ByteArrayOutputStream does not fail
        }
        return bytes.toByteArray();
    }

    private static void writeString(DataOutputStream out, String s) throws IOException {
        byte[] utf8 = s.getBytes(StandardCharsets.UTF_8);
        out.writeInt(utf8.length);
        out.write(utf8);
    }

    @Override
    public String toString() {
        return values.toString();
    }
}
