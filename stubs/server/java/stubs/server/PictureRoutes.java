package stubs.server;

import static stubs.server.ApiServer.*;

/**
 * The server replacement's endpoints of the picture browser; their data is in /stub-data-picture.json.
 */
class PictureRoutes {

    static void register() {
    }
}
