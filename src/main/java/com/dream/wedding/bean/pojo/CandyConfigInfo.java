package com.dream.wedding.bean.pojo;

import java.io.Serializable;

/**
 * 糖果城筛选配置: one CandyFilter per channel.
 */
public class CandyConfigInfo implements Serializable {

    public CandyFilter weddingPlanning;     //婚礼策划
    public CandyFilter weddingHosting;      //婚礼主持
    public CandyFilter weddingPhotography;  //婚礼跟拍
    public CandyFilter weddingVideo;        //婚礼摄像
    public CandyFilter weddingMakeup;       //新娘妆造
    public CandyFilter weddingDress;        //婚纱礼服
    public CandyFilter weddingPhoto;        //婚纱照
    public CandyFilter overseasWedding;     //海外婚礼
    public CandyFilter globalPhotography;   //全球旅拍
    public CandyFilter placeType;           //婚宴场地
}
