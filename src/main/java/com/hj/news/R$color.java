/*
 * Gives the sixteen color resource IDs of type 0x06, covering entries 0x00 to 0x0f with each index
 * used once.
 */
package com.hj.news;

public final class R$color {
    public static final int green=0x7f060000;
    public static final int transparent=0x7f060001;
    public static final int gray=0x7f060002;
    public static final int lightgray=0x7f060003;
    public static final int darkgray=0x7f060004;
    public static final int lucid=0x7f060005;
    public static final int hint_color=0x7f060006;
    /**
     * 音频播放器的背景色
     */
    public static final int audio_bg_color=0x7f060007;
    /**
     * bg_color holds entry 0x09 while divider_color below holds 0x08, so IDs here need not follow
     * declaration order; refer to a color by name, never by its position in this list.
     */
    public static final int bg_color=0x7f060009;
    public static final int divider_color=0x7f060008;
    public static final int bg_click_color=0x7f06000a;
    public static final int nav_shadow_color=0x7f06000b;
    /**
     * 版权代码提示的颜色
     */
    public static final int copyright_color=0x7f06000c;
    public static final int click_color=0x7f06000d;
    public static final int lesson_text_color=0x7f06000e;
    public static final int orange=0x7f06000f;
}
