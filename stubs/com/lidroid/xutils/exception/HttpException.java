// Stand-in for xUtils 2.x com.lidroid.xutils.exception.HttpException (own code written from the app's callers).
package com.lidroid.xutils.exception;

/** A failed request: HTTP status code (0 for a network or local error) and a message. */
public class HttpException extends Exception {
    private static final long serialVersionUID = 1L;
    private final int exceptionCode;

    public HttpException(int exceptionCode, String message) {
        super(message);
        this.exceptionCode = exceptionCode;
    }

    public HttpException(Throwable cause) {
        super(cause.getMessage() != null ? cause.getMessage() : cause.toString(), cause);
        this.exceptionCode = 0;
    }

    public int getExceptionCode() {
        return exceptionCode;
    }
}
