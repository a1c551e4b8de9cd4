package com.dream.wedding.bean.pojo;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Response of a page of articles, such as the showcase cases of a combo.
 */
public class ListResponsePoJo extends RootPojo {

    public ListBean resp;

    public static class ListBean implements Serializable {
        public ArrayList<ArticleBase> articleList;
    }
}
