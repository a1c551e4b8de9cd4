package stubs.server;

/**
 * The server replacement's endpoints of the mall screens; their data may add
 * /stub-data-mall.json.
 */
class MallRoutes {

    static void register() {
    }
}
