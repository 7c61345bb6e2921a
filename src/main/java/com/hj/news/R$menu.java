/*
 * Holds five menu resource IDs of type 0x0a, numbered 0x00 to 0x04 without gaps.
 */
package com.hj.news;

public final class R$menu {
    public static final int catalogue_menu=0x7f0a0000;
    public static final int latest_menu=0x7f0a0001;
    public static final int newsbody_menu=0x7f0a0002;
    public static final int recommend_menu=0x7f0a0003;
    public static final int theme_menu=0x7f0a0004;
}
