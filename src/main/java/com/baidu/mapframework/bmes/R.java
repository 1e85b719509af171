package com.baidu.mapframework.bmes;

public final class R {
    public static final class attr {
        public static final int font = 2130903202;
        public static final int fontProviderAuthority = 2130903204;
        public static final int fontProviderCerts = 2130903205;
        public static final int fontProviderFetchStrategy = 2130903206;
        public static final int fontProviderFetchTimeout = 2130903207;
        public static final int fontProviderPackage = 2130903208;
        public static final int fontProviderQuery = 2130903209;
        public static final int fontStyle = 2130903210;
        public static final int fontWeight = 2130903211;
    }

    public static final class bool {
        public static final int abc_action_bar_embed_tabs = 2130968576;
    }

    public static final class color {
        public static final int notification_action_color_filter = 2131034524;
        public static final int notification_icon_bg_color = 2131034525;
        public static final int notification_material_background_media_default_color = 2131034526;
        public static final int primary_text_default_material_dark = 2131035127;
        public static final int ripple_material_light = 2131035138;
        public static final int secondary_text_default_material_dark = 2131035208;
        public static final int secondary_text_default_material_light = 2131035209;
    }

    public static final class dimen {
        public static final int compat_button_inset_horizontal_material = 2131100849;
        public static final int compat_button_inset_vertical_material = 2131100850;
        public static final int compat_button_padding_horizontal_material = 2131100851;
        public static final int compat_button_padding_vertical_material = 2131100852;
        public static final int compat_control_corner_material = 2131100853;
        public static final int notification_action_icon_size = 2131101936;
        public static final int notification_action_text_size = 2131101937;
        public static final int notification_big_circle_margin = 2131101938;
        public static final int notification_content_margin_start = 2131101939;
        public static final int notification_large_icon_height = 2131101940;
        public static final int notification_large_icon_width = 2131101941;
        public static final int notification_main_column_padding_top = 2131101942;
        public static final int notification_media_narrow_margin = 2131101943;
        public static final int notification_right_icon_size = 2131101944;
        public static final int notification_right_side_padding_top = 2131101945;
        public static final int notification_small_icon_background_padding = 2131101946;
        public static final int notification_small_icon_size_as_large = 2131101947;
        public static final int notification_subtext_size = 2131101948;
        public static final int notification_top_pad = 2131101949;
        public static final int notification_top_pad_large_text = 2131101950;
    }

    public static final class drawable {
        public static final int notification_action_background = 2131166051;
        public static final int notification_bg = 2131166052;
        public static final int notification_bg_low = 2131166053;
        public static final int notification_bg_low_normal = 2131166054;
        public static final int notification_bg_low_pressed = 2131166055;
        public static final int notification_bg_normal = 2131166056;
        public static final int notification_bg_normal_pressed = 2131166057;
        public static final int notification_icon_background = 2131166059;
        public static final int notification_template_icon_bg = 2131166061;
        public static final int notification_template_icon_low_bg = 2131166062;
        public static final int notification_tile_bg = 2131166063;
        public static final int notify_panel_notification_icon_bg = 2131166064;
    }

    public static final class id {
        public static final int action0 = 2131230774;
        public static final int action_container = 2131230783;
        public static final int action_divider = 2131230785;
        public static final int action_image = 2131230787;
        public static final int action_text = 2131230800;
        public static final int actions = 2131230801;
        public static final int async = 2131230828;
        public static final int blocking = 2131230900;
        public static final int cancel_action = 2131231845;
        public static final int chronometer = 2131231907;
        public static final int end_padder = 2131232081;
        public static final int forever = 2131232205;
        public static final int icon = 2131232292;
        public static final int icon_group = 2131232310;
        public static final int info = 2131232363;
        public static final int italic = 2131232399;
        public static final int line1 = 2131232577;
        public static final int line3 = 2131232578;
        public static final int media_actions = 2131232782;
        public static final int normal = 2131233055;
        public static final int notification_background = 2131233058;
        public static final int notification_main_column = 2131233061;
        public static final int notification_main_column_container = 2131233062;
        public static final int right_icon = 2131233322;
        public static final int right_side = 2131233326;
        public static final int status_bar_latest_event_content = 2131233709;
        public static final int tag_transition_group = 2131233732;
        public static final int text = 2131233747;
        public static final int text2 = 2131233750;
        public static final int time = 2131233800;
        public static final int title = 2131233804;
    }

    public static final class integer {
        public static final int cancel_button_image_alpha = 2131296259;
        public static final int status_bar_notification_info_maxnum = 2131296263;
    }

    public static final class layout {
        public static final int notification_action = 2131362028;
        public static final int notification_action_tombstone = 2131362029;
        public static final int notification_media_action = 2131362030;
        public static final int notification_media_cancel_action = 2131362031;
        public static final int notification_template_big_media = 2131362032;
        public static final int notification_template_big_media_custom = 2131362033;
        public static final int notification_template_big_media_narrow = 2131362034;
        public static final int notification_template_big_media_narrow_custom = 2131362035;
        public static final int notification_template_custom_big = 2131362036;
        public static final int notification_template_icon_group = 2131362037;
        public static final int notification_template_lines_media = 2131362038;
        public static final int notification_template_media = 2131362039;
        public static final int notification_template_media_custom = 2131362040;
        public static final int notification_template_part_chronometer = 2131362041;
        public static final int notification_template_part_time = 2131362042;
    }

    public static final class string {
        public static final int app_name = 2131624020;
        public static final int module_name = 2131624843;
        public static final int status_bar_notification_info_overflow = 2131626484;
    }

    public static final class style {
        public static final int TextAppearance_Compat_Notification = 2131689822;
        public static final int TextAppearance_Compat_Notification_Info = 2131689823;
        public static final int TextAppearance_Compat_Notification_Info_Media = 2131689824;
        public static final int TextAppearance_Compat_Notification_Line2 = 2131689825;
        public static final int TextAppearance_Compat_Notification_Line2_Media = 2131689826;
        public static final int TextAppearance_Compat_Notification_Media = 2131689827;
        public static final int TextAppearance_Compat_Notification_Time = 2131689828;
        public static final int TextAppearance_Compat_Notification_Time_Media = 2131689829;
        public static final int TextAppearance_Compat_Notification_Title = 2131689830;
        public static final int TextAppearance_Compat_Notification_Title_Media = 2131689831;
        public static final int Widget_Compat_NotificationActionContainer = 2131689955;
        public static final int Widget_Compat_NotificationActionText = 2131689956;
    }

    public static final class styleable {
        public static final int[] FontFamily = {2130903204, 2130903205, 2130903206, 2130903207, 2130903208, 2130903209};
        public static final int[] FontFamilyFont = {16844082, 16844083, 16844095, 2130903202, 2130903210, 2130903211};
        public static final int FontFamilyFont_android_font = 0;
        public static final int FontFamilyFont_android_fontStyle = 2;
        public static final int FontFamilyFont_android_fontWeight = 1;
        public static final int FontFamilyFont_font = 3;
        public static final int FontFamilyFont_fontStyle = 4;
        public static final int FontFamilyFont_fontWeight = 5;
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 1;
        public static final int FontFamily_fontProviderFetchStrategy = 2;
        public static final int FontFamily_fontProviderFetchTimeout = 3;
        public static final int FontFamily_fontProviderPackage = 4;
        public static final int FontFamily_fontProviderQuery = 5;
    }
}
