/*
 * Maps the 91 layout resource names to IDs of type 0x03, running without gaps from 0x7f030000 to
 * 0x7f03005a. The names are listed in alphabetical order and the entry numbers rise with them, so
 * a layout's number reflects its rank among the layout names rather than anything about its
 * content. Because each field is a compile-time constant, a class holding one of these values
 * keeps the number it was built with.
 */
package com.hj.news;

public final class R$layout {
    /**
     * This is the first entry: 0x7f030000 splits into package 0x7f, type 0x03 and index 0, and
     * each following field adds one to the index.
     */
    public static final int about_us=0x7f030000;
    public static final int account_setting=0x7f030001;
    public static final int agree_layout=0x7f030002;
    public static final int article=0x7f030003;
    public static final int article_tab_content=0x7f030004;
    public static final int article_tab_item=0x7f030005;
    public static final int audio_player=0x7f030006;
    public static final int book_bag=0x7f030007;
    public static final int book_bag_item=0x7f030008;
    public static final int catalogue=0x7f030009;
    public static final int catalogue_item=0x7f03000a;
    public static final int collect=0x7f03000b;
    public static final int collect_item=0x7f03000c;
    public static final int comment_item=0x7f03000d;
    /**
     * guide and guide_1 to guide_3 take four consecutive indices, 0x0e through 0x11, so 0x0e + 3
     * gives guide_3.
     */
    public static final int guide=0x7f03000e;
    public static final int guide_1=0x7f03000f;
    public static final int guide_2=0x7f030010;
    public static final int guide_3=0x7f030011;
    public static final int latest=0x7f030012;
    public static final int lesson_item=0x7f030013;
    public static final int lesson_list=0x7f030014;
    public static final int list_item_background=0x7f030015;
    public static final int listview_footer=0x7f030016;
    public static final int listview_item=0x7f030017;
    public static final int login_layout=0x7f030018;
    public static final int main_menu=0x7f030019;
    public static final int media_player=0x7f03001a;
    public static final int more=0x7f03001b;
    public static final int more_item_bg=0x7f03001c;
    public static final int news_body=0x7f03001d;
    public static final int nonetpop=0x7f03001e;
    public static final int notification=0x7f03001f;
    public static final int oauth_layout=0x7f030020;
    public static final int recommend_float_rbs=0x7f030021;
    public static final int recommend_item=0x7f030022;
    public static final int recommend_item_bg=0x7f030023;
    public static final int recommend_list_layout=0x7f030024;
    public static final int recommend_more=0x7f030025;
    public static final int recommend_top_layout=0x7f030026;
    /**
     * The four reg_ page layouts follow the alphabetical order of their names, not their page
     * numbers: firstpage 0x27, fourthpage 0x28, secondpage 0x29, thirdpage 0x2a; code stepping
     * through pages must not add one to an ID to reach the next page.
     */
    public static final int reg_firstpage=0x7f030027;
    public static final int reg_fourthpage=0x7f030028;
    public static final int reg_secondpage=0x7f030029;
    public static final int reg_thirdpage=0x7f03002a;
    /**
     * register (0x2b) and registernew (0x2c) are separate layouts with separate IDs.
     */
    public static final int register=0x7f03002b;
    public static final int registernew=0x7f03002c;
    public static final int reply_frame=0x7f03002d;
    public static final int share_layout=0x7f03002e;
    public static final int tab_layout=0x7f03002f;
    public static final int theme=0x7f030030;
    public static final int theme_content_list_item=0x7f030031;
    public static final int top_header=0x7f030032;
    public static final int topic_grid_item=0x7f030033;
    /**
     * The umeng_ names occupy the contiguous run 0x34 to 0x59, 38 entries, between topic_grid_item
     * and welcome.
     */
    public static final int umeng_common_download_notification=0x7f030034;
    public static final int umeng_fb_atom=0x7f030035;
    public static final int umeng_fb_conversation=0x7f030036;
    public static final int umeng_fb_conversation_item=0x7f030037;
    public static final int umeng_fb_conversations=0x7f030038;
    public static final int umeng_fb_conversations_item=0x7f030039;
    public static final int umeng_fb_list_item=0x7f03003a;
    public static final int umeng_fb_new_reply_alert_dialog=0x7f03003b;
    public static final int umeng_fb_send_feedback=0x7f03003c;
    public static final int umeng_ut_loadpic=0x7f03003d;
    public static final int umeng_xp_banner=0x7f03003e;
    /**
     * The name umeng_xp_clould_dialog is spelled as shown, and any reference must use that exact
     * spelling.
     */
    public static final int umeng_xp_clould_dialog=0x7f03003f;
    public static final int umeng_xp_component_back_bottom=0x7f030040;
    public static final int umeng_xp_component_back_top=0x7f030041;
    public static final int umeng_xp_component_flipper_content=0x7f030042;
    public static final int umeng_xp_component_focus_banner=0x7f030043;
    public static final int umeng_xp_component_foucused_app=0x7f030044;
    public static final int umeng_xp_container_banner=0x7f030045;
    public static final int umeng_xp_container_banner_more=0x7f030046;
    /**
     * The plain and _landscape download dialogs are two distinct layouts, 0x47 and 0x48, each with
     * its own ID.
     */
    public static final int umeng_xp_download_dialog=0x7f030047;
    public static final int umeng_xp_download_dialog_landscape=0x7f030048;
    public static final int umeng_xp_floatdialog_content=0x7f030049;
    public static final int umeng_xp_full_screen_focus=0x7f03004a;
    public static final int umeng_xp_full_screen_list=0x7f03004b;
    public static final int umeng_xp_full_screen_list_layout=0x7f03004c;
    public static final int umeng_xp_handler_gallery=0x7f03004d;
    public static final int umeng_xp_handler_grid_item=0x7f03004e;
    public static final int umeng_xp_handler_template=0x7f03004f;
    public static final int umeng_xp_highlight_banner=0x7f030050;
    public static final int umeng_xp_highlight_banner_more=0x7f030051;
    public static final int umeng_xp_large_gallery=0x7f030052;
    public static final int umeng_xp_large_gallery_item=0x7f030053;
    public static final int umeng_xp_normal_banner=0x7f030054;
    public static final int umeng_xp_partners_banner=0x7f030055;
    public static final int umeng_xp_partners_banner_grid_item=0x7f030056;
    public static final int umeng_xp_recom_header=0x7f030057;
    public static final int umeng_xp_scroll_view_list=0x7f030058;
    public static final int umeng_xp_webview_landing_page=0x7f030059;
    /**
     * welcome is the last entry at index 0x5a, which is 90 in decimal, so indices 0 to 90 give the
     * 91 layouts.
     */
    public static final int welcome=0x7f03005a;
}
