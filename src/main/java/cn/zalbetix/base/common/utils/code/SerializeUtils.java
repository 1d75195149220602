package cn.zalbetix.base.common.utils.code;

import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * 该类的功能为：对象与字符串互转（Java 序列化 + Base64），用于把 Serializable 的 bean 存进
 * SharedPreferences
 */
public class SerializeUtils {

    /** 防止工具类被实例化 */
    private SerializeUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * Serializes obj (which must be Serializable, with all its fields) to a one-line Base64
     * string; null gives a string that str2Obj turns back into null.
     *
     * @throws IOException when obj or one of its fields is not serializable
     */
    public static String obj2Str(Object obj) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ObjectOutputStream out = new ObjectOutputStream(bytes);
        try {
            out.writeObject(obj);
            out.flush();
        } finally {
            out.close();
        }
        return Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP);
    }

    /**
     * The object written by obj2Str; the caller casts it to its type.
     *
     * @throws IOException when the text is not such a string or its class is unknown
     */
    public static Object str2Obj(String str) throws IOException {
        byte[] data;
        try {
            data = Base64.decode(str, Base64.NO_WRAP);
        } catch (IllegalArgumentException e) {
            throw new IOException("not a serialized object", e);
        }
        ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(data));
        try {
            return in.readObject();
        } catch (ClassNotFoundException e) {
            throw new IOException(e);
        } finally {
            in.close();
        }
    }
}
