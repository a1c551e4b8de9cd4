package com.dream.wedding.bean.response;

import com.dream.wedding.bean.pojo.RootPojo;
import com.dream.wedding.bean.pojo.User;

import java.io.Serializable;

public class LoginResponse extends RootPojo {
    public LoginBean resp;

    /**
     * The signed-in user. user.token is the session token the app stores.
     */
    public static class LoginBean implements Serializable {
        public User user;
    }
}
