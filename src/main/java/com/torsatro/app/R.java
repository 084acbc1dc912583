package com.torsatro.app;

public final class R {
    private R() {}
    public static final class color {
        private color() {}
        public static int black=0x7f060021;
        public static int colorPrimary=0x7f060034;
        public static int headingColor=0x7f060076;
        public static int ic_launcher_background=0x7f060079;
        public static int notificationColor=0x7f060308;
        public static int splash_screen_bg=0x7f060488;
        public static int transparent=0x7f0604de;
        public static int unselected_tab=0x7f0604df;
        public static int unselected_tab1=0x7f0604e0;
        public static int whiteColor=0x7f0604f0;
        public static int whiteCream=0x7f0604f1;
    }
    public static final class drawable {
        private drawable() {}
        public static int bg_splash=0x7f08009b;
        public static int down_arrow=0x7f0800be;
        public static int dummy_vistors=0x7f0800bf;
        public static int edit_bg_popup=0x7f0800c0;
        public static int firebase_logo=0x7f08011e;
        public static int firebase_logo_2=0x7f08011f;
        public static int group=0x7f080124;
        public static int group_1526678=0x7f080125;
        public static int ic_bg_shadow=0x7f080127;
        public static int ic_bottom_nav_menu=0x7f080128;
        public static int ic_button_close_bottom_sheet=0x7f080129;
        public static int ic_cencter_selected=0x7f080130;
        public static int ic_chat_camera=0x7f080131;
        public static int ic_checkbox_uncheck=0x7f080132;
        public static int ic_closed_sheet=0x7f080135;
        public static int ic_currency=0x7f080136;
        public static int ic_denor=0x7f080137;
        public static int ic_drop=0x7f080138;
        public static int ic_family=0x7f080139;
        public static int ic_family_rules=0x7f08013a;
        public static int ic_fav_unselected=0x7f08013b;
        public static int ic_female=0x7f08013c;
        public static int ic_launcher_background=0x7f08013e;
        public static int ic_location_map=0x7f08013f;
        public static int ic_male=0x7f080143;
        public static int ic_map=0x7f080144;
        public static int ic_map_2=0x7f080145;
        public static int ic_map_pin=0x7f080146;
        public static int ic_marker_dropoff=0x7f080147;
        public static int ic_marker_pickup=0x7f080148;
        public static int ic_mic_2=0x7f080149;
        public static int ic_mobile=0x7f08014a;
        public static int ic_new_bg=0x7f08014f;
        public static int ic_notification_icon_listing=0x7f080150;
        public static int ic_pick=0x7f080154;
        public static int ic_placeholder_map=0x7f080155;
        public static int ic_rectangle_top=0x7f080156;
        public static int ic_right_selected=0x7f080157;
        public static int ic_room_following=0x7f080158;
        public static int ic_search_white=0x7f08015a;
        public static int ic_share_flipped_arabic=0x7f08015b;
        public static int ic_speaker=0x7f08015c;
        public static int ic_splash_logo=0x7f08015d;
        public static int ic_support_alert_tick=0x7f08015e;
        public static int ic_up_arrow=0x7f08015f;
        public static int icon_location=0x7f080161;
        public static int map_pin=0x7f08016e;
        public static int map_pin_2=0x7f08016f;
        public static int mcv_action_next=0x7f08017a;
        public static int new_arrow=0x7f0801a1;
        public static int new_icon_firebase=0x7f0801a2;
        public static int new_splash_logo=0x7f0801a3;
        public static int send_button_chat=0x7f0801bc;
        public static int splash_logo=0x7f0801bd;
        public static int tool_bar_back=0x7f080285;
    }
    public static final class id {
        private id() {}
        public static int MiddleBox=0x7f0a0006;
        public static int autocompleteFragmentChoose=0x7f0a006b;
        public static int bottomBox=0x7f0a007a;
        public static int cardSearch=0x7f0a0097;
        public static int img_close=0x7f0a0197;
        public static int iv=0x7f0a01a3;
        public static int llParent=0x7f0a01b3;
        public static int mapChoose=0x7f0a01bb;
        public static int marker_icon=0x7f0a01bd;
        public static int marker_text=0x7f0a01be;
        public static int rel_top=0x7f0a0260;
        public static int rl_search=0x7f0a0267;
        public static int tickimage=0x7f0a02e9;
        public static int topBar=0x7f0a02fc;
        public static int txt_camera=0x7f0a030b;
        public static int txt_gallary=0x7f0a030c;
    }
    public static final class layout {
        private layout() {}
        public static int activity_choose_location=0x7f0d001c;
        public static int bottom_sheet_gallery_picker=0x7f0d001d;
        public static int custom_marker_layout=0x7f0d0021;
        public static int dialog_info=0x7f0d0031;
        public static int dummy_layout=0x7f0d0033;
        public static int empty_item=0x7f0d0034;
    }
    public static final class mipmap {
        private mipmap() {}
        public static int ic_launcher=0x7f100000;
        public static int ic_launcher_foreground=0x7f100001;
        public static int ic_launcher_round=0x7f100002;
    }
    public static final class raw {
        private raw() {}
        public static int beep=0x7f120000;
        public static int beep_long=0x7f120001;
        public static int sound=0x7f120005;
        public static int splash_video=0x7f120006;
    }
    public static final class string {
        private string() {}
        public static int MAPS_API_KEY=0x7f130000;
        public static int app_name=0x7f130021;
        public static int fenriro_license_token=0x7f130023;
        public static int call_permission_required=0x7f130031;
        public static int call_permission_required_sub=0x7f130032;
        public static int camera_permission_heading=0x7f130033;
        public static int camera_permission_title=0x7f130034;
        public static int cancel=0x7f130035;
        public static int com_google_firebase_crashlytics_mapping_file_id=0x7f13003c;
        public static int copied_to_clipboard=0x7f13004f;
        public static int default_notification_channel_id=0x7f130052;
        public static int default_web_client_id=0x7f130054;
        public static int exit=0x7f130058;
        public static int failed_to_copy=0x7f130091;
        public static int firebase_database_url=0x7f130096;
        public static int game=0x7f130097;
        public static int gcm_defaultSenderId=0x7f130098;
        public static int google_api_key=0x7f130099;
        public static int google_app_id=0x7f13009a;
        public static int google_crash_reporting_api_key=0x7f13009b;
        public static int google_storage_bucket=0x7f13009c;
        public static int live_stream_audio_notification=0x7f1300a3;
        public static int location_permission_heading=0x7f1300a4;
        public static int location_permission_title=0x7f1300a5;
        public static int no=0x7f13014e;
        public static int no_internet_connection=0x7f13014f;
        public static int no_internet_connection_sub=0x7f130150;
        public static int notification_permission_denied_please_enable_from_application_setting_page=0x7f130152;
        public static int notification_permission_is_not_provided_need_this_permission_for_smooth_user_experience=0x7f130153;
        public static int notification_permission_required=0x7f130154;
        public static int notification_permission_required_sub=0x7f130155;
        public static int ok=0x7f130156;
        public static int only_uae_address=0x7f130157;
        public static int open_settings=0x7f130158;
        public static int payment_cancel=0x7f13015e;
        public static int payment_failed=0x7f13015f;
        public static int project_id=0x7f130168;
        public static int settings=0x7f130170;
        public static int show_notification_permission=0x7f130171;
        public static int storage_permission_heading=0x7f130179;
        public static int storage_permission_title=0x7f13017a;
        public static int view_network_settings=0x7f13033b;
        public static int yes=0x7f13033d;
    }
    public static final class style {
        private style() {}
        public static int BottomSheetDialogTheme=0x7f14012a;
        public static int CustomAutocompleteFragment=0x7f14012e;
        public static int CustomBottomSheetStyle=0x7f14012f;
        public static int InputFormBackCard=0x7f140154;
        public static int InputFormBackCardWithStroke=0x7f140155;
        public static int Theme_Taggy=0x7f1402eb;
        public static int ThemeOverlay_App_DatePicker=0x7f1402ec;
        public static int ThemForSplash=0x7f14027c;
        public static int popup_button=0x7f1404e3;
    }
    public static final class xml {
        private xml() {}
        public static int file_paths=0x7f160000;
        public static int fileprovider=0x7f160001;
    }
}
