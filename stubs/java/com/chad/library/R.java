/*
 * Small replacement for the com.chad.library adapter library's resources (the library is not
 * served by any registry): the one resource of it that the app uses, pointing at the app's own.
 */
package com.chad.library;

public final class R {
    public static final class dimen {
        public static final int dp_40 = com.dream.wedding.R.dimen.dp_40;
    }
}
