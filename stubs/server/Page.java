// Part of the stand-in for the shop's backend servers (see BackendServer.java).
package server;

import java.nio.charset.StandardCharsets;

/**
 * Part of the stand-in for the shop's backend servers (see {@link BackendServer}): an answer
 * that is not an envelope, such as a web page or a file.
 */
public final class Page {

    final String contentType;
    final byte[] body;

    public Page(String contentType, byte[] body) {
        this.contentType = contentType;
        this.body = body;
    }

    public static Page html(String html) {
        return new Page("text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }
}
