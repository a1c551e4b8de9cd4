package unnamed;

/**
 * 商品链接消息的内容：the goods' id, picture, description and price, and whether its 查看 button shows.
 */
public class GoodsInfo {
    public int msgType;
    public String guid;
    public String headUrl;
    public String desc;
    public String price;
    public boolean showBtn;
}
