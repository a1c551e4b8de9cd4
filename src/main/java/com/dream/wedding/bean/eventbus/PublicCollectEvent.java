/*
 * Event object holding a single collectNum value, which the constructor stores into the public
 * type field.
 */
package com.dream.wedding.bean.eventbus;

public class PublicCollectEvent {

    public enum collectNum {
        combo, diary, post, caseWork
    }

    public PublicCollectEvent(collectNum collectNum) {
        type = collectNum;
    }

    public collectNum type;

}
