package network;

import org.apache.http.Header;
import org.apache.http.HttpResponse;

/**
 * Reads the payload headers of an Apache HTTP response. A missing or unreadable header gives null.
 */
public final class ResponseHeaders {
    private ResponseHeaders() {
    }

    public static Long contentLength(HttpResponse response) {
        Header header = response.getFirstHeader("content-length");
        if (header == null) {
            return null;
        }
        try {
            return Long.parseLong(header.getValue().trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public static String contentType(HttpResponse response) {
        Header header = response.getFirstHeader("content-type");
        if (header == null) {
            return null;
        }
        return header.getValue();
    }
}
