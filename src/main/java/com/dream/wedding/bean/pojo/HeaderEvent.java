package com.dream.wedding.bean.pojo;

import java.io.Serializable;

/**
 * The page event that goes with a request sent with headers (getWithHeader). The request code
 * passes it along but reads none of its fields.
 */
public class HeaderEvent implements Serializable {
}
