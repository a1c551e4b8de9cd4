package stubs.server;

/**
 * The server replacement's endpoints of the list screens; their data may add
 * /stub-data-list.json.
 */
class ListRoutes {

    static void register() {
    }
}
