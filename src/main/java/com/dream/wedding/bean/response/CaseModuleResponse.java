package com.dream.wedding.bean.response;

import com.dream.wedding.bean.pojo.CaseDetailBody;
import com.dream.wedding.bean.pojo.RootPojo;

/**
 * Response whose resp is one third-level module of a case article, with its content nodes.
 */
public class CaseModuleResponse extends RootPojo {
    public CaseDetailBody.CaseModuleThird resp;
}
