package com.fenriro.sdk.skin;

public final class R {
    private R() {}
    public static final class attr {
        private attr() {}
        public static int alpha=0x7f040033;
        public static int font=0x7f040235;
        public static int fontProviderAuthority=0x7f040237;
        public static int fontProviderCerts=0x7f040238;
        public static int fontProviderFetchStrategy=0x7f04023a;
        public static int fontProviderFetchTimeout=0x7f04023b;
        public static int fontProviderPackage=0x7f04023c;
        public static int fontProviderQuery=0x7f04023d;
        public static int fontStyle=0x7f04023f;
        public static int fontVariationSettings=0x7f040240;
        public static int fontWeight=0x7f040241;
        public static int ttcIndex=0x7f040569;
    }
    public static final class color {
        private color() {}
        public static int notification_action_color_filter=0x7f060309;
        public static int notification_icon_bg_color=0x7f06030a;
        public static int ripple_material_light=0x7f060483;
        public static int secondary_text_default_material_light=0x7f060485;
    }
    public static final class dimen {
        private dimen() {}
        public static int compat_button_inset_horizontal_material=0x7f070350;
        public static int compat_button_inset_vertical_material=0x7f070351;
        public static int compat_button_padding_horizontal_material=0x7f070352;
        public static int compat_button_padding_vertical_material=0x7f070353;
        public static int compat_control_corner_material=0x7f070354;
        public static int compat_notification_large_icon_max_height=0x7f070355;
        public static int compat_notification_large_icon_max_width=0x7f070356;
        public static int notification_action_icon_size=0x7f070629;
        public static int notification_action_text_size=0x7f07062a;
        public static int notification_big_circle_margin=0x7f07062b;
        public static int notification_content_margin_start=0x7f07062c;
        public static int notification_large_icon_height=0x7f07062d;
        public static int notification_large_icon_width=0x7f07062e;
        public static int notification_main_column_padding_top=0x7f07062f;
        public static int notification_media_narrow_margin=0x7f070630;
        public static int notification_right_icon_size=0x7f070631;
        public static int notification_right_side_padding_top=0x7f070632;
        public static int notification_small_icon_background_padding=0x7f070633;
        public static int notification_small_icon_size_as_large=0x7f070634;
        public static int notification_subtext_size=0x7f070635;
        public static int notification_top_pad=0x7f070636;
        public static int notification_top_pad_large_text=0x7f070637;
    }
    public static final class drawable {
        private drawable() {}
        public static int notification_action_background=0x7f0801a4;
        public static int notification_bg=0x7f0801a5;
        public static int notification_bg_low=0x7f0801a6;
        public static int notification_bg_low_normal=0x7f0801a7;
        public static int notification_bg_low_pressed=0x7f0801a8;
        public static int notification_bg_normal=0x7f0801a9;
        public static int notification_bg_normal_pressed=0x7f0801aa;
        public static int notification_icon_background=0x7f0801ab;
        public static int notification_template_icon_bg=0x7f0801ad;
        public static int notification_template_icon_low_bg=0x7f0801ae;
        public static int notification_tile_bg=0x7f0801af;
        public static int notify_panel_notification_icon_bg=0x7f0801b0;
    }
    public static final class id_2 {
        private id_2() {}
        public static int accessibility_action_clickable_span=0x7f0a0011;
        public static int accessibility_custom_action_0=0x7f0a0012;
        public static int accessibility_custom_action_1=0x7f0a0013;
        public static int accessibility_custom_action_10=0x7f0a0014;
        public static int accessibility_custom_action_11=0x7f0a0015;
        public static int accessibility_custom_action_12=0x7f0a0016;
        public static int accessibility_custom_action_13=0x7f0a0017;
        public static int accessibility_custom_action_14=0x7f0a0018;
        public static int accessibility_custom_action_15=0x7f0a0019;
        public static int accessibility_custom_action_16=0x7f0a001a;
        public static int accessibility_custom_action_17=0x7f0a001b;
        public static int accessibility_custom_action_18=0x7f0a001c;
        public static int accessibility_custom_action_19=0x7f0a001d;
        public static int accessibility_custom_action_2=0x7f0a001e;
        public static int accessibility_custom_action_20=0x7f0a001f;
        public static int accessibility_custom_action_21=0x7f0a0020;
        public static int accessibility_custom_action_22=0x7f0a0021;
        public static int accessibility_custom_action_23=0x7f0a0022;
        public static int accessibility_custom_action_24=0x7f0a0023;
        public static int accessibility_custom_action_25=0x7f0a0024;
        public static int accessibility_custom_action_26=0x7f0a0025;
        public static int accessibility_custom_action_27=0x7f0a0026;
        public static int accessibility_custom_action_28=0x7f0a0027;
        public static int accessibility_custom_action_29=0x7f0a0028;
        public static int accessibility_custom_action_3=0x7f0a0029;
        public static int accessibility_custom_action_30=0x7f0a002a;
        public static int accessibility_custom_action_31=0x7f0a002b;
        public static int accessibility_custom_action_4=0x7f0a002c;
        public static int accessibility_custom_action_5=0x7f0a002d;
        public static int accessibility_custom_action_6=0x7f0a002e;
        public static int accessibility_custom_action_7=0x7f0a002f;
        public static int accessibility_custom_action_8=0x7f0a0030;
        public static int accessibility_custom_action_9=0x7f0a0031;
        public static int action_container=0x7f0a0040;
        public static int action_divider=0x7f0a0042;
        public static int action_image=0x7f0a0043;
        public static int action_text=0x7f0a004a;
        public static int actions=0x7f0a004b;
        public static int async=0x7f0a0065;
        public static int blocking=0x7f0a0076;
        public static int chronometer=0x7f0a00ac;
        public static int dialog_button=0x7f0a00eb;
        public static int forever=0x7f0a016a;
        public static int icon=0x7f0a0190;
        public static int icon_group=0x7f0a0191;
        public static int info=0x7f0a019b;
        public static int italic=0x7f0a01a1;
        public static int line1=0x7f0a01ae;
        public static int line3=0x7f0a01af;
        public static int normal=0x7f0a0210;
        public static int notification_background=0x7f0a0212;
        public static int notification_main_column=0x7f0a0213;
        public static int notification_main_column_container=0x7f0a0214;
        public static int right_icon=0x7f0a0265;
        public static int right_side=0x7f0a0266;
        public static int tag_accessibility_actions=0x7f0a02c1;
        public static int tag_accessibility_clickable_spans=0x7f0a02c2;
        public static int tag_accessibility_heading=0x7f0a02c3;
        public static int tag_accessibility_pane_title=0x7f0a02c4;
        public static int tag_screen_reader_focusable=0x7f0a02c9;
        public static int tag_transition_group=0x7f0a02cc;
        public static int tag_unhandled_key_event_manager=0x7f0a02cd;
        public static int tag_unhandled_key_listeners=0x7f0a02ce;
        public static int text=0x7f0a02d2;
        public static int text2=0x7f0a02d3;
        public static int time=0x7f0a02ea;
        public static int title=0x7f0a02eb;
    }
    public static final class integer {
        private integer() {}
        public static int status_bar_notification_info_maxnum=0x7f0b0048;
    }
    public static final class layout {
        private layout() {}
        public static int custom_dialog=0x7f0d0020;
        public static int notification_action=0x7f0d0078;
        public static int notification_action_tombstone=0x7f0d0079;
        public static int notification_template_custom_big=0x7f0d0080;
        public static int notification_template_icon_group=0x7f0d0081;
        public static int notification_template_part_chronometer=0x7f0d0085;
        public static int notification_template_part_time=0x7f0d0086;
    }
    public static final class string {
        private string() {}
        public static int status_bar_notification_info_overflow=0x7f130178;
    }
    public static final class style {
        private style() {}
        public static int TextAppearance_Compat_Notification=0x7f14022f;
        public static int TextAppearance_Compat_Notification_Info=0x7f140230;
        public static int TextAppearance_Compat_Notification_Line2=0x7f140232;
        public static int TextAppearance_Compat_Notification_Time=0x7f140235;
        public static int TextAppearance_Compat_Notification_Title=0x7f140237;
        public static int Widget_Compat_NotificationActionContainer=0x7f1403ac;
        public static int Widget_Compat_NotificationActionText=0x7f1403ad;
    }
    public static final class styleable {
        private styleable() {}
        public static int ColorStateListItem_alpha=3;
        public static int ColorStateListItem_android_alpha=1;
        public static int ColorStateListItem_android_color=0;
        public static int ColorStateListItem_android_lStar=2;
        public static int ColorStateListItem_lStar=4;
        public static int FontFamilyFont_android_font=0;
        public static int FontFamilyFont_android_fontStyle=2;
        public static int FontFamilyFont_android_fontVariationSettings=4;
        public static int FontFamilyFont_android_fontWeight=1;
        public static int FontFamilyFont_android_ttcIndex=3;
        public static int FontFamilyFont_font=5;
        public static int FontFamilyFont_fontStyle=6;
        public static int FontFamilyFont_fontVariationSettings=7;
        public static int FontFamilyFont_fontWeight=8;
        public static int FontFamilyFont_ttcIndex=9;
        public static int FontFamily_fontProviderAuthority=0;
        public static int FontFamily_fontProviderCerts=1;
        public static int FontFamily_fontProviderFallbackQuery=2;
        public static int FontFamily_fontProviderFetchStrategy=3;
        public static int FontFamily_fontProviderFetchTimeout=4;
        public static int FontFamily_fontProviderPackage=5;
        public static int FontFamily_fontProviderQuery=6;
        public static int FontFamily_fontProviderSystemFontFamily=7;
        public static int GradientColorItem_android_color=0;
        public static int GradientColorItem_android_offset=1;
        public static int GradientColor_android_centerColor=7;
        public static int GradientColor_android_centerX=3;
        public static int GradientColor_android_centerY=4;
        public static int GradientColor_android_endColor=1;
        public static int GradientColor_android_endX=10;
        public static int GradientColor_android_endY=11;
        public static int GradientColor_android_gradientRadius=5;
        public static int GradientColor_android_startColor=0;
        public static int GradientColor_android_startX=8;
        public static int GradientColor_android_startY=9;
        public static int GradientColor_android_tileMode=6;
        public static int GradientColor_android_type=2;

        public static int[] ColorStateListItem={
                0x010101a5, 0x0101031f, 0x01010647, 0x7f040033,
                0x7f0402b4
        };
        public static int[] FontFamily={
                0x7f040237, 0x7f040238, 0x7f040239, 0x7f04023a,
                0x7f04023b, 0x7f04023c, 0x7f04023d, 0x7f04023e
        };
        public static int[] FontFamilyFont={
                0x01010532, 0x01010533, 0x0101053f, 0x0101056f,
                0x01010570, 0x7f040235, 0x7f04023f, 0x7f040240,
                0x7f040241, 0x7f040569
        };
        public static int[] GradientColor={
                0x0101019d, 0x0101019e, 0x010101a1, 0x010101a2,
                0x010101a3, 0x010101a4, 0x01010201, 0x0101020b,
                0x01010510, 0x01010511, 0x01010512, 0x01010513
        };
        public static int[] GradientColorItem={
                0x010101a5, 0x01010514
        };
    }
}
