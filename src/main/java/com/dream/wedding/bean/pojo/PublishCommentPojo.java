package com.dream.wedding.bean.pojo;

/**
 * Answer of adding a comment. No caller reads more than the RootPojo fields.
 */
public class PublishCommentPojo extends RootPojo {
}
