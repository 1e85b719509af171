package com.baidu.maps.foundation.config;

public final class R {

	public static final class attr {
		public static final int font = 0x7f0300a2;
		public static final int fontProviderAuthority = 0x7f0300a4;
		public static final int fontProviderCerts = 0x7f0300a5;
		public static final int fontProviderFetchStrategy = 0x7f0300a6;
		public static final int fontProviderFetchTimeout = 0x7f0300a7;
		public static final int fontProviderPackage = 0x7f0300a8;
		public static final int fontProviderQuery = 0x7f0300a9;
		public static final int fontStyle = 0x7f0300aa;
		public static final int fontWeight = 0x7f0300ab;
	}

	public static final class bool {
		public static final int abc_action_bar_embed_tabs = 0x7f040000;
		public static final int animation_enabled = 0x7f040005;
		public static final int bCountAppInRom = 0x7f040006;
		public static final int bExitWithBack = 0x7f040007;
		public static final int bGPRSAccessMode = 0x7f040008;
		public static final int bNotifyExitDialog = 0x7f040009;
		public static final int buildNumberVisable = 0x7f04000a;
		public static final int enableBaiduNavi = 0x7f04000d;
		public static final int enableCallTelephone = 0x7f04000e;
		public static final int enableFetionShare = 0x7f04000f;
		public static final int enableLogParameter = 0x7f040010;
		public static final int enableLogToLogcat = 0x7f040011;
		public static final int enableLogToSdcard = 0x7f040012;
		public static final int enableLogUserOperation = 0x7f040013;
		public static final int enableNAParticle = 0x7f040014;
		public static final int enablePushService = 0x7f040015;
		public static final int enableUpdate = 0x7f040016;
		public static final int enableVoiceSearch = 0x7f040017;
		public static final int flowHintVisable = 0x7f040018;
		public static final int monkeyTest = 0x7f040019;
		public static final int oemNumberVisable = 0x7f04001a;
		public static final int publicTesting = 0x7f04001b;
		public static final int showWarranty = 0x7f04001c;
	}

	public static final class color {
		public static final int notification_action_color_filter = 0x7f05019c;
		public static final int notification_icon_bg_color = 0x7f05019d;
		public static final int notification_material_background_media_default_color = 0x7f05019e;
		public static final int primary_text_default_material_dark = 0x7f0503f7;
		public static final int ripple_material_light = 0x7f050402;
		public static final int secondary_text_default_material_dark = 0x7f050448;
		public static final int secondary_text_default_material_light = 0x7f050449;
	}

	public static final class dimen {
		public static final int compat_button_inset_horizontal_material = 0x7f0604b1;
		public static final int compat_button_inset_vertical_material = 0x7f0604b2;
		public static final int compat_button_padding_horizontal_material = 0x7f0604b3;
		public static final int compat_button_padding_vertical_material = 0x7f0604b4;
		public static final int compat_control_corner_material = 0x7f0604b5;
		public static final int notification_action_icon_size = 0x7f0608f0;
		public static final int notification_action_text_size = 0x7f0608f1;
		public static final int notification_big_circle_margin = 0x7f0608f2;
		public static final int notification_content_margin_start = 0x7f0608f3;
		public static final int notification_large_icon_height = 0x7f0608f4;
		public static final int notification_large_icon_width = 0x7f0608f5;
		public static final int notification_main_column_padding_top = 0x7f0608f6;
		public static final int notification_media_narrow_margin = 0x7f0608f7;
		public static final int notification_right_icon_size = 0x7f0608f8;
		public static final int notification_right_side_padding_top = 0x7f0608f9;
		public static final int notification_small_icon_background_padding = 0x7f0608fa;
		public static final int notification_small_icon_size_as_large = 0x7f0608fb;
		public static final int notification_subtext_size = 0x7f0608fc;
		public static final int notification_top_pad = 0x7f0608fd;
		public static final int notification_top_pad_large_text = 0x7f0608fe;
	}

	public static final class drawable {
		public static final int notification_action_background = 0x7f070363;
		public static final int notification_bg = 0x7f070364;
		public static final int notification_bg_low = 0x7f070365;
		public static final int notification_bg_low_normal = 0x7f070366;
		public static final int notification_bg_low_pressed = 0x7f070367;
		public static final int notification_bg_normal = 0x7f070368;
		public static final int notification_bg_normal_pressed = 0x7f070369;
		public static final int notification_icon_background = 0x7f07036b;
		public static final int notification_template_icon_bg = 0x7f07036d;
		public static final int notification_template_icon_low_bg = 0x7f07036e;
		public static final int notification_tile_bg = 0x7f07036f;
		public static final int notify_panel_notification_icon_bg = 0x7f070370;
	}

