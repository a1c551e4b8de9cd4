package com.dream.wedding.bean.response;

import com.dream.wedding.bean.pojo.Picture;
import com.dream.wedding.bean.pojo.RootPojo;

import java.util.List;

/**
 * Response whose resp holds the pictures of a seller's album. Readers cast resp to ArrayList,
 * which fastjson gives for a List field.
 */
public class BusinessGalleryPojo extends RootPojo {
    public List<Picture> resp;
}
