package com.dream.wedding.bean.pojo;

import java.io.Serializable;
import java.util.List;

/**
 * Response of a diary book's show room (ArticleAction_getDiaryBookDetailInfo).
 */
public class DiaryShowRoomResponse extends RootPojo {

    public DiaryShowRoom resp;

    public static class DiaryShowRoom implements Serializable {
        /**
         * The book: its title, author, tags and counts.
         */
        public DiaryBookADs diaryBook;
        /**
         * The diaries by stage, with their content, price and share of the budget.
         */
        public List<StageList> diaryList;
        /**
         * The same diaries by stage as feed items.
         */
        public List<DiaryBook.StageList> articleList;
        /**
         * The diaries that name sellers; each seller carries its products.
         */
        public List<ArticleBase> sellerList;
        /**
         * Other diary books.
         */
        public List<DiaryBookADs> otherBooks;
    }
}
