package com.bw.gamecomb.stub;

/**
 * ダミーのリソースクラス
 *
 */
public final class R {

	public static final class styleable {
		public static final int[] AdsAttrs = { 2130771968, 2130771969 };
		public static final int AdsAttrs_adSize = 0;
		public static final int AdsAttrs_adUnitId = 1;
		public static final int[] MapAttrs = { 2130771970, 2130771971,
				2130771972, 2130771973, 2130771974, 2130771975, 2130771976,
				2130771977, 2130771978, 2130771979, 2130771980, 2130771981,
				2130771982, 2130771983 };
		public static final int MapAttrs_cameraBearing = 1;
		public static final int MapAttrs_cameraTargetLat = 2;
		public static final int MapAttrs_cameraTargetLng = 3;
		public static final int MapAttrs_cameraTilt = 4;
		public static final int MapAttrs_cameraZoom = 5;
		public static final int MapAttrs_mapType = 0;
		public static final int MapAttrs_uiCompass = 6;
		public static final int MapAttrs_uiRotateGestures = 7;
		public static final int MapAttrs_uiScrollGestures = 8;
		public static final int MapAttrs_uiTiltGestures = 9;
		public static final int MapAttrs_uiZoomControls = 10;
		public static final int MapAttrs_uiZoomGestures = 11;
		public static final int MapAttrs_useViewLifecycle = 12;
		public static final int MapAttrs_zOrderOnTop = 13;
	}

	public static final class style {
		public static final int AppTheme = 2131296256;
	}

