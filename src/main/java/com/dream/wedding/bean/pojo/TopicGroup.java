package com.dream.wedding.bean.pojo;

import java.io.Serializable;

/**
 * The topic groups of the app config (topicGroup). No code here reads its fields.
 */
public class TopicGroup implements Serializable {
}
