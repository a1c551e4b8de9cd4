package stubs.server;

/**
 * The server replacement's endpoints of the place screens; their data may add
 * /stub-data-place.json.
 */
class PlaceRoutes {

    static void register() {
    }
}
