package com.dream.wedding.bean.pojo;

import java.io.Serializable;

/**
 * One wedding preparation matter (备婚事项). The app config lists the choices in prepareItemList,
 * and a user's own picks come in User.userMaterList; the matter picker shows the names.
 */
public class MatterItem implements Serializable {
    public long guid;
    public String name;
}
