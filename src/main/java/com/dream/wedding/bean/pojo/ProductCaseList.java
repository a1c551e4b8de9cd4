package com.dream.wedding.bean.pojo;

import java.io.Serializable;
import java.util.List;

/**
 * The cases (案例) shown on a combo's detail tab: the first few and the count of all, which the
 * tab's "查看全部" leads to.
 */
public class ProductCaseList implements Serializable {
    public int count;
    public List<ArticleBase> list;
}
