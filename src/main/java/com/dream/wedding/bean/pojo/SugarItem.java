package com.dream.wedding.bean.pojo;

import java.io.Serializable;

/**
 * One entry of the candy (糖果) grid: a mall category. beanId is the view type its page opens with.
 * Passed between screens inside an ArrayList extra.
 */
public class SugarItem implements Serializable {

    public int beanId;
    public String beanName;
    public String beanImgUrl;
}
