package stubs.server;

/**
 * The server replacement's endpoints of the user screens; their data may add
 * /stub-data-user.json.
 */
class UserRoutes {

    static void register() {
    }
}
