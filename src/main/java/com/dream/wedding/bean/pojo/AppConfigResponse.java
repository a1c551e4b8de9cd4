/*
 * Response wrapper whose resp field holds the app configuration bundle: case and seller filters,
 * grouped channel indexes, location lists, price ranges, topic and diary-stage settings, prepare
 * items and prompt texts. AppConfigBean is a static nested class, so it can be created without an
 * AppConfigResponse instance.
 */
package com.dream.wedding.bean.pojo;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;
import java.util.List;

public class AppConfigResponse extends RootPojo{


    public static class AppConfigBean implements Serializable{

        public CaseFilter caseFilter;
        public int reportSize;

        /**
         * Each index is a list of named ChannelGroup entries, and each entry holds its own
         * ChannelIndex members.
         */
        public List<ChannelGroup>  indoorIndex;
        public List<ChannelGroup>  outdoorIndex;
        public List<ChannelGroup>  weddingDressIndex;
        public List<ChannelGroup>  themeIndex;
        public List<ChannelGroup>  overseasIndex;
        public List<ChannelGroup>  globalShootIndex;

        public SellerFilter sellerFilter;

        public LocationConfig location;

        public List<RangeItem> priceOption;

        public TopicGroup topicGroup;

        public List<SpaceDictItem> caseSpaceDict;

        public CandyConfigInfo candyPageFilter;//糖果城配置

        public List<DiaryTag> weddingStageConfig;

        /**
         * Kept as a raw fastjson JSONObject, so its entries are read by key when used rather than
         * bound to typed fields.
         */
        public JSONObject sellerAppointDescList;

        public List<MatterItem> prepareItemList;

        public AppointText appointText;
    }

    public AppConfigBean resp;


}