	public static final class string {
		public static final int CrittercismAppID = 2131099752;
		public static final int CrittercismCustomVersionName = 2131099755;
		public static final int CrittercismDelaySendingAppLoad = 2131099753;
		public static final int CrittercismShouldCollectLogcat = 2131099754;
		public static final int app_downloading = 2131099742;
		public static final int app_name = 2131099757;
		public static final int app_upload = 2131099810;
		public static final int app_upload_extinfo = 2131099811;
		public static final int auth_client_needs_enabling_title = 2131099669;
		public static final int auth_client_needs_installation_title = 2131099670;
		public static final int auth_client_needs_update_title = 2131099671;
		public static final int auth_client_play_services_err_notification_msg = 2131099672;
		public static final int auth_client_requested_by_msg = 2131099673;
		public static final int auth_client_using_bad_version_title = 2131099668;
		public static final int buy_failed = 2131099826;
		public static final int buy_success = 2131099825;
		public static final int cancel2 = 2131099680;
		public static final int client_id = 2131099829;
		public static final int common_google_play_services_enable_button = 2131099654;
		public static final int common_google_play_services_enable_text = 2131099653;
		public static final int common_google_play_services_enable_title = 2131099652;
		public static final int common_google_play_services_install_button = 2131099651;
		public static final int common_google_play_services_install_text_phone = 2131099649;
		public static final int common_google_play_services_install_text_tablet = 2131099650;
		public static final int common_google_play_services_install_title = 2131099648;
		public static final int common_google_play_services_invalid_account_text = 2131099660;
		public static final int common_google_play_services_invalid_account_title = 2131099659;
		public static final int common_google_play_services_network_error_text = 2131099658;
		public static final int common_google_play_services_network_error_title = 2131099657;
		public static final int common_google_play_services_unknown_issue = 2131099661;
		public static final int common_google_play_services_unsupported_date_text = 2131099664;
		public static final int common_google_play_services_unsupported_text = 2131099663;
		public static final int common_google_play_services_unsupported_title = 2131099662;
		public static final int common_google_play_services_update_button = 2131099665;
		public static final int common_google_play_services_update_text = 2131099656;
		public static final int common_google_play_services_update_title = 2131099655;
		public static final int common_signin_button_text = 2131099666;
		public static final int common_signin_button_text_long = 2131099667;
		public static final int customer_douban = 2131099781;
		public static final int customer_facebook = 2131099782;
		public static final int customer_kaixin = 2131099789;
		public static final int customer_nemb = 2131099783;
		public static final int customer_qzone = 2131099786;
		public static final int customer_renren = 2131099784;
		public static final int customer_sina = 2131099785;
		public static final int customer_sohu = 2131099790;
		public static final int customer_suishenkan = 2131099792;
		public static final int customer_tencent = 2131099787;
		public static final int customer_tumblr = 2131099793;
		public static final int customer_twitter = 2131099788;
		public static final int customer_youdao = 2131099791;
		public static final int demo_get_access_token = 2131099776;
		public static final int demo_get_my_info = 2131099777;
		public static final int demo_get_other_info = 2131099778;
		public static final int demo_share_all = 2131099775;
		public static final int demo_share_all_gui = 2131099774;
		public static final int douban = 2131099720;
		public static final int download_faield = 2131099741;
		public static final int dropbox = 2131099730;
		public static final int email2 = 2131099715;
		public static final int emoji_upload = 2131099802;
		public static final int emoji_upload_bm = 2131099804;
		public static final int emoji_upload_url = 2131099803;
		public static final int evenote_title = 2131099797;
		public static final int evernote = 2131099722;
		public static final int facebook = 2131099711;
		public static final int facebook_app_id = 2131099756;
		public static final int failed_to_start_incentive_page = 2131099740;
		public static final int file_upload = 2131099812;
		public static final int finish = 2131099681;
		public static final int flickr = 2131099728;
		public static final int foursquare = 2131099725;
		public static final int ga_trackingId = 2131099678;
		public static final int gamehelper_app_misconfigured = 2131099675;
		public static final int gamehelper_license_failed = 2131099676;
		public static final int gamehelper_sign_in_failed = 2131099674;
		public static final int gamehelper_unknown_error = 2131099677;
		public static final int get_other_info_format = 2131099772;
		public static final int get_sina_friends_list = 2131099779;
		public static final int get_tencent_friends_list = 2131099780;
		public static final int get_token_format = 2131099770;
		public static final int get_user_info_format = 2131099771;
		public static final int google_plus_client_inavailable = 2131099699;
		public static final int googleplus = 2131099724;
		public static final int image_upload = 2131099799;
		public static final int image_upload_bitmap = 2131099800;
		public static final int image_upload_url = 2131099801;
		public static final int incentive_title = 2131099739;
		public static final int instagram = 2131099732;
		public static final int instagram_client_inavailable = 2131099702;
		public static final int kaixin = 2131099714;
		public static final int laiwang = 2131099827;
		public static final int line = 2131099736;
		public static final int line_client_inavailable = 2131099704;
		public static final int linkedin = 2131099723;
		public static final int list_friends = 2131099689;
		public static final int mingdao = 2131099735;
		public static final int mingdao_share_content = 2131099743;
		public static final int more = 2131099758;
		public static final int multi_share = 2131099685;
		public static final int music_upload = 2131099805;
		public static final int neteasemicroblog = 2131099719;
		public static final int not_yet_authorized = 2131099794;
		public static final int pinterest = 2131099727;
		public static final int pinterest_client_inavailable = 2131099701;
		public static final int plz_choose_wechat = 2131099769;
		public static final int pull_to_refresh = 2131099691;
		public static final int qq = 2131099726;
		public static final int qq_client_inavailable = 2131099700;
		public static final int qzone = 2131099707;
		public static final int qzone_add_blog_sample = 2131099817;
		public static final int qzone_customer_share_style = 2131099828;
		public static final int receive_rewards = 2131099824;
		public static final int refreshing = 2131099693;
		public static final int release_to_refresh = 2131099692;
		public static final int renren = 2131099713;
		public static final int select_one_plat_at_least = 2131099688;
		public static final int shake2share = 2131099694;
		public static final int share = 2131099684;
		public static final int share_canceled = 2131099687;
		public static final int share_completed = 2131099686;
		public static final int share_content = 2131099795;
		public static final int share_content_short = 2131099796;
		public static final int share_failed = 2131099690;
		public static final int share_to = 2131099683;
		public static final int share_to_favorite = 2131099815;
		public static final int share_to_format = 2131099773;
		public static final int share_to_mingdao = 2131099744;
		public static final int share_to_moment = 2131099814;
		public static final int share_to_qq = 2131099738;
		public static final int share_to_qzone = 2131099737;
		public static final int share_to_qzone_default = 2131099745;
		public static final int share_to_wechat = 2131099813;
		public static final int share_to_yixin = 2131099820;
		public static final int share_to_yixin_favorite = 2131099822;
		public static final int share_to_yixin_moment = 2131099821;
		public static final int sharing = 2131099682;
		public static final int shortmessage = 2131099716;
		public static final int sinaweibo = 2131099705;
		public static final int sm_item_about = 2131099768;
		public static final int sm_item_auth = 2131099760;
		public static final int sm_item_customer = 2131099763;
		public static final int sm_item_demo = 2131099759;
		public static final int sm_item_fl_tc = 2131099765;
		public static final int sm_item_fl_weibo = 2131099764;
		public static final int sm_item_share_view = 2131099766;
		public static final int sm_item_visit_website = 2131099767;
		public static final int sm_item_wechat = 2131099761;
		public static final int sm_item_yixin = 2131099762;
		public static final int sohumicroblog = 2131099717;
		public static final int sohusuishenkan = 2131099718;
		public static final int tencentweibo = 2131099706;
		public static final int tumblr = 2131099729;
		public static final int twitter = 2131099712;
		public static final int txt_confirmation_message = 2131099748;
		public static final int txt_dialog_no = 2131099750;
		public static final int txt_dialog_remember = 2131099751;
		public static final int txt_dialog_title = 2131099747;
		public static final int txt_dialog_yes = 2131099749;
		public static final int update = 2131099798;
		public static final int use_login_button = 2131099746;
		public static final int version = 2131099679;
		public static final int video_upload = 2131099806;
		public static final int vkontakte = 2131099731;
		public static final int webpage_upload = 2131099807;
		public static final int webpage_upload_bitmap = 2131099808;
		public static final int webpage_upload_url = 2131099809;
		public static final int website = 2131099696;
		public static final int wechat = 2131099708;
		public static final int wechat_client_inavailable = 2131099698;
		public static final int wechat_client_is_not_installed_correctly = 2131099818;
		public static final int wechat_client_not_support_following_operation = 2131099819;
		public static final int wechat_demo_title = 2131099816;
		public static final int wechatfavorite = 2131099710;
		public static final int wechatmoments = 2131099709;
		public static final int weibo_oauth_regiseter = 2131099695;
		public static final int weibo_upload_content = 2131099697;
		public static final int yixin = 2131099733;
		public static final int yixin_client_inavailable = 2131099703;
		public static final int yixin_demo_title = 2131099823;
		public static final int yixinmoments = 2131099734;
		public static final int youdao = 2131099721;
	}

