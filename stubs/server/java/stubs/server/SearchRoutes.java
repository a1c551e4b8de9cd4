package stubs.server;

/**
 * The server replacement's endpoints of the search screens; their data may add
 * /stub-data-search.json.
 */
class SearchRoutes {

    static void register() {
    }
}
