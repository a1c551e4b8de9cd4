package com.dream.wedding.bean.response;

import com.dream.wedding.bean.pojo.RootPojo;
import com.dream.wedding.bean.pojo.User;

import java.io.Serializable;
import java.util.List;

public class SearchUserListResponse extends RootPojo {
    public SearchUserBean resp;

    /**
     * One page of the users found for a mention (@) search. A full page holds 10.
     */
    public static class SearchUserBean implements Serializable {
        public List<User> user;
    }
}
