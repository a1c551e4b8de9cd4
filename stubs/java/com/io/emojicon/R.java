/*
 * Small replacement for the emojicon library's resources (the library is not served by any
 * registry): the one id of it that the app uses, pointing at the app's own.
 */
package com.io.emojicon;

public final class R {
    public static final class id {
        public static final int content = com.dream.wedding.R.id.content;
    }
}
