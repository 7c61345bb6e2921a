/*
 * Maps 32 style resource names to IDs of type 0x09, covering 0x00 to 0x1f in declaration order
 * with no gaps; only the number lives here, and the style's attributes are held in the resources.
 */
package com.hj.news;

public final class R$style {
    /**
     * The four reg_ styles come first at 0x00 to 0x03, so reg_first_page_btn_style equals
     * 0x7f090000, the lowest style ID.
     */
    public static final int reg_first_page_btn_style=0x7f090000;
    public static final int reg_img_title_style=0x7f090001;
    public static final int reg_txt_row_style=0x7f090002;
    public static final int reg_edit_row_style=0x7f090003;
    public static final int main_tab_bottom=0x7f090004;
    public static final int toolbar_tab_style=0x7f090005;
    public static final int txt_copyright_style=0x7f090006;
    public static final int pull_to_refresh_listview_style=0x7f090007;
    public static final int arrow_image_style=0x7f090008;
    public static final int text_title_style=0x7f090009;
    public static final int text_desc_style=0x7f09000a;
    public static final int btn_top_style=0x7f09000b;
    public static final int btn_back_style=0x7f09000c;
    public static final int btn_top_right_style=0x7f09000d;
    public static final int top_bar_style=0x7f09000e;
    public static final int progressbar_style=0x7f09000f;
    public static final int toolbar_progressbar_style=0x7f090010;
    public static final int toolbar_fl_style=0x7f090011;
    public static final int catalogue_item_style=0x7f090012;
    public static final int catalogue_divider_style=0x7f090013;
    public static final int more_text_style=0x7f090014;
    public static final int more_arrow_style=0x7f090015;
    public static final int more_rl_style=0x7f090016;
    public static final int edittext_login_style=0x7f090017;
    /**
     * The last eight entries, 0x18 to 0x1f, carry the umeng_xp_ prefix; umeng_xp_dialog_animations
     * at 0x1f, that is 31, is the highest style index.
     */
    public static final int umeng_xp_grad_but=0x7f090018;
    public static final int umeng_xp_download_but=0x7f090019;
    public static final int umeng_xp_more_but=0x7f09001a;
    public static final int umeng_xp_dialog_but=0x7f09001b;
    public static final int umeng_xp_dialog_download=0x7f09001c;
    public static final int umeng_xp_dialog_cancel=0x7f09001d;
    public static final int umeng_xp_dialog_download_window=0x7f09001e;
    public static final int umeng_xp_dialog_animations=0x7f09001f;
}
