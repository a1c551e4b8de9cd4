package unnamed;

/**
 * What a share sends: a title, a line of text, the link of the page on the web host, and the
 * picture that stands for it.
 */
public class ShareContent {

    public String title;
    public String text;
    public String url;
    public String imageUrl;

    public ShareContent(String title, String text, String url, String imageUrl) {
        this.title = title;
        this.text = text;
        this.url = url;
        this.imageUrl = imageUrl;
    }

    /**
     * A page given by its own link, as the ad and activity pages share themselves.
     */
    public static ShareContent create(String title, String text, String url, String imageUrl) {
        return new ShareContent(title, text, url, imageUrl);
    }

    /**
     * A wedding case of a planner.
     */
    public static ShareContent create(long articleId, String coverUrl, String title, String sellerName, String sellerCategory) {
        return new ShareContent(title, sellerText(sellerName, sellerCategory, "的婚礼案例"),
                pageUrl("case", articleId), coverUrl);
    }

    /**
     * A work (photo set) of a seller.
     */
    public static ShareContent createWorkShare(long articleId, String coverUrl, String title, String sellerName, String sellerCategory) {
        return new ShareContent(title, sellerText(sellerName, sellerCategory, "的作品"),
                pageUrl("work", articleId), coverUrl);
    }

    /**
     * A combo (package) of a seller.
     */
    public static ShareContent createComboShare(long productId, String coverUrl, String title, String sellerName, String typeName) {
        return new ShareContent(title, sellerText(sellerName, typeName, "的套餐"),
                pageUrl("combo", productId), coverUrl);
    }

    /**
     * A single product of a seller.
     */
    public static ShareContent createProductShare(long productId, String coverUrl, String title, String sellerName, String typeName) {
        return new ShareContent(title, sellerText(sellerName, typeName, "的单品"),
                pageUrl("product", productId), coverUrl);
    }

    /**
     * A user's home page.
     */
    public static ShareContent forUser(long userId, String nickName, String headImage) {
        String name = CommonUtils.isEmpty(nickName) ? "TA" : nickName;
        return new ShareContent(name + "的主页", "来看看" + name + "的婚礼日记", pageUrl("user", userId), headImage);
    }

    /**
     * For example 婚礼策划 · 某某婚礼的婚礼案例; only the parts that are there.
     */
    private static String sellerText(String sellerName, String category, String what) {
        StringBuilder builder = new StringBuilder();
        if (!CommonUtils.isEmpty(category)) {
            builder.append(category).append(" · ");
        }
        builder.append(CommonUtils.isEmpty(sellerName) ? "" : sellerName).append(what);
        return builder.toString();
    }

    /**
     * The page's link on the web host, for example {host}/share/case?id=12.
     */
    private static String pageUrl(String kind, long id) {
        return ServerConfig.getInstance().getWebUrl() + "/share/" + kind + "?id=" + id;
    }
}
