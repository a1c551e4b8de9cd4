package com.dream.wedding.bean.pojo;

import java.io.Serializable;
import java.util.List;

/**
 * Hot search words of one page. title is the hint shown in the search box.
 */
public class SearchHot implements Serializable {

    public String title;
    public List<String> keywords;
}
