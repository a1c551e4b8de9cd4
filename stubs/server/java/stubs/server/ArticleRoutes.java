package stubs.server;

import static stubs.server.ApiServer.*;

/**
 * The server replacement's endpoints of the article detail and comment list; their data is in /stub-data-article.json.
 */
class ArticleRoutes {

    static void register() {
    }
}
