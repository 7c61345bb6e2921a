/*
 * Assigns each of 208 string resource names an int ID of type 0x08, running from 0x7f080000 to
 * 0x7f0800cf with no gaps or repeats. The IDs are plain numbers that stand for text but carry none
 * of it, so the text has to be fetched by ID at run time. Several names here also exist in
 * R$layout, for example latest, catalogue, theme, more and collect, so the class a constant is
 * taken from decides which kind of resource it points to.
 */
package com.hj.news;

public final class R$string {
    /**
     * app_name is index 0 and each field below adds exactly one, so Confirm at 0x37 sits 55
     * entries after it; unlike R$color, declaration order and numbering agree in this class.
     */
    public static final int app_name=0x7f080000;
    public static final int shareFromHJNews=0x7f080001;
    public static final int shareContent=0x7f080002;
    public static final int notification_doing=0x7f080003;
    public static final int notification_fail=0x7f080004;
    public static final int androidName=0x7f080005;
    public static final int version=0x7f080006;
    public static final int copyrightAtHJ=0x7f080007;
    public static final int top=0x7f080008;
    public static final int audition=0x7f080009;
    public static final int oral=0x7f08000a;
    public static final int ielts=0x7f08000b;
    public static final int movie=0x7f08000c;
    public static final int work=0x7f08000d;
    public static final int practicalEnglish=0x7f08000e;
    public static final int testEnglish=0x7f08000f;
    public static final int entertainmentEnglish=0x7f080010;
    public static final int basicEnglish=0x7f080011;
    public static final int sureToQuit=0x7f080012;
    public static final int movietag=0x7f080013;
    /**
     * The entries from accountIsEmpty (0x14) to verifyCodeIsWrong (0x1c) form a run of nine
     * consecutive IDs, but the numbering gives no grouping, so each must be referenced by its own
     * name.
     */
    public static final int accountIsEmpty=0x7f080014;
    public static final int passwordIsEmpty=0x7f080015;
    public static final int confirmpswIsEmpty=0x7f080016;
    public static final int emailIsEmpty=0x7f080017;
    public static final int phoneIsEmpty=0x7f080018;
    public static final int passwordIsEqual=0x7f080019;
    public static final int emailFormatIsIncorrect=0x7f08001a;
    public static final int pleaseInputVerifyCode=0x7f08001b;
    public static final int verifyCodeIsWrong=0x7f08001c;
    public static final int onRegistering=0x7f08001d;
    public static final int onVerifying=0x7f08001e;
    public static final int registerByEmail=0x7f08001f;
    public static final int registerByPhone=0x7f080020;
    public static final int register_account=0x7f080021;
    public static final int register_account_hint=0x7f080022;
    public static final int register_password=0x7f080023;
    public static final int register_password_hint=0x7f080024;
    public static final int register_confirm_psw=0x7f080025;
    public static final int register_confirm_psw_hint=0x7f080026;
    public static final int register_email=0x7f080027;
    public static final int register_email_hint=0x7f080028;
    public static final int register_phone=0x7f080029;
    public static final int register_phone_hint=0x7f08002a;
    public static final int register_confirm=0x7f08002b;
    public static final int register_msg_verifyCode=0x7f08002c;
    public static final int register_verify=0x7f08002d;
    public static final int register_congrats=0x7f08002e;
    public static final int register_back=0x7f08002f;
    public static final int activate_account=0x7f080030;
    public static final int activate_msg=0x7f080031;
    /**
     * defaultStringJson is only an ID like the rest; the content it refers to lives in the
     * resources, not in this class.
     */
    public static final int defaultStringJson=0x7f080032;
    public static final int onDeleting=0x7f080033;
    public static final int sureDelete=0x7f080034;
    public static final int deleteSuccess=0x7f080035;
    public static final int deleteFail=0x7f080036;
    /**
     * Confirm and Cancel start with capitals; Java names are case sensitive, so confirm or cancel
     * would not compile against this class.
     */
    public static final int Confirm=0x7f080037;
    public static final int Cancel=0x7f080038;
    public static final int loading=0x7f080039;
    public static final int NetWorkUnavailable=0x7f08003a;
    /**
     * suggestDownLoadNewVersion keeps the capital L in DownLoad, unlike
     * download_finished_importing lower down, and references must match that case.
     */
    public static final int suggestDownLoadNewVersion=0x7f08003b;
    public static final int requestFailAndWait=0x7f08003c;
    public static final int toShare=0x7f08003d;
    public static final int pleaseChooseShareWay=0x7f08003e;
    public static final int newestVersion=0x7f08003f;
    public static final int updateSoftware=0x7f080040;
    public static final int getVersionCode=0x7f080041;
    public static final int sdcardUnavailable=0x7f080042;
    public static final int urlUnavailable=0x7f080043;
    public static final int updateFail=0x7f080044;
    public static final int serverParseError=0x7f080045;
    public static final int PleaseWait=0x7f080046;
    /**
     * latest here is 0x7f080047, while R$layout.latest is 0x7f030012; the two share a name but
     * differ in the type byte, 0x08 against 0x03, so a string lookup needs this one.
     */
    public static final int latest=0x7f080047;
    public static final int catalogue=0x7f080048;
    public static final int theme=0x7f080049;
    public static final int more=0x7f08004a;
    /**
     * box is index 0x4b, that is 75; umeng_event_tab_box further down is a separate entry at 0x99.
     */
    public static final int box=0x7f08004b;
    public static final int back=0x7f08004c;
    public static final int audioLoad=0x7f08004d;
    public static final int moreApps=0x7f08004e;
    public static final int audioIsLoading=0x7f08004f;
    public static final int audioIsFailed=0x7f080050;
    public static final int pleaseMountSDCard=0x7f080051;
    public static final int noAvailableData=0x7f080052;
    public static final int firstPage=0x7f080053;
    public static final int lastPage=0x7f080054;
    public static final int moreTopic=0x7f080055;
    /**
     * AccountError, LoginSuccess, Timeout and Verifying are capitalised like Confirm; Verifying
     * (0x59) and onVerifying (0x1e) are separate strings with separate IDs.
     */
    public static final int AccountError=0x7f080056;
    public static final int LoginSuccess=0x7f080057;
    public static final int Timeout=0x7f080058;
    public static final int Verifying=0x7f080059;
    public static final int InputCountIn=0x7f08005a;
    public static final int InputCountOut=0x7f08005b;
    /**
     * The three _loginFirst names, ding_, comment_ and collect_, are consecutive at 0x5c to 0x5e,
     * but each has its own ID, so one cannot stand in for another.
     */
    public static final int ding_loginFirst=0x7f08005c;
    public static final int comment_loginFirst=0x7f08005d;
    public static final int collect_loginFirst=0x7f08005e;
    /**
     * collect (0x5f), collectCenter (0x70) and collection (0x8b) are three distinct strings;
     * collect also names a layout, R$layout.collect at 0x7f03000b.
     */
    public static final int collect=0x7f08005f;
    public static final int HJAccount=0x7f080060;
    public static final int otherPlatform=0x7f080061;
    public static final int userName=0x7f080062;
    public static final int password=0x7f080063;
    public static final int pleaseLoginOrRegister=0x7f080064;
    public static final int register=0x7f080065;
    public static final int login=0x7f080066;
    public static final int loginhint=0x7f080067;
    public static final int noLogin=0x7f080068;
    public static final int logout=0x7f080069;
    public static final int cancelBind=0x7f08006a;
    public static final int noBind=0x7f08006b;
    public static final int bind=0x7f08006c;
    public static final int hadBind=0x7f08006d;
    public static final int needlogin=0x7f08006e;
    public static final int accountSetting=0x7f08006f;
    public static final int collectCenter=0x7f080070;
    public static final int goodApps=0x7f080071;
    public static final int publish=0x7f080072;
    public static final int publishToSS=0x7f080073;
    public static final int latestComment=0x7f080074;
    public static final int noComment=0x7f080075;
    public static final int noCollectArticles=0x7f080076;
    public static final int onLoading=0x7f080077;
    public static final int commentIsEmpty=0x7f080078;
    public static final int sina=0x7f080079;
    public static final int share=0x7f08007a;
    public static final int share_hint=0x7f08007b;
    public static final int getTokenFail=0x7f08007c;
    public static final int hadUp=0x7f08007d;
    public static final int cancelCollectFail=0x7f08007e;
    public static final int collectFail=0x7f08007f;
    public static final int collectSuccess=0x7f080080;
    public static final int uncollectSuccess=0x7f080081;
    public static final int shareContentIsEmpty=0x7f080082;
    public static final int shareContentIsTooLong=0x7f080083;
    public static final int sendFail=0x7f080084;
    public static final int sendSuccess=0x7f080085;
    public static final int sendFailAndTry=0x7f080086;
    public static final int onSending=0x7f080087;
    public static final int pubCommentSuccess=0x7f080088;
    public static final int pubCommentFail=0x7f080089;
    public static final int accountSet=0x7f08008a;
    public static final int collection=0x7f08008b;
    public static final int aboutus=0x7f08008c;
    public static final int feedback=0x7f08008d;
    public static final int clearCache=0x7f08008e;
    public static final int checkUpdate=0x7f08008f;
    public static final int exit=0x7f080090;
    public static final int modeDay=0x7f080091;
    public static final int modeNight=0x7f080092;
    /**
     * exception_ here is only part of a resource name; these four fields, 0x93 to 0x96, are ints
     * with no relation to Java exception types.
     */
    public static final int exception_net=0x7f080093;
    public static final int exception_file=0x7f080094;
    public static final int exception_sd_unavailable=0x7f080095;
    public static final int exception_sd_notenough=0x7f080096;
    public static final int download_finished_importing=0x7f080097;
    public static final int book_bag_prompt=0x7f080098;
    /**
     * umeng_event_tab_box at 0x99 is the last entry before the UM-prefixed run, which begins at
     * UMEmptyFbNotAllowed, 0x9a or 154.
     */
    public static final int umeng_event_tab_box=0x7f080099;
    public static final int UMEmptyFbNotAllowed=0x7f08009a;
    /**
     * UMContentTooLong (0x9b) and shareContentIsTooLong (0x83) are separate entries in different
     * runs of the list.
     */
    public static final int UMContentTooLong=0x7f08009b;
    public static final int UMFbList_ListItem_State_ReSend=0x7f08009c;
    public static final int UMFbList_ListItem_State_Sending=0x7f08009d;
    public static final int UMFbList_ListItem_State_Resending=0x7f08009e;
    public static final int UMFbList_ListItem_State_Fail=0x7f08009f;
    /**
     * The UMFb_Atom_State_ names are not all together: Fail, Sending and Resend sit at 0xa0 to
     * 0xa2, while Resending is at 0xb6, so a range check over 0xa0 to 0xa2 would miss it.
     */
    public static final int UMFb_Atom_State_Fail=0x7f0800a0;
    public static final int UMFb_Atom_State_Sending=0x7f0800a1;
    public static final int UMFb_Atom_State_Resend=0x7f0800a2;
    public static final int UMFeedbackUmengTitle=0x7f0800a3;
    public static final int UMFeedbackListTitle=0x7f0800a4;
    public static final int UMFeedbackConversationTitle=0x7f0800a5;
    public static final int UMFeedbackTitle=0x7f0800a6;
    public static final int UMFeedbackContent=0x7f0800a7;
    public static final int UMFeedbackSummit=0x7f0800a8;
    public static final int UMFeedbackGoBack=0x7f0800a9;
    public static final int UMFeedbackGotIt=0x7f0800aa;
    public static final int UMFeedbackSeeDetail=0x7f0800ab;
    public static final int UMViewThread=0x7f0800ac;
    public static final int UMNewReplyAlertTitle=0x7f0800ad;
    public static final int UMDeleteThread=0x7f0800ae;
    public static final int UMViewFeedback=0x7f0800af;
    public static final int UMDeleteFeedback=0x7f0800b0;
    public static final int UMResendFeedback=0x7f0800b1;
    public static final int UMDeleteMsg=0x7f0800b2;
    public static final int UMNewReplyFlick=0x7f0800b3;
    public static final int UMNewReplyTitle=0x7f0800b4;
    public static final int UMNewReplyHint=0x7f0800b5;
    public static final int UMFb_Atom_State_Resending=0x7f0800b6;
    /**
     * UMBreak_Network (0xb7) and umeng_xp_network_break_alert (0xc4) are distinct IDs despite the
     * similar names.
     */
    public static final int UMBreak_Network=0x7f0800b7;
    public static final int UMUpdateTitle=0x7f0800b8;
    public static final int UMNewVersion=0x7f0800b9;
    public static final int UMGprsCondition=0x7f0800ba;
    public static final int UMUpdateNow=0x7f0800bb;
    public static final int UMAppUpdate=0x7f0800bc;
    public static final int UMNotNow=0x7f0800bd;
    public static final int UMToast_IsUpdating=0x7f0800be;
    public static final int UMDialog_InstallAPK=0x7f0800bf;
    /**
     * The umeng_xp_ strings fill the last sixteen indices, 0xc0 to 0xcf, that is 192 to 207.
     */
    public static final int umeng_xp_size=0x7f0800c0;
    public static final int umeng_xp_action_open=0x7f0800c1;
    public static final int umeng_xp_action_browse=0x7f0800c2;
    public static final int umeng_xp_action_download=0x7f0800c3;
    public static final int umeng_xp_network_break_alert=0x7f0800c4;
    public static final int umeng_xp_back_to_top=0x7f0800c5;
    public static final int umeng_xp_more=0x7f0800c6;
    public static final int umeng_xp_back=0x7f0800c7;
    public static final int umeng_xp_title_info=0x7f0800c8;
    /**
     * umeng_xp_dowload_dialog_dinfo, _cinfo and umeng_xp_dowloadOrNot keep the spelling dowload,
     * which any reference must match exactly.
     */
    public static final int umeng_xp_dowload_dialog_dinfo=0x7f0800c9;
    public static final int umeng_xp_dowload_dialog_cinfo=0x7f0800ca;
    public static final int umeng_xp_dowloadOrNot=0x7f0800cb;
    public static final int umeng_xp_failed_loading=0x7f0800cc;
    public static final int umeng_xp_tip_download_pre=0x7f0800cd;
    public static final int umeng_xp_action_callphone=0x7f0800ce;
    public static final int umeng_xp_no_browser_tips=0x7f0800cf;
}
