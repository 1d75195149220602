// Part of the stand-in for the shop's backend servers (see BackendServer.java).
package server;

/**
 * Part of the stand-in for the shop's backend servers (see {@link BackendServer}): a group of
 * endpoints, registered with {@link BackendServer#route}. Each group is listed once in
 * BackendServer.ENDPOINTS.
 */
public interface Endpoints {
    void register(BackendServer server);
}
