/*
 * Lists the 27 dimension resource IDs of type 0x07, entries 0x00 to 0x1a, each used once; the
 * values are constant expressions, so they can serve as case labels in a switch.
 */
package com.hj.news;

public final class R$dimen {
    public static final int frame_padding=0x7f070000;
    public static final int progressbar_width=0x7f070001;
    public static final int rawWord_list_dividerHeight=0x7f070002;
    public static final int tool_bar_height=0x7f070003;
    public static final int btn_back_height=0x7f070004;
    public static final int btn_back_textsize=0x7f070005;
    public static final int btn_back_margin_left=0x7f070006;
    public static final int divider_height=0x7f070007;
    public static final int list_title_textsize=0x7f070008;
    public static final int list_desc_textsize=0x7f070009;
    public static final int top_bar_height=0x7f07000a;
    /**
     * top_bar_progressbar_width is entry 0x0c and the margin field below it is 0x0b, so these two
     * adjacent fields are numbered in reverse of their listing.
     */
    public static final int top_bar_progressbar_width=0x7f07000c;
    public static final int top_bar_progressbar_margin_right=0x7f07000b;
    public static final int gridview_margin_top=0x7f07000d;
    public static final int gridview_column_width=0x7f07000e;
    public static final int gridview_vertical_spacing=0x7f07000f;
    public static final int gridview_horizontal_spacing=0x7f070010;
    public static final int header_height=0x7f070011;
    public static final int header_image_height=0x7f070012;
    public static final int header_banner_height=0x7f070013;
    public static final int arrow_image_width=0x7f070014;
    /**
     * edittext_height takes 0x16 and toolbar_right_top_width takes 0x15; code that walks the IDs
     * numerically would meet them in the opposite order to this list.
     */
    public static final int edittext_height=0x7f070016;
    public static final int toolbar_right_top_width=0x7f070015;
    public static final int input_font_size=0x7f070017;
    public static final int register_column_width=0x7f070018;
    public static final int register_input_font_size=0x7f070019;
    public static final int register_edittext_height=0x7f07001a;
}
