package com.dream.wedding.bean.response;

import com.dream.wedding.bean.pojo.RootPojo;
import com.dream.wedding.bean.pojo.User;

/**
 * Response whose resp is the user a mentioned nickname stands for.
 */
public class UserTransformResponse extends RootPojo {
    public User resp;
}
