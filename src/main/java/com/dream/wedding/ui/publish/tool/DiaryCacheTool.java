/*
 * Stores one diary draft per user and id as JSON text in CacheManager, and reads or removes it
 * again. All three methods build the same key from LoginState.getUserId() + id + "", so a draft is
 * only found or cleared with the same user and id it was saved under. apply() follows each write
 * or remove.
 */
package com.dream.wedding.ui.publish.tool;

import com.alibaba.fastjson.JSON;
import com.dream.wedding.bean.pojo.DiaryDetail;

import unnamed.CacheManager;
import unnamed.CommonUtils;
import unnamed.FileLogger;
import unnamed.LoginState;

/**
 * 日记草稿箱工具类
 */

public class DiaryCacheTool {
    /**
     * 日记草稿箱
     *
     * @param detail
     */
    public static void saveToCache(DiaryDetail detail, long id) {
        String cacheStr = JSON.toJSONString(detail);
        FileLogger.debug("save cache : " + cacheStr);
        CacheManager.put(LoginState.getUserId() + id + "", cacheStr);
        CacheManager.apply();
    }

    /**
     * 清除缓存
     */
    public static void clearCache(long id) {
        CacheManager.remove(LoginState.getUserId() + id + "");
        CacheManager.apply();
    }

    /**
     * 获取日记草稿箱内容
     * @return
     */
    public static DiaryDetail getCache(long id) {
        String cacheStr = CacheManager.get(LoginState.getUserId() + id + "");
        FileLogger.debug("save cache : " + cacheStr);
        if (!CommonUtils.isEmpty(cacheStr)) {
            try {
                // Text that fastjson cannot parse into DiaryDetail yields null, the same as when
                // no draft is stored.
                return JSON.parseObject(cacheStr, DiaryDetail.class);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }

        }
        return null;
    }
}
