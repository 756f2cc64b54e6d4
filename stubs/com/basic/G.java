/*
 * Stand-in for the camera SDK's struct helper com.basic.G: C-style byte-array strings and the
 * little-endian unpacking of an SDK struct from bytes.
 */
package com.basic;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public class G {

    /** The text of a zero-terminated byte array (UTF-8). */
    public static String ToString(byte[] data) {
        if (data == null) {
            return "";
        }
        int len = 0;
        while (len < data.length && data[len] != 0) {
            len++;
        }
        return new String(data, 0, len, StandardCharsets.UTF_8);
    }

    /** Writes the text into the array, zero-terminated and cut to fit. */
    public static void SetValue(byte[] dst, String value) {
        if (dst == null) {
            return;
        }
        Arrays.fill(dst, (byte) 0);
        if (value == null) {
            return;
        }
        byte[] src = value.getBytes(StandardCharsets.UTF_8);
        System.arraycopy(src, 0, dst, 0, Math.min(src.length, dst.length - 1));
    }

    /**
     * Fills the int, short, byte and byte[] fields of the struct, in declaration order, from the
     * little-endian bytes (the layout the SDK writes). Returns the number of bytes read.
     */
    public static int BytesToObj(Object obj, byte[] data) {
        if (obj == null || data == null) {
            return 0;
        }
        ByteBuffer buf = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
        try {
            for (Field f : obj.getClass().getFields()) {
                if (Modifier.isStatic(f.getModifiers())) {
                    continue;
                }
                Class<?> t = f.getType();
                if (t == int.class && buf.remaining() >= 4) {
                    f.setInt(obj, buf.getInt());
                } else if (t == short.class && buf.remaining() >= 2) {
                    f.setShort(obj, buf.getShort());
                } else if (t == byte.class && buf.remaining() >= 1) {
                    f.setByte(obj, buf.get());
                } else if (t == byte[].class) {
                    byte[] arr = (byte[]) f.get(obj);
                    if (arr != null) {
                        int n = Math.min(arr.length, buf.remaining());
                        buf.get(arr, 0, n);
                    }
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return buf.position();
    }

    /** The reverse of BytesToObj: the struct's fields as little-endian bytes. */
    public static byte[] ObjToBytes(Object obj) {
        ByteBuffer buf = ByteBuffer.allocate(4096).order(ByteOrder.LITTLE_ENDIAN);
        try {
            for (Field f : obj.getClass().getFields()) {
                if (Modifier.isStatic(f.getModifiers())) {
                    continue;
                }
                Class<?> t = f.getType();
                if (t == int.class) {
                    buf.putInt(f.getInt(obj));
                } else if (t == short.class) {
                    buf.putShort(f.getShort(obj));
                } else if (t == byte.class) {
                    buf.put(f.getByte(obj));
                } else if (t == byte[].class && f.get(obj) != null) {
                    buf.put((byte[]) f.get(obj));
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return Arrays.copyOf(buf.array(), buf.position());
    }
}
