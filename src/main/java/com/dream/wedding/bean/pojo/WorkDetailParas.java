package com.dream.wedding.bean.pojo;

import java.io.Serializable;
import java.util.List;

/**
 * A product's specification (商品介绍): its category path and its parameter rows.
 */
public class WorkDetailParas implements Serializable {

    public List<WorkCategory> workCategory;

    public List<WorkParams> parasList;

    /**
     * One category path of up to five levels. Ids are long, as the readers collect them in a
     * List of Long.
     */
    public static class WorkCategory implements Serializable {
        public long firstId;
        public String firstName;
        public long secondId;
        public String secondName;
        public long thirdId;
        public String thirdName;
        public long fourthId;
        public String fourthName;
        public long fifthId;
        public String fifthName;
    }

    /**
     * One row: a name and its sub rows.
     */
    public static class WorkParams implements Serializable {
        public String treeName;
        public List<WorkParams> subParams;
    }
}
