package com.dream.wedding.bean.pojo;

import java.io.Serializable;
import java.util.List;

/**
 * The body of a work (作品) detail. Products carry the same shape as their content: the modules,
 * the specification, the prices and, for combos, the graphic info and the set parameters.
 */
public class WorkDetailBody implements Serializable {

    public List<WorkModuleFirst> contentNodes;

    public WorkDetailParas workParas;

    public WorkPrice workPrice;

    public WorkInfo workInfo;

    /**
     * 套餐参数, shown in a combo's 商品介绍 tab.
     */
    public WorkDetailParas setParam;

    public List<WorkModuleFirst> getContentNodes() {
        return contentNodes;
    }

    public WorkDetailParas getWorkParas() {
        return workParas;
    }

    public WorkPrice getWorkPrice() {
        return workPrice;
    }

    public WorkInfo getWorkInfo() {
        return workInfo;
    }

    public WorkDetailParas getSetParam() {
        return setParam;
    }

    /**
     * A first-level module: its title and its content nodes.
     */
    public static class WorkModuleFirst implements Serializable {
        public int workModule1Id;
        public String workModule1Name;
        public List<ContentNode> workContentNodes;
    }

    /**
     * 租赁价 and 售卖价, 0 or less when the product has none.
     */
    public static class WorkPrice implements Serializable {
        public double priceRent;
        public double priceSale;
    }

    /**
     * A combo's graphic detail (图文详情).
     */
    public static class WorkInfo implements Serializable {
        public List<ContentNode> contentNodes;

        public List<ContentNode> getContentNodes() {
            return contentNodes;
        }
    }
}
