package com.dream.wedding.bean.pojo;

import java.io.Serializable;

/**
 * One wedding preparation matter (备婚事项). The app config lists the choices in prepareItemList,
 * and a user's own picks come in User.userMaterList. No code here reads its fields; the matter
 * picker hands the items on as they are.
 */
public class MatterItem implements Serializable {
}
