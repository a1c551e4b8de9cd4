package com.dream.wedding.bean.pojo;

import java.io.Serializable;

/**
 * Base of every API response: {"retcode":0,"msg":"","resp":...}. retcode 0 means success; each
 * response class adds its own resp.
 */
public class RootPojo implements Serializable {
    public int retcode;
    public String msg;

    public boolean isSuccess() {
        return retcode == 0;
    }
}
