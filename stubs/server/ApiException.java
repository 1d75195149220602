// Part of the stand-in for the shop's backend servers (see BackendServer.java).
package server;

/**
 * Part of the stand-in for the shop's backend servers (see {@link BackendServer}): an answer
 * with an error code (NetworkConfig's codes, or a business code) and a message for the user.
 */
public class ApiException extends Exception {

    private final String code;

    public ApiException(String code, String message) {
        super(message);
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
