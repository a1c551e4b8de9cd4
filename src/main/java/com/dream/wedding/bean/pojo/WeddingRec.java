package com.dream.wedding.bean.pojo;

import java.io.Serializable;

/**
 * One recommendation shown below the banners of the wedding dress and photo channels. No code here
 * reads its fields; the list is handed to its adapter as it is.
 */
public class WeddingRec implements Serializable {
}
