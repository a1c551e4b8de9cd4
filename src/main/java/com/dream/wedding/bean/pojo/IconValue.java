package com.dream.wedding.bean.pojo;

import java.io.Serializable;

/**
 * One entry of the package-param icon config, kept by IconManager under its icon id. Nothing in
 * the app reads its fields yet.
 */
public class IconValue implements Serializable {
}
