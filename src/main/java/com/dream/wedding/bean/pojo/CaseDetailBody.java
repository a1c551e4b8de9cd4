/*
 * Body of a case detail. It holds wedding info entries, fee category names, per-team costs, and a
 * three-level module tree: CaseModuleFirst holds CaseModuleSecond items, which hold
 * CaseModuleThird items, which hold ContentNode lists. All nested classes are static, and no list
 * is initialized, so each level may be null and has to be checked before walking down.
 */
package com.dream.wedding.bean.pojo;

import java.util.List;

public class CaseDetailBody {


    public List<CaseWeddingInfoBean> caseWeddingInfoList;

    public static class CaseWeddingInfoBean{
        public String info;
        /**
         * A plain int; nothing in this class ties it to a CaseModuleThird.caseModule3Id.
         */
        public int module3Id;
        public String name;
        public int weddingInfoDictId;

    }


    public List<String> feeCategory;

    public List<CaseTeamFee> caseTeamFeeList;

    public List<CaseModuleFirst> caseModuleList;

    public static class CaseTeamFee{

        /**
         * Each entry has one int cost for one teamId. No total is stored, so a sum has to be
         * computed over caseTeamFeeList.
         */
        public int cost;
        public int teamId;


    }

    public static class CaseModuleFirst{
        public  int caseModule1Id;
        public  String caseModule1Name;
        public List<CaseModuleSecond> caseModule2List;


    }

    public static class CaseModuleSecond{
        public int caseModule2Id;

        public String caseModule2Name;

        public List<CaseModuleThird> caseModule3List;

    }


    public static class CaseModuleThird{
        public int caseModule3Id;

        public String caseModule3Name;

        public List<ContentNode> caseContentNodes;

    }

}
