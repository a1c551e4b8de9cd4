package com.dream.wedding.bean.pojo;

/**
 * The article a polled message (comment, praise) refers to. Readers take its category to know
 * what kind of article it is.
 */
public class ArticleInPollMessagePojo extends ArticleRoot {
}
