package com.google.android.gms.ads;

public final class R {
  public static final class attr {
    public static final int adSize = 2130772005;
    public static final int adSizes = 2130772006;
    public static final int adUnitId = 2130772007;
    public static final int circleCrop = 2130772077;
    public static final int imageAspectRatio = 2130772076;
    public static final int imageAspectRatioAdjust = 2130772075;
  }
  
  public static final class color {
    public static final int common_action_bar_splitter = 2131689551;
    public static final int common_signin_btn_dark_text_default = 2131689552;
    public static final int common_signin_btn_dark_text_disabled = 2131689553;
    public static final int common_signin_btn_dark_text_focused = 2131689554;
    public static final int common_signin_btn_dark_text_pressed = 2131689555;
    public static final int common_signin_btn_default_background = 2131689556;
    public static final int common_signin_btn_light_text_default = 2131689557;
    public static final int common_signin_btn_light_text_disabled = 2131689558;
    public static final int common_signin_btn_light_text_focused = 2131689559;
    public static final int common_signin_btn_light_text_pressed = 2131689560;
    public static final int common_signin_btn_text_dark = 2131689666;
    public static final int common_signin_btn_text_light = 2131689667;
  }
  
  public static final class drawable {
    public static final int common_full_open_on_phone = 2130837630;
    public static final int common_ic_googleplayservices = 2130837631;
    public static final int common_signin_btn_icon_dark = 2130837632;
    public static final int common_signin_btn_icon_disabled_dark = 2130837633;
    public static final int common_signin_btn_icon_disabled_focus_dark = 2130837634;
    public static final int common_signin_btn_icon_disabled_focus_light = 2130837635;
    public static final int common_signin_btn_icon_disabled_light = 2130837636;
    public static final int common_signin_btn_icon_focus_dark = 2130837637;
    public static final int common_signin_btn_icon_focus_light = 2130837638;
    public static final int common_signin_btn_icon_light = 2130837639;
    public static final int common_signin_btn_icon_normal_dark = 2130837640;
    public static final int common_signin_btn_icon_normal_light = 2130837641;
    public static final int common_signin_btn_icon_pressed_dark = 2130837642;
    public static final int common_signin_btn_icon_pressed_light = 2130837643;
    public static final int common_signin_btn_text_dark = 2130837644;
    public static final int common_signin_btn_text_disabled_dark = 2130837645;
    public static final int common_signin_btn_text_disabled_focus_dark = 2130837646;
    public static final int common_signin_btn_text_disabled_focus_light = 2130837647;
    public static final int common_signin_btn_text_disabled_light = 2130837648;
    public static final int common_signin_btn_text_focus_dark = 2130837649;
    public static final int common_signin_btn_text_focus_light = 2130837650;
    public static final int common_signin_btn_text_light = 2130837651;
    public static final int common_signin_btn_text_normal_dark = 2130837652;
    public static final int common_signin_btn_text_normal_light = 2130837653;
    public static final int common_signin_btn_text_pressed_dark = 2130837654;
    public static final int common_signin_btn_text_pressed_light = 2130837655;
  }
  
  public static final class id {
    public static final int adjust_height = 2131755057;
    public static final int adjust_width = 2131755058;
    public static final int none = 2131755024;
    public static final int normal = 2131755020;
    public static final int wrap_content = 2131755086;
  }
  
  public static final class integer {
    public static final int google_play_services_version = 2131558410;
  }
  
  public static final class raw {
    public static final int gtm_analytics = 2131165185;
  }
  
  public static final class string {
    public static final int accept = 2131231161;
    public static final int auth_google_play_services_client_facebook_display_name = 2131231164;
    public static final int auth_google_play_services_client_google_display_name = 2131231165;
    public static final int common_android_wear_notification_needs_update_text = 2131230753;
    public static final int common_android_wear_update_text = 2131230754;
    public static final int common_android_wear_update_title = 2131230755;
    public static final int common_google_play_services_api_unavailable_text = 2131230756;
    public static final int common_google_play_services_enable_button = 2131230757;
    public static final int common_google_play_services_enable_text = 2131230758;
    public static final int common_google_play_services_enable_title = 2131230759;
    public static final int common_google_play_services_error_notification_requested_by_msg = 2131230760;
    public static final int common_google_play_services_install_button = 2131230761;
    public static final int common_google_play_services_install_text_phone = 2131230762;
    public static final int common_google_play_services_install_text_tablet = 2131230763;
    public static final int common_google_play_services_install_title = 2131230764;
    public static final int common_google_play_services_invalid_account_text = 2131230765;
    public static final int common_google_play_services_invalid_account_title = 2131230766;
    public static final int common_google_play_services_needs_enabling_title = 2131230767;
    public static final int common_google_play_services_network_error_text = 2131230768;
    public static final int common_google_play_services_network_error_title = 2131230769;
    public static final int common_google_play_services_notification_needs_update_title = 2131230770;
    public static final int common_google_play_services_notification_ticker = 2131230771;
    public static final int common_google_play_services_sign_in_failed_text = 2131230772;
    public static final int common_google_play_services_sign_in_failed_title = 2131230773;
    public static final int common_google_play_services_unknown_issue = 2131230774;
    public static final int common_google_play_services_unsupported_text = 2131230775;
    public static final int common_google_play_services_unsupported_title = 2131230776;
    public static final int common_google_play_services_update_button = 2131230777;
    public static final int common_google_play_services_update_text = 2131230778;
    public static final int common_google_play_services_update_title = 2131230779;
    public static final int common_google_play_services_updating_text = 2131230780;
    public static final int common_google_play_services_updating_title = 2131230781;
    public static final int common_open_on_phone = 2131230782;
    public static final int common_signin_button_text = 2131231167;
    public static final int common_signin_button_text_long = 2131231168;
    public static final int create_calendar_message = 2131231169;
    public static final int create_calendar_title = 2131231170;
    public static final int decline = 2131231171;
    public static final int store_picture_message = 2131231179;
    public static final int store_picture_title = 2131231180;
  }
  
  public static final class styleable {
    public static final int[] AdsAttrs = {2130772005, 2130772006, 2130772007};
    public static final int AdsAttrs_adSize = 0;
    public static final int AdsAttrs_adSizes = 1;
    public static final int AdsAttrs_adUnitId = 2;
    public static final int[] LoadingImageView = {2130772075, 2130772076, 2130772077};
    public static final int LoadingImageView_circleCrop = 2;
    public static final int LoadingImageView_imageAspectRatio = 1;
    public static final int LoadingImageView_imageAspectRatioAdjust = 0;
  }
  
  public static final class style {
    public static final int Theme_IAPTheme = 2131427602;
  }
}
