package com.dream.wedding.bean.response;

import com.dream.wedding.bean.pojo.RootPojo;
import com.dream.wedding.bean.pojo.User;

import java.io.Serializable;

public class ThirdLoginResponse extends RootPojo {
    public ThirdLoginBean resp;

    /**
     * The user signed in through a third party with a bound phone. user.token is the session token
     * the app stores.
     */
    public static class ThirdLoginBean implements Serializable {
        public User user;
    }
}
