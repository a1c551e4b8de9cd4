package com.dream.wedding.bean.response;

import com.dream.wedding.bean.pojo.RootPojo;
import com.dream.wedding.bean.pojo.User;

import java.util.List;

/**
 * Response whose resp is one page of the users the user and they follow each other. A full page
 * holds 10.
 */
public class FocusUserListResponse extends RootPojo {
    public List<User> resp;
}
