package com.dream.wedding.bean.pojo;

import java.io.Serializable;

/**
 * One service guarantee (服务保障) of a seller. No code here reads its fields.
 */
public class ServiceProtection implements Serializable {
}
