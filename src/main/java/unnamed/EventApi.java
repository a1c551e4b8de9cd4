package unnamed;

/**
 * The requests whose outcome screens hear as EventBus events rather than through a callback.
 */
public class EventApi {

    /**
     * Praises the article for the signed-in user; on success a PriseEvent with the article id is
     * posted (see WeddingApi.addPraise). authorId is the article's author, told of the praise.
     */
    public static void addPraise(long articleId, long authorId) {
        WeddingApi.addPraise(articleId, authorId);
    }
}
