package com.cybevel.sdk.quanetro;

public final class R {
    private R() {
    }

    public static final class attr {
        public static final int buttonSize = 2130903169;
        public static final int circleCrop = 2130903214;
        public static final int colorScheme = 2130903259;
        public static final int imageAspectRatio = 2130903484;
        public static final int imageAspectRatioAdjust = 2130903485;
        public static final int scopeUris = 2130903898;

        private attr() {
        }
    }

    public static final class color {
        public static final int colorAccent = 2131034185;
        public static final int colorPrimary = 2131034188;
        public static final int colorPrimaryDark = 2131034189;
        public static final int common_google_signin_btn_text_dark = 2131034265;
        public static final int common_google_signin_btn_text_dark_default = 2131034266;
        public static final int common_google_signin_btn_text_dark_disabled = 2131034267;
        public static final int common_google_signin_btn_text_dark_focused = 2131034268;
        public static final int common_google_signin_btn_text_dark_pressed = 2131034269;
        public static final int common_google_signin_btn_text_light = 2131034270;
        public static final int common_google_signin_btn_text_light_default = 2131034271;
        public static final int common_google_signin_btn_text_light_disabled = 2131034272;
        public static final int common_google_signin_btn_text_light_focused = 2131034273;
        public static final int common_google_signin_btn_text_light_pressed = 2131034274;
        public static final int common_google_signin_btn_tint = 2131034275;

        private color() {
        }
    }

    public static final class drawable {
        public static final int common_full_open_on_phone = 2131165394;
        public static final int common_google_signin_btn_icon_dark = 2131165395;
        public static final int common_google_signin_btn_icon_dark_focused = 2131165396;
        public static final int common_google_signin_btn_icon_dark_normal = 2131165397;
        public static final int common_google_signin_btn_icon_dark_normal_background = 2131165398;
        public static final int common_google_signin_btn_icon_disabled = 2131165399;
        public static final int common_google_signin_btn_icon_light = 2131165400;
        public static final int common_google_signin_btn_icon_light_focused = 2131165401;
        public static final int common_google_signin_btn_icon_light_normal = 2131165402;
        public static final int common_google_signin_btn_icon_light_normal_background = 2131165403;
        public static final int common_google_signin_btn_text_dark = 2131165404;
        public static final int common_google_signin_btn_text_dark_focused = 2131165405;
        public static final int common_google_signin_btn_text_dark_normal = 2131165406;
        public static final int common_google_signin_btn_text_dark_normal_background = 2131165407;
        public static final int common_google_signin_btn_text_disabled = 2131165408;
        public static final int common_google_signin_btn_text_light = 2131165409;
        public static final int common_google_signin_btn_text_light_focused = 2131165410;
        public static final int common_google_signin_btn_text_light_normal = 2131165411;
        public static final int common_google_signin_btn_text_light_normal_background = 2131165412;
        public static final int googleg_disabled_color_18 = 2131165433;
        public static final int googleg_standard_color_18 = 2131165434;
        public static final int ic_launcher_background = 2131165465;
        public static final int ic_launcher_foreground = 2131165466;

        private drawable() {
        }
    }

    public static final class id {
        public static final int adjust_height = 2131296331;
        public static final int adjust_width = 2131296332;
        public static final int auto = 2131296342;
        public static final int dark = 2131296570;
        public static final int icon_only = 2131296700;
        public static final int light = 2131296760;
        public static final int none = 2131296865;
        public static final int normal = 2131296866;
        public static final int standard = 2131296994;
        public static final int wide = 2131297300;

        private id() {
        }
    }

    public static final class integer {
        public static final int google_play_services_version = 2131361805;

        private integer() {
        }
    }

    public static final class mipmap {
        public static final int ic_launcher = 2131623936;
        public static final int ic_launcher_round = 2131623937;

        private mipmap() {
        }
    }

    public static final class raw {
        public static final int bt40 = 2131755011;
        public static final int bt40ah = 2131755012;
        public static final int ir80 = 2131755016;
        public static final int ir80_boot = 2131755017;
        public static final int tl70 = 2131755038;
        public static final int tx76 = 2131755041;
        public static final int tx76v2 = 2131755042;

        private raw() {
        }
    }

    public static final class string {
        public static final int abrevUbOcupado = 2131820571;
        public static final int abrevUbParada = 2131820572;
        public static final int abrevUbZona = 2131820573;
        public static final int app_name = 2131820598;
        public static final int common_google_play_services_enable_button = 2131820794;
        public static final int common_google_play_services_enable_text = 2131820795;
        public static final int common_google_play_services_enable_title = 2131820796;
        public static final int common_google_play_services_install_button = 2131820797;
        public static final int common_google_play_services_install_text = 2131820798;
        public static final int common_google_play_services_install_title = 2131820799;
        public static final int common_google_play_services_notification_ticker = 2131820801;
        public static final int common_google_play_services_unknown_issue = 2131820802;
        public static final int common_google_play_services_unsupported_text = 2131820803;
        public static final int common_google_play_services_update_button = 2131820804;
        public static final int common_google_play_services_update_text = 2131820805;
        public static final int common_google_play_services_update_title = 2131820806;
        public static final int common_google_play_services_updating_text = 2131820807;
        public static final int common_google_play_services_wear_update_text = 2131820808;
        public static final int common_open_on_phone = 2131820809;
        public static final int common_signin_button_text = 2131820810;
        public static final int common_signin_button_text_long = 2131820811;
        public static final int gps_disabled = 2131820949;
        public static final int gps_enabled = 2131820950;
        public static final int no_gps_available_message = 2131821116;
        public static final int no_gps_available_title = 2131821117;
        public static final int strOutOfZoning = 2131821283;
        public static final int strRestrictedZone = 2131821284;
        public static final int tts_hired = 2131821332;
        public static final int tts_position = 2131821333;
        public static final int tts_rank = 2131821334;
        public static final int tts_zone = 2131821335;

        private string() {
        }
    }

    public static final class styleable {
        public static final int LoadingImageView_circleCrop = 0;
        public static final int LoadingImageView_imageAspectRatio = 1;
        public static final int LoadingImageView_imageAspectRatioAdjust = 2;
        public static final int[] LoadingImageView = {2130903214, 2130903484, 2130903485};
        public static final int SignInButton_buttonSize = 0;
        public static final int SignInButton_colorScheme = 1;
        public static final int SignInButton_scopeUris = 2;
        public static final int[] SignInButton = {2130903169, 2130903259, 2130903898};

        private styleable() {
        }
    }
}
