/*
 * Three topic lists for a case detail, grouped by style, place and main color.
 */
package com.dream.wedding.bean.pojo;

import java.util.List;

public class CaseDetailTopic {

    public List<Topic> styleTopics;

    public List<Topic> placeTopics;

    public List<Topic> mainColorTopics;
}
