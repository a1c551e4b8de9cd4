package com.dream.wedding.bean.pojo;

import java.io.Serializable;
import java.util.List;

/**
 * One stage of a diary book's show room: the stage's name and its diaries, with their content.
 */
public class StageList implements Serializable {

    public String name;

    public List<DiaryDetail> diaryList;

    public String getName() {
        return name;
    }

    public List<DiaryDetail> getDiaryList() {
        return diaryList;
    }
}
