package com.dream.wedding.bean.pojo;

import java.io.Serializable;

/**
 * The topic an article or a seller recommendation belongs to. No code here reads its fields.
 */
public class TopicContent implements Serializable {
}
