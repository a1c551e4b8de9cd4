/*
 * Serializable group of ten prompt entries, each a small bean with a name and a msg string. The
 * bean classes have identical fields but are distinct types, so one cannot be assigned where
 * another is expected.
 */
package com.dream.wedding.bean.pojo;

import java.io.Serializable;

public class AppointText implements Serializable {


    public ComboDetailAlertBean comboDetailAlert;


    public SingleDetailAlertBean singleDetailAlert;


    public CanSelectedSingleDetailAlertBean canSelectedSingleDetailAlert;


    public PlaceDetailAlertBean placeDetailAlert;


    public SellerPhotoDetailAlertBean sellerPhotoDetailAlert;


    public SellerMakeUpDetailAlertBean sellerMakeUpDetailAlert;


    public SellerPlanDetailAlertBean sellerPlanDetailAlert;


    public SellerActiveDetailAlertBean sellerActiveDetailAlert;

    public PartyRoomAlertBean partyRoomAlert;

    public PlaceSearchAlertBean placeSearchAlert;

    /**
     * These bean classes are inner, not static. Creating one outside this class therefore needs an
     * enclosing instance, as in text.new SingleDetailAlertBean(), and each bean keeps a reference
     * to that AppointText.
     */
    public class SingleDetailAlertBean {

        public String name;
        public String msg;
    }


    public class PlaceDetailAlertBean {

        public String name;
        public String msg;
    }

    public class CanSelectedSingleDetailAlertBean {

        public String name;
        public String msg;
    }

    public class ComboDetailAlertBean {

        public String name;
        public String msg;
    }


    public class SellerPhotoDetailAlertBean {

        public String name;
        public String msg;
    }

    public class SellerMakeUpDetailAlertBean {

        public String name;
        public String msg;
    }

    public class SellerPlanDetailAlertBean {

        public String name;
        public String msg;
    }

    public class SellerActiveDetailAlertBean {

        public String name;
        public String msg;
    }

    public class PartyRoomAlertBean {

        public String name;
        public String msg;
    }

    public class PlaceSearchAlertBean {

        public String name;
        public String msg;
    }
}
