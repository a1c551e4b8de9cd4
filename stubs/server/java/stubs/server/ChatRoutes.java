package stubs.server;

import static stubs.server.ApiServer.*;

/**
 * The server replacement's endpoints of the chat (IM token and the chat stand-in's helpers); their data is in /stub-data-chat.json.
 */
class ChatRoutes {

    static void register() {
    }
}
