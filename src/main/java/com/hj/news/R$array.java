/*
 * Holds the five array resource IDs, 0x7f050000 through 0x7f050004, numbered consecutively under
 * type 0x05.
 */
package com.hj.news;

public final class R$array {
    public static final int more_list1=0x7f050000;
    public static final int more_list2=0x7f050001;
    public static final int share_ways=0x7f050002;
    public static final int UMageList=0x7f050003;
    public static final int UMgenderList=0x7f050004;
}
