package stubs.server;

/**
 * The server replacement's endpoints of the community screens; their data may add
 * /stub-data-community.json.
 */
class CommunityRoutes {

    static void register() {
    }
}
