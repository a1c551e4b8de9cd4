/*
 * Diary article that extends ArticleRoot with a body, diary time, fees, a usage percentage and a
 * second phase topic. Its cityLocation hides ArticleRoot.cityLocation, so code holding an
 * ArticleRoot reference reads the parent's field, not this one.
 */
package com.dream.wedding.bean.pojo;

import java.io.Serializable;

/**
 * 婚前日记
 */
public class DiaryDetail extends ArticleRoot implements Serializable {


    public DiaryDetailBody body;

    public LocationItem cityLocation;
    public double siteFees;
    public long diaryTime;

    /**
     * Starts as true for every new instance.
     */
    public boolean shrink = true;

    public double totalUsePercent;

    public Topic phaseSecondTopic;


}
