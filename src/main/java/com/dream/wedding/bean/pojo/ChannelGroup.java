/*
 * Serializable named group whose members list holds the ChannelIndex entries listed under it.
 */
package com.dream.wedding.bean.pojo;

import java.io.Serializable;
import java.util.List;

public class ChannelGroup implements Serializable {
    public String groupName;
    public List<ChannelIndex> members;
}
