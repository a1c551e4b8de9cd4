package com.dream.wedding.bean.pojo;

import java.io.Serializable;
import java.util.List;

/**
 * A wedding stage a diary belongs to, with its normal and checked icons and its sub-stages.
 */
public class DiaryTag implements Serializable {

    public int tagId;
    public String name;
    public String icon;
    public String iconChecked;
    public List<DiaryTag> secondDiaryStage;

    public int getTagId() {
        return tagId;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public String getIconChecked() {
        return iconChecked;
    }

    public List<DiaryTag> getSecondDiaryStage() {
        return secondDiaryStage;
    }
}
