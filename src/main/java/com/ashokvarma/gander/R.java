package com.ashokvarma.gander;

public final class R {
    public static final class string {
        /**
         * The name of application.
         */
        public static final int app_name = 2131755157;
    }
}
