package stubs.server;

/**
 * The server replacement's endpoints of the home screens; their data may add
 * /stub-data-home.json.
 */
class HomeRoutes {

    static void register() {
    }
}
