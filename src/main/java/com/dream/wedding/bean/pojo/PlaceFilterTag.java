/*
 * Tag tree node with a name, a long tagId and child tags in subTags. Neither constructor creates
 * subTags, so it starts as null.
 */
package com.dream.wedding.bean.pojo;

import java.util.List;

public class PlaceFilterTag {

    public String name;
    public long tagId;

    public List<PlaceFilterTag> subTags;

    public PlaceFilterTag(String name,long id){
        this.name = name;
        this.tagId = id;
    }

    public PlaceFilterTag(){

    }
}
