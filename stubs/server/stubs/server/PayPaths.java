package stubs.server;

/**
 * Part of the web-services stand-in (see {@link StubServer}): the paths of this area.
 */
final class PayPaths {

    static void register(StubServer server) {
    }
}
