package stubs.server;

import static stubs.server.ApiServer.*;

/**
 * The server replacement's endpoints of the diary show room (diary book); their data is in /stub-data-diary.json.
 */
class DiaryRoutes {

    static void register() {
    }
}
