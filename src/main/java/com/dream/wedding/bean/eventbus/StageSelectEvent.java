package com.dream.wedding.bean.eventbus;

import com.dream.wedding.bean.pojo.DiaryTag;

/**
 * The wedding stage picked in the stage grid: its position, the sub-stage position, and the tag
 * (the sub-stage when one was picked).
 */
public class StageSelectEvent {

    public int firstPosition;
    public int secondPosition;
    public DiaryTag diaryTag;

    public StageSelectEvent(int firstPosition, int secondPosition, DiaryTag diaryTag) {
        this.firstPosition = firstPosition;
        this.secondPosition = secondPosition;
        this.diaryTag = diaryTag;
    }
}
