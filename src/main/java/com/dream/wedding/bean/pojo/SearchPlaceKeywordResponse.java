package com.dream.wedding.bean.pojo;

/**
 * Answer of the place keyword search (搜索场地关键字). No caller reads its body.
 */
public class SearchPlaceKeywordResponse extends RootPojo {
}
