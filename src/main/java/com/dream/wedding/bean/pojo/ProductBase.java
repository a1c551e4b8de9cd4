package com.dream.wedding.bean.pojo;

import java.io.Serializable;
import java.util.List;

/**
 * A product: a single item (单品) or a combo (套餐). Lists and detail pages share it. Most fields
 * are read directly, some through the getters below.
 */
public class ProductBase implements Serializable {

    public long productId;
    public String title;
    /**
     * 1 is a combo and 2 a single product.
     */
    public int category;
    /**
     * 商品类型, an int code.
     */
    public int type;
    /**
     * Tag shown before the title, for example the product's kind.
     */
    public String typeName;
    /**
     * Status code. The detail pages show their "no longer available" hint for 1.
     */
    public int status;

    public Picture coverImage;
    public List<Picture> coverImageListNew;
    public List<Picture> albumList;
    public List<Picture> pictures;

    /* 价格, 0 or less when absent */
    public int price;
    public int oldPrice;
    public int rentPrice;//租赁价
    public int buyingPrice;//售卖价
    /**
     * Which of the prices a list shows. Set by the list from its filter, not by the server.
     */
    public int showPriceType;

    public List<PlatformActive> actives;//平台活动

    public WorkDetailBody content;
    public List<ProductParam> paramsList;

    public SellerBase seller;
    public User user;
    public List<SellerBase> detailRelationSellers;

    public String distances;//用于列表页面显示商家距离
    public boolean isFirstGuessLike;

    public int appointCount;
    public int isCollected;
    public int collectedCount;
    public int isPraised;
    public int praisedCount;
    public int commentCount;
    public int readCount;

    public long getProductId() {
        return productId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getCategory() {
        return category;
    }

    public int getType() {
        return type;
    }

    public String getTypeName() {
        return typeName;
    }

    public Picture getCoverImage() {
        return coverImage;
    }

    public List<Picture> getPictures() {
        return pictures;
    }

    public int getPrice() {
        return price;
    }

    public int getOldPrice() {
        return oldPrice;
    }

    public int getRentPrice() {
        return rentPrice;
    }

    public int getBuyingPrice() {
        return buyingPrice;
    }

    public WorkDetailBody getContent() {
        return content;
    }

    public List<ProductParam> getParamsList() {
        return paramsList;
    }

    public SellerBase getSeller() {
        return seller;
    }

    public User getUser() {
        return user;
    }

    public int getAppointCount() {
        return appointCount;
    }

    public int getIsCollected() {
        return isCollected;
    }

    public void setIsCollected(int isCollected) {
        this.isCollected = isCollected;
    }

    public int getCollectedCount() {
        return collectedCount;
    }

    public void setCollectedCount(int collectedCount) {
        this.collectedCount = collectedCount;
    }

    public void setIsPraised(int isPraised) {
        this.isPraised = isPraised;
    }

    public int getPraisedCount() {
        return praisedCount;
    }

    public void setPraisedCount(int praisedCount) {
        this.praisedCount = praisedCount;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public int getReadCount() {
        return readCount;
    }

    public void setReadCount(int readCount) {
        this.readCount = readCount;
    }

    /**
     * Equal by productId, so a product listed under several items is kept once in a set.
     */
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ProductBase)) {
            return false;
        }
        return ((ProductBase) o).productId == productId;
    }

    @Override
    public int hashCode() {
        return (int) (productId ^ (productId >>> 32));
    }
}
