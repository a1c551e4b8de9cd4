package com.dream.wedding.bean.pojo;

/**
 * Response of the diary book list of a user.
 */
public class DiaryBookDetailResponse extends RootPojo {

    public DiaryBook resp;

    public DiaryBook getResp() {
        return resp;
    }
}
