package stubs.server;

import static stubs.server.ApiServer.*;

/**
 * The server replacement's endpoints of the place (hotel) detail and its sub-screens; their data is in /stub-data-hotel.json.
 */
class HotelRoutes {

    static void register() {
    }
}
