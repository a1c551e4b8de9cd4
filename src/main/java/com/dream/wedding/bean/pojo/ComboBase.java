package com.dream.wedding.bean.pojo;

import java.io.Serializable;

/**
 * A combo (套系) as shown in recommendation rows.
 */
public class ComboBase implements Serializable {

    public long comboId;
    public String title;
    public String coverImg;
    public int price;
    /**
     * Shown as "N服N造".
     */
    public int modelCount;
    /**
     * Shown followed by "团队".
     */
    public String teamType;
}