	public static final class layout {
		public static final int reporter_dialog = 2130903040;
	}

	public static final class integer {
		public static final int google_play_services_version = 2131165184;
	}

	public static final class id {
		public static final int dialog_no = 2131034120;
		public static final int dialog_remember_preference = 2131034118;
		public static final int dialog_text = 2131034117;
		public static final int dialog_yes = 2131034119;
		public static final int hybrid = 2131034116;
		public static final int none = 2131034112;
		public static final int normal = 2131034113;
		public static final int satellite = 2131034114;
		public static final int terrain = 2131034115;
	}

	public static final class drawable {
		public static final int app_icon = 2130837504;
		public static final int auth_follow_bg = 2130837505;
		public static final int auth_follow_cb_chd = 2130837506;
		public static final int auth_follow_cb_unc = 2130837507;
		public static final int auth_title_back = 2130837508;
		public static final int btn_back_nor = 2130837509;
		public static final int btn_back_pre = 2130837510;
		public static final int btn_cancel_back = 2130837511;
		public static final int common_signin_btn_icon_dark = 2130837512;
		public static final int common_signin_btn_icon_disabled_dark = 2130837513;
		public static final int common_signin_btn_icon_disabled_focus_dark = 2130837514;
		public static final int common_signin_btn_icon_disabled_focus_light = 2130837515;
		public static final int common_signin_btn_icon_disabled_light = 2130837516;
		public static final int common_signin_btn_icon_focus_dark = 2130837517;
		public static final int common_signin_btn_icon_focus_light = 2130837518;
		public static final int common_signin_btn_icon_light = 2130837519;
		public static final int common_signin_btn_icon_normal_dark = 2130837520;
		public static final int common_signin_btn_icon_normal_light = 2130837521;
		public static final int common_signin_btn_icon_pressed_dark = 2130837522;
		public static final int common_signin_btn_icon_pressed_light = 2130837523;
		public static final int common_signin_btn_text_dark = 2130837524;
		public static final int common_signin_btn_text_disabled_dark = 2130837525;
		public static final int common_signin_btn_text_disabled_focus_dark = 2130837526;
		public static final int common_signin_btn_text_disabled_focus_light = 2130837527;
		public static final int common_signin_btn_text_disabled_light = 2130837528;
		public static final int common_signin_btn_text_focus_dark = 2130837529;
		public static final int common_signin_btn_text_focus_light = 2130837530;
		public static final int common_signin_btn_text_light = 2130837531;
		public static final int common_signin_btn_text_normal_dark = 2130837532;
		public static final int common_signin_btn_text_normal_light = 2130837533;
		public static final int common_signin_btn_text_pressed_dark = 2130837534;
		public static final int common_signin_btn_text_pressed_light = 2130837535;
		public static final int edittext_back = 2130837536;
		public static final int gray_point = 2130837537;
		public static final int ic_launcher = 2130837538;
		public static final int ic_plusone_medium_off_client = 2130837539;
		public static final int ic_plusone_small_off_client = 2130837540;
		public static final int ic_plusone_standard_off_client = 2130837541;
		public static final int ic_plusone_tall_off_client = 2130837542;
		public static final int img_cancel = 2130837543;
		public static final int logo_douban = 2130837544;
		public static final int logo_dropbox = 2130837545;
		public static final int logo_email = 2130837546;
		public static final int logo_evernote = 2130837547;
		public static final int logo_facebook = 2130837548;
		public static final int logo_flickr = 2130837549;
		public static final int logo_foursquare = 2130837550;
		public static final int logo_googleplus = 2130837551;
		public static final int logo_instagram = 2130837552;
		public static final int logo_kaixin = 2130837553;
		public static final int logo_laiwang = 2130837554;
		public static final int logo_line = 2130837555;
		public static final int logo_linkedin = 2130837556;
		public static final int logo_mingdao = 2130837557;
		public static final int logo_neteasemicroblog = 2130837558;
		public static final int logo_pinterest = 2130837559;
		public static final int logo_qq = 2130837560;
		public static final int logo_qzone = 2130837561;
		public static final int logo_renren = 2130837562;
		public static final int logo_shortmessage = 2130837563;
		public static final int logo_sinaweibo = 2130837564;
		public static final int logo_sohumicroblog = 2130837565;
		public static final int logo_sohusuishenkan = 2130837566;
		public static final int logo_tencentweibo = 2130837567;
		public static final int logo_tumblr = 2130837568;
		public static final int logo_twitter = 2130837569;
		public static final int logo_vkontakte = 2130837570;
		public static final int logo_wechat = 2130837571;
		public static final int logo_wechatfavorite = 2130837572;
		public static final int logo_wechatmoments = 2130837573;
		public static final int logo_yixin = 2130837574;
		public static final int logo_yixinmoments = 2130837575;
		public static final int logo_youdao = 2130837576;
		public static final int notification_icon = 2130837577;
		public static final int pin = 2130837578;
		public static final int share_tb_back = 2130837579;
		public static final int share_vp_back = 2130837580;
		public static final int ssdk_auth_title_back = 2130837581;
		public static final int ssdk_back_arr = 2130837582;
		public static final int ssdk_incentive_logo = 2130837583;
		public static final int ssdk_logo = 2130837584;
		public static final int ssdk_oks_ptr_ptr = 2130837585;
		public static final int ssdk_oks_shake_to_share_back = 2130837586;
		public static final int ssdk_oks_yaoyiyao = 2130837587;
		public static final int ssdk_title_div = 2130837588;
		public static final int title_back = 2130837589;
		public static final int title_shadow = 2130837590;
		public static final int unity_notification_icon = 2130837591;
		public static final int white_point = 2130837592;
	}

