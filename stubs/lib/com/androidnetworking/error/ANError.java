// Stand-in for Fast Android Networking (com.androidnetworking), which no registry serves here.
// A failed request: either the server answered with a non-2xx status (body kept) or the
// call itself failed (the exception is the cause and its message stands in for the body).
package com.androidnetworking.error;

public class ANError extends Exception {
    private static final long serialVersionUID = 1L;

    private final String errorBody;

    /** The server answered with a non-2xx status. */
    public ANError(int errorCode, String errorBody) {
        super("HTTP " + errorCode);
        this.errorBody = errorBody == null ? "" : errorBody;
    }

    /** The request could not be made or read. */
    public ANError(Throwable cause) {
        super(cause);
        String m = cause.getMessage();
        this.errorBody = m != null ? m : cause.toString();
    }

    /** The server's reply body, or the failure's message; never null. */
    public String getErrorBody() {
        return errorBody;
    }
}
