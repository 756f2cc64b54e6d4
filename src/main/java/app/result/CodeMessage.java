/*
 * Contract for a result that exposes a numeric code and its message text.
 */
package app.result;

/**
 * 错误码的interface类型
 */
public interface CodeMessage {

    int getCode();

    String getMessage();
}
