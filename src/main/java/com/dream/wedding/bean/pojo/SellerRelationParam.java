package com.dream.wedding.bean.pojo;

import java.io.Serializable;

/**
 * How an article relates to its sellers (sellerRelation). No code here reads its fields.
 */
public class SellerRelationParam implements Serializable {
}