	public static final class color {
		public static final int common_action_bar_splitter = 2130968585;
		public static final int common_signin_btn_dark_text_default = 2130968576;
		public static final int common_signin_btn_dark_text_disabled = 2130968578;
		public static final int common_signin_btn_dark_text_focused = 2130968579;
		public static final int common_signin_btn_dark_text_pressed = 2130968577;
		public static final int common_signin_btn_default_background = 2130968584;
		public static final int common_signin_btn_light_text_default = 2130968580;
		public static final int common_signin_btn_light_text_disabled = 2130968582;
		public static final int common_signin_btn_light_text_focused = 2130968583;
		public static final int common_signin_btn_light_text_pressed = 2130968581;
		public static final int common_signin_btn_text_dark = 2130968590;
		public static final int common_signin_btn_text_light = 2130968591;
		public static final int sliding_menu_background = 2130968588;
		public static final int sliding_menu_body_background = 2130968589;
		public static final int sliding_menu_item_down = 2130968586;
		public static final int sliding_menu_item_release = 2130968587;
	}

	public static final class bool {
		public static final int ga_autoActivityTracking = 2131230720;
	}

	public static final class attr {
		public static final int adSize = 2130771968;
		public static final int adUnitId = 2130771969;
		public static final int cameraBearing = 2130771971;
		public static final int cameraTargetLat = 2130771972;
		public static final int cameraTargetLng = 2130771973;
		public static final int cameraTilt = 2130771974;
		public static final int cameraZoom = 2130771975;
		public static final int mapType = 2130771970;
		public static final int uiCompass = 2130771976;
		public static final int uiRotateGestures = 2130771977;
		public static final int uiScrollGestures = 2130771978;
		public static final int uiTiltGestures = 2130771979;
		public static final int uiZoomControls = 2130771980;
		public static final int uiZoomGestures = 2130771981;
		public static final int useViewLifecycle = 2130771982;
		public static final int zOrderOnTop = 2130771983;

	}
}
