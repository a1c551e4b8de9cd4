/*
 * Serializable, cloneable record for a picture or video: URLs, dimensions, description, type, file
 * sizes and order number.
 */
package com.dream.wedding.bean.pojo;

import java.io.Serializable;

public class Picture implements Serializable, Cloneable {

	public String url;
    public String bigUrl;
    public int width;
    public int height;
    public String description;
    public int pictureType;
    public long picSize;
    public long videoSize;
    public int orderNum;

    @Override
    public String toString() {
        // Covers all nine fields; any field added later is left out unless it is added here too.
        return "Picture{" +
                "url='" + url + '\'' +
                ", bigUrl='" + bigUrl + '\'' +
                ", width=" + width +
                ", height=" + height +
                ", description='" + description + '\'' +
                ", pictureType=" + pictureType +
                ", picSize=" + picSize +
                ", videoSize=" + videoSize +
                ", orderNum=" + orderNum +
                '}';
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // Object.clone makes a shallow field copy. Every field is a primitive or an immutable
        // String, so the copy shares nothing mutable. Implementing Cloneable is what keeps this
        // call from throwing.
        return super.clone();
    }
}
