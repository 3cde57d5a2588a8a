package k.gcm.lib;

public final class R {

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

    public static final class color {
        public static final int common_action_bar_splitter = 2131034121;
        public static final int common_signin_btn_dark_text_default = 2131034112;
        public static final int common_signin_btn_dark_text_disabled = 2131034114;
        public static final int common_signin_btn_dark_text_focused = 2131034115;
        public static final int common_signin_btn_dark_text_pressed = 2131034113;
        public static final int common_signin_btn_default_background = 2131034120;
        public static final int common_signin_btn_light_text_default = 2131034116;
        public static final int common_signin_btn_light_text_disabled = 2131034118;
        public static final int common_signin_btn_light_text_focused = 2131034119;
        public static final int common_signin_btn_light_text_pressed = 2131034117;
        public static final int common_signin_btn_text_dark = 2131034141;
        public static final int common_signin_btn_text_light = 2131034142;
    }

    public static final class drawable {
        public static final int common_signin_btn_icon_dark = 2130837616;
        public static final int common_signin_btn_icon_disabled_dark = 2130837617;
        public static final int common_signin_btn_icon_disabled_focus_dark = 2130837618;
        public static final int common_signin_btn_icon_disabled_focus_light = 2130837619;
        public static final int common_signin_btn_icon_disabled_light = 2130837620;
        public static final int common_signin_btn_icon_focus_dark = 2130837621;
        public static final int common_signin_btn_icon_focus_light = 2130837622;
        public static final int common_signin_btn_icon_light = 2130837623;
        public static final int common_signin_btn_icon_normal_dark = 2130837624;
        public static final int common_signin_btn_icon_normal_light = 2130837625;
        public static final int common_signin_btn_icon_pressed_dark = 2130837626;
        public static final int common_signin_btn_icon_pressed_light = 2130837627;
        public static final int common_signin_btn_text_dark = 2130837628;
        public static final int common_signin_btn_text_disabled_dark = 2130837629;
        public static final int common_signin_btn_text_disabled_focus_dark = 2130837630;
        public static final int common_signin_btn_text_disabled_focus_light = 2130837631;
        public static final int common_signin_btn_text_disabled_light = 2130837632;
        public static final int common_signin_btn_text_focus_dark = 2130837633;
        public static final int common_signin_btn_text_focus_light = 2130837634;
        public static final int common_signin_btn_text_light = 2130837635;
        public static final int common_signin_btn_text_normal_dark = 2130837636;
        public static final int common_signin_btn_text_normal_light = 2130837637;
        public static final int common_signin_btn_text_pressed_dark = 2130837638;
        public static final int common_signin_btn_text_pressed_light = 2130837639;
        public static final int ic_plusone_medium_off_client = 2130837653;
        public static final int ic_plusone_small_off_client = 2130837654;
        public static final int ic_plusone_standard_off_client = 2130837655;
        public static final int ic_plusone_tall_off_client = 2130837656;
    }

    public static final class id {
        public static final int hybrid = 2131099652;
        public static final int ivIcon = 2131099714;
        public static final int layout_app_info = 2131099753;
        public static final int none = 2131099648;
        public static final int normal = 2131099649;
        public static final int satellite = 2131099650;
        public static final int terrain = 2131099651;
        public static final int tvDescription = 2131099716;
        public static final int tvTitle = 2131099715;
    }

    public static final class integer {
        public static final int google_play_services_version = 2131230720;
    }

    public static final class layout {
        public static final int backup_view_more_apps = 2130903067;
        public static final int view_more_apps = 2130903076;
    }

    public static final class raw {
        public static final int ic_facebook = 2130968576;
        public static final int ic_instagram = 2130968577;
        public static final int ic_line = 2130968578;
        public static final int ic_twitter = 2130968579;
        public static final int ic_whatsapp = 2130968580;
        public static final int sound_demonstrative = 2130968581;
        public static final int sound_here_i_am = 2130968582;
        public static final int sound_pack_nine = 2130968583;
        public static final int sound_please_answer = 2130968584;
        public static final int sound_ringing_bells = 2130968585;
        public static final int sound_short_notice = 2130968586;
        public static final int sound_ti_na = 2130968587;
    }

    public static final class string {
        public static final int app_name = 2131165210;
        public static final int auth_client_needs_enabling_title = 2131165205;
        public static final int auth_client_needs_installation_title = 2131165206;
        public static final int auth_client_needs_update_title = 2131165207;
        public static final int auth_client_play_services_err_notification_msg = 2131165208;
        public static final int auth_client_requested_by_msg = 2131165209;
        public static final int auth_client_using_bad_version_title = 2131165204;
        public static final int common_google_play_services_enable_button = 2131165190;
        public static final int common_google_play_services_enable_text = 2131165189;
        public static final int common_google_play_services_enable_title = 2131165188;
        public static final int common_google_play_services_install_button = 2131165187;
        public static final int common_google_play_services_install_text_phone = 2131165185;
        public static final int common_google_play_services_install_text_tablet = 2131165186;
        public static final int common_google_play_services_install_title = 2131165184;
        public static final int common_google_play_services_invalid_account_text = 2131165196;
        public static final int common_google_play_services_invalid_account_title = 2131165195;
        public static final int common_google_play_services_network_error_text = 2131165194;
        public static final int common_google_play_services_network_error_title = 2131165193;
        public static final int common_google_play_services_unknown_issue = 2131165197;
        public static final int common_google_play_services_unsupported_date_text = 2131165200;
        public static final int common_google_play_services_unsupported_text = 2131165199;
        public static final int common_google_play_services_unsupported_title = 2131165198;
        public static final int common_google_play_services_update_button = 2131165201;
        public static final int common_google_play_services_update_text = 2131165192;
        public static final int common_google_play_services_update_title = 2131165191;
        public static final int common_signin_button_text = 2131165202;
        public static final int common_signin_button_text_long = 2131165203;
    }

    public static final class style {
        public static final int AppBaseTheme = 2131296256;
        public static final int AppTheme = 2131296257;
    }

    public static final class styleable {
        public static final int[] AdsAttrs = {2130771968, 2130771969};
        public static final int AdsAttrs_adSize = 0;
        public static final int AdsAttrs_adUnitId = 1;
        public static final int[] MapAttrs = {2130771970, 2130771971, 2130771972, 2130771973, 2130771974, 2130771975, 2130771976, 2130771977, 2130771978, 2130771979, 2130771980, 2130771981, 2130771982, 2130771983};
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
}
