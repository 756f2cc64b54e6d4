/*
 * Result codes that pair a number with a message; both constants, 2000 and 200, carry the same
 * success message.
 */
package app.result;

/**
 * 错误码类型
 */
public enum ResultCode implements CodeMessage {
    SUCCESS(2000, "成功"),
    SUCCESS_CAPS(200, "成功");

    public final int code;

    public final String message;

    ResultCode(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public int getCode() {
        return code;
    }

    @Override
    public String getMessage() {
        return message;
    }
}
