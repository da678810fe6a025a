package stubs.server;

/**
 * Part of the web-services stand-in (see {@link StubServer}): the paths of this area.
 */
final class ArchivePaths {

    static void register(StubServer server) {
    }
}
