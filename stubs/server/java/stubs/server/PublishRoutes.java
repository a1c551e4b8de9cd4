package stubs.server;

/**
 * The server replacement's endpoints of the publish screens; their data may add
 * /stub-data-publish.json.
 */
class PublishRoutes {

    static void register() {
    }
}
