package com.dream.wedding.bean.response;

import com.dream.wedding.bean.pojo.RootPojo;
import com.dream.wedding.bean.pojo.User;

import java.util.List;

/**
 * Response whose resp is one page of users: the ones the user follows, or the user's fans.
 */
public class MyFocusSellerUserResponse extends RootPojo {
    public List<User> resp;
}
