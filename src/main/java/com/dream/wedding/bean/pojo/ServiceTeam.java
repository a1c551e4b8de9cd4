package com.dream.wedding.bean.pojo;

import java.io.Serializable;

/**
 * One member of a seller's service team (服务团队). No code here reads its fields.
 */
public class ServiceTeam implements Serializable {
}
