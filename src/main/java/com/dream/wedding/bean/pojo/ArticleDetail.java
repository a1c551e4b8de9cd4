/*
 * Extends ArticleRoot with a cover image and a price field that hides ArticleRoot.price, so the
 * price that is read depends on the declared type of the reference.
 */
package com.dream.wedding.bean.pojo;

public class ArticleDetail extends ArticleRoot {

    public Picture coverImage;
    public int price;
}