	public static final class id {
		public static final int action0 = 0x7f080036;
		public static final int action_container = 0x7f08003f;
		public static final int action_divider = 0x7f080041;
		public static final int action_image = 0x7f080043;
		public static final int action_text = 0x7f080050;
		public static final int actions = 0x7f080051;
		public static final int async = 0x7f08006c;
		public static final int blocking = 0x7f0800b4;
		public static final int cancel_action = 0x7f080465;
		public static final int chronometer = 0x7f0804a3;
		public static final int end_padder = 0x7f080551;
		public static final int forever = 0x7f0805cd;
		public static final int icon = 0x7f080624;
		public static final int icon_group = 0x7f080636;
		public static final int info = 0x7f08066b;
		public static final int italic = 0x7f08068f;
		public static final int line1 = 0x7f080741;
		public static final int line3 = 0x7f080742;
		public static final int media_actions = 0x7f08080e;
		public static final int normal = 0x7f08091f;
		public static final int notification_background = 0x7f080922;
		public static final int notification_main_column = 0x7f080925;
		public static final int notification_main_column_container = 0x7f080926;
		public static final int right_icon = 0x7f080a2a;
		public static final int right_side = 0x7f080a2e;
		public static final int status_bar_latest_event_content = 0x7f080bad;
		public static final int tag_transition_group = 0x7f080bc4;
		public static final int text = 0x7f080bd3;
		public static final int text2 = 0x7f080bd6;
		public static final int time = 0x7f080c08;
		public static final int title = 0x7f080c0c;
	}

	public static final class integer {
		public static final int cancel_button_image_alpha = 0x7f090003;
		public static final int status_bar_notification_info_maxnum = 0x7f090007;
	}

	public static final class layout {
		public static final int notification_action = 0x7f0a00ec;
		public static final int notification_action_tombstone = 0x7f0a00ed;
		public static final int notification_media_action = 0x7f0a00ee;
		public static final int notification_media_cancel_action = 0x7f0a00ef;
		public static final int notification_template_big_media = 0x7f0a00f0;
		public static final int notification_template_big_media_custom = 0x7f0a00f1;
		public static final int notification_template_big_media_narrow = 0x7f0a00f2;
		public static final int notification_template_big_media_narrow_custom = 0x7f0a00f3;
		public static final int notification_template_custom_big = 0x7f0a00f4;
		public static final int notification_template_icon_group = 0x7f0a00f5;
		public static final int notification_template_lines_media = 0x7f0a00f6;
		public static final int notification_template_media = 0x7f0a00f7;
		public static final int notification_template_media_custom = 0x7f0a00f8;
		public static final int notification_template_part_chronometer = 0x7f0a00f9;
		public static final int notification_template_part_time = 0x7f0a00fa;
	}

	public static final class string {
		public static final int app_name = 0x7f0e0054;
		public static final int buildNumberStr = 0x7f0e02e0;
		public static final int external_str = 0x7f0e0309;
		public static final int internal_str = 0x7f0e034b;
		public static final int logToSdcardFileName = 0x7f0e0367;
		public static final int market = 0x7f0e0379;
		public static final int module_name = 0x7f0e038b;
		public static final int oemNumberStr = 0x7f0e07ed;
		public static final int status_bar_notification_info_overflow = 0x7f0e09f4;
		public static final int wifiWord = 0x7f0e0a40;
	}

	public static final class style {
		public static final int TextAppearance_Compat_Notification = 0x7f0f015e;
		public static final int TextAppearance_Compat_Notification_Info = 0x7f0f015f;
		public static final int TextAppearance_Compat_Notification_Info_Media = 0x7f0f0160;
		public static final int TextAppearance_Compat_Notification_Line2 = 0x7f0f0161;
		public static final int TextAppearance_Compat_Notification_Line2_Media = 0x7f0f0162;
		public static final int TextAppearance_Compat_Notification_Media = 0x7f0f0163;
		public static final int TextAppearance_Compat_Notification_Time = 0x7f0f0164;
		public static final int TextAppearance_Compat_Notification_Time_Media = 0x7f0f0165;
		public static final int TextAppearance_Compat_Notification_Title = 0x7f0f0166;
		public static final int TextAppearance_Compat_Notification_Title_Media = 0x7f0f0167;
		public static final int Widget_Compat_NotificationActionContainer = 0x7f0f01e3;
		public static final int Widget_Compat_NotificationActionText = 0x7f0f01e4;
	}

	public static final class styleable {
		public static final int[] FontFamily = { 0x7f0300a4, 0x7f0300a5,
				0x7f0300a6, 0x7f0300a7, 0x7f0300a8, 0x7f0300a9 };
		public static final int[] FontFamilyFont = { 0x01010532, 0x01010533,
				0x0101053f, 0x7f0300a2, 0x7f0300aa, 0x7f0300ab };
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
