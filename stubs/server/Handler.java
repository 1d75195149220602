// Part of the stand-in for the shop's backend servers (see BackendServer.java).
package server;

/**
 * Part of the stand-in for the shop's backend servers (see {@link BackendServer}): one endpoint.
 * <p>
 * Returns the answer's data, which goes into the envelope's "data" as JSON (a Gson JsonElement
 * as it is; null answers ERROR_NO_DATA), or a {@link Page} for an answer that is not an
 * envelope. Throws {@link ApiException} to answer with an error code.
 */
@FunctionalInterface
public interface Handler {
    Object handle(Call call) throws Exception;
}
