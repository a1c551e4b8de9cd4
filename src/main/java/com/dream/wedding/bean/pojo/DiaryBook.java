package com.dream.wedding.bean.pojo;

import java.io.Serializable;
import java.util.List;

/**
 * A user's diary book: the book with its topics, and its diaries grouped by stage.
 */
public class DiaryBook implements Serializable {

    public DiaryBookInfo diaryBook;
    public List<StageList> diaryList;

    public DiaryBookInfo getDiaryBook() {
        return diaryBook;
    }

    public List<StageList> getDiaryList() {
        return diaryList;
    }

    public static class DiaryBookInfo implements Serializable {
        public List<Topic> topics;

        public List<Topic> getTopics() {
            return topics;
        }
    }

    /**
     * The diaries of one stage.
     */
    public static class StageList implements Serializable {
        public List<ArticleBase> diaryList;

        public List<ArticleBase> getDiaryList() {
            return diaryList;
        }
    }
}
