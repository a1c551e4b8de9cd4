package com.dream.wedding.bean.pojo;

/**
 * Answer of a diary publish or save. Only success matters; no code reads its fields.
 */
public class PublishDiarySuccess {
}
