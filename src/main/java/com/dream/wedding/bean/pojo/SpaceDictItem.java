package com.dream.wedding.bean.pojo;

import java.io.Serializable;

/**
 * One space category of the case config (caseSpaceDict), shown as a label with its logo.
 */
public class SpaceDictItem implements Serializable {

    public long id;
    public String name;
    public String logo;
}
