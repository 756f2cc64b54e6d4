package app.result;

import java.lang.reflect.Field;

/**
 * 错误码查找类
 */
public class ResultLookup {

    /**
     * 检查错误码是否存在
     */
    public static boolean containsCode(int code, Class<?> clazz) {
        // field.get ignores its argument for static fields, so constants are read directly. Only
        // the enum constants are read: the enum's own public fields are not codes.
        for (Field field : clazz.getFields()) {
            if (!field.isEnumConstant()) continue;
            try {
                ResultCode result = (ResultCode) field.get(clazz);
                // The first match wins. When codes repeat, the winner depends on getFields order,
                // which is unspecified.
                if (code == result.getCode()) {
                    return true;
                }
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }

        // Also returned when the class has no public fields.
        return false;
    }

    /**
     * 查找错误消息
     */
    public static String findMessage(int code, String defaultMessage, Class<?> clazz) {
        for (Field field : clazz.getFields()) {
            if (!field.isEnumConstant()) continue;
            try {
                CodeMessage result = (CodeMessage) field.get(clazz);
                if (code == result.getCode()) {
                    return result.getMessage();
                }
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }

        // Returned when no field matches, including for a class with no public fields.
        return defaultMessage;
    }

}
