package stubs.server;

/**
 * The server replacement's endpoints of the seller screens; their data may add
 * /stub-data-seller.json.
 */
class SellerRoutes {

    static void register() {
    }
}
