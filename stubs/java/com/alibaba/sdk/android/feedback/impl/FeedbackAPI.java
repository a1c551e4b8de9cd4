// Stand-in for the Aliyun feedback SDK (not available here): the feedback screen cannot be had, so opening it does nothing.
package com.alibaba.sdk.android.feedback.impl;

/**
 * 用户反馈
 */
public class FeedbackAPI {

    /**
     * Would open the SDK's feedback screen; there is none here, so this returns at once.
     */
    public static void openFeedbackActivity() {
    }
}
