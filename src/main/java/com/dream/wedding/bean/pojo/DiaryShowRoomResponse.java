package com.dream.wedding.bean.pojo;

/**
 * Response of a diary book's show room (ArticleAction_getDiaryBookDetailInfo). No code reads its
 * resp yet, so it carries only retcode and msg.
 */
public class DiaryShowRoomResponse extends RootPojo {
}
