package com.dream.wedding.bean.response;

import com.dream.wedding.bean.pojo.RootPojo;
import com.dream.wedding.bean.pojo.SearchHotWrapper;

/**
 * Response whose resp holds the hot search words of each page. Its raw text is cached and parsed
 * back later.
 */
public class HotSearchWordsResponse extends RootPojo {
    public SearchHotWrapper resp;
}
