package androidx.palette;

public final class R {
   private R() {}

   public static final class attr {
      public static final int alpha = 2130968637;
      public static final int font = 2130969286;
      public static final int fontProviderAuthority = 2130969288;
      public static final int fontProviderCerts = 2130969289;
      public static final int fontProviderFetchStrategy = 2130969291;
      public static final int fontProviderFetchTimeout = 2130969292;
      public static final int fontProviderPackage = 2130969293;
      public static final int fontProviderQuery = 2130969294;
      public static final int fontStyle = 2130969296;
      public static final int fontVariationSettings = 2130969297;
      public static final int fontWeight = 2130969298;
      public static final int ttcIndex = 2130970284;

      private attr() {}
   }

   public static final class color {
      public static final int notification_action_color_filter = 2131100783;
      public static final int notification_icon_bg_color = 2131100784;
      public static final int ripple_material_light = 2131100821;
      public static final int secondary_text_default_material_light = 2131100823;

      private color() {}
   }

   public static final class dimen {
      public static final int compat_button_inset_horizontal_material = 2131166080;
      public static final int compat_button_inset_vertical_material = 2131166081;
      public static final int compat_button_padding_horizontal_material = 2131166082;
      public static final int compat_button_padding_vertical_material = 2131166083;
      public static final int compat_control_corner_material = 2131166084;
      public static final int compat_notification_large_icon_max_height = 2131166085;
      public static final int compat_notification_large_icon_max_width = 2131166086;
      public static final int notification_action_icon_size = 2131167113;
      public static final int notification_action_text_size = 2131167114;
      public static final int notification_big_circle_margin = 2131167115;
      public static final int notification_content_margin_start = 2131167116;
      public static final int notification_large_icon_height = 2131167117;
      public static final int notification_large_icon_width = 2131167118;
      public static final int notification_main_column_padding_top = 2131167119;
      public static final int notification_media_narrow_margin = 2131167120;
      public static final int notification_right_icon_size = 2131167121;
      public static final int notification_right_side_padding_top = 2131167122;
      public static final int notification_small_icon_background_padding = 2131167123;
      public static final int notification_small_icon_size_as_large = 2131167124;
      public static final int notification_subtext_size = 2131167125;
      public static final int notification_top_pad = 2131167126;
      public static final int notification_top_pad_large_text = 2131167127;

      private dimen() {}
   }

   public static final class drawable {
      public static final int notification_action_background = 2131232127;
      public static final int notification_bg = 2131232128;
      public static final int notification_bg_low = 2131232129;
      public static final int notification_bg_low_normal = 2131232130;
      public static final int notification_bg_low_pressed = 2131232131;
      public static final int notification_bg_normal = 2131232132;
      public static final int notification_bg_normal_pressed = 2131232133;
      public static final int notification_icon_background = 2131232134;
      public static final int notification_template_icon_bg = 2131232136;
      public static final int notification_template_icon_low_bg = 2131232137;
      public static final int notification_tile_bg = 2131232138;
      public static final int notify_panel_notification_icon_bg = 2131232139;

      private drawable() {}
   }

   public static final class id {
      public static final int action_container = 2131361868;
      public static final int action_divider = 2131361870;
      public static final int action_image = 2131361871;
      public static final int action_text = 2131361887;
      public static final int actions = 2131361888;
      public static final int async = 2131362037;
      public static final int blocking = 2131362067;
      public static final int chronometer = 2131362229;
      public static final int forever = 2131362574;
      public static final int icon = 2131362656;
      public static final int icon_group = 2131362659;
      public static final int info = 2131362697;
      public static final int italic = 2131362720;
      public static final int line1 = 2131362888;
      public static final int line3 = 2131362889;
      public static final int normal = 2131363333;
      public static final int notification_background = 2131363336;
      public static final int notification_main_column = 2131363337;
      public static final int notification_main_column_container = 2131363338;
      public static final int right_icon = 2131363518;
      public static final int right_side = 2131363520;
      public static final int tag_transition_group = 2131363729;
      public static final int tag_unhandled_key_event_manager = 2131363730;
      public static final int tag_unhandled_key_listeners = 2131363731;
      public static final int text = 2131363741;
      public static final int text2 = 2131363743;
      public static final int time = 2131363817;
      public static final int title = 2131363820;

      private id() {}
   }

   public static final class integer {
      public static final int status_bar_notification_info_maxnum = 2131427424;

      private integer() {}
   }

   public static final class layout {
      public static final int notification_action = 2131558889;
      public static final int notification_action_tombstone = 2131558890;
      public static final int notification_template_custom_big = 2131558898;
      public static final int notification_template_icon_group = 2131558899;
      public static final int notification_template_part_chronometer = 2131558903;
      public static final int notification_template_part_time = 2131558904;

      private layout() {}
   }

   public static final class string {
      public static final int status_bar_notification_info_overflow = 2132018209;

      private string() {}
   }

   public static final class style {
      public static final int TextAppearance_Compat_Notification = 2132083307;
      public static final int TextAppearance_Compat_Notification_Info = 2132083308;
      public static final int TextAppearance_Compat_Notification_Line2 = 2132083310;
      public static final int TextAppearance_Compat_Notification_Time = 2132083313;
      public static final int TextAppearance_Compat_Notification_Title = 2132083315;
      public static final int Widget_Compat_NotificationActionContainer = 2132083700;
      public static final int Widget_Compat_NotificationActionText = 2132083701;

      private style() {}
   }

   public static final class styleable {
      public static final int[] ColorStateListItem;
      public static final int ColorStateListItem_alpha = 3;
      public static final int ColorStateListItem_android_alpha = 1;
      public static final int ColorStateListItem_android_color = 0;
      public static final int ColorStateListItem_android_lStar = 2;
      public static final int ColorStateListItem_lStar = 4;
      public static final int[] FontFamily;
      public static final int[] FontFamilyFont;
      public static final int FontFamilyFont_android_font = 0;
      public static final int FontFamilyFont_android_fontStyle = 2;
      public static final int FontFamilyFont_android_fontVariationSettings = 4;
      public static final int FontFamilyFont_android_fontWeight = 1;
      public static final int FontFamilyFont_android_ttcIndex = 3;
      public static final int FontFamilyFont_font = 5;
      public static final int FontFamilyFont_fontStyle = 6;
      public static final int FontFamilyFont_fontVariationSettings = 7;
      public static final int FontFamilyFont_fontWeight = 8;
      public static final int FontFamilyFont_ttcIndex = 9;
      public static final int FontFamily_fontProviderAuthority = 0;
      public static final int FontFamily_fontProviderCerts = 1;
      public static final int FontFamily_fontProviderFallbackQuery = 2;
      public static final int FontFamily_fontProviderFetchStrategy = 3;
      public static final int FontFamily_fontProviderFetchTimeout = 4;
      public static final int FontFamily_fontProviderPackage = 5;
      public static final int FontFamily_fontProviderQuery = 6;
      public static final int FontFamily_fontProviderSystemFontFamily = 7;
      public static final int[] GradientColor;
      public static final int[] GradientColorItem;
      public static final int GradientColorItem_android_color = 0;
      public static final int GradientColorItem_android_offset = 1;
      public static final int GradientColor_android_centerColor = 7;
      public static final int GradientColor_android_centerX = 3;
      public static final int GradientColor_android_centerY = 4;
      public static final int GradientColor_android_endColor = 1;
      public static final int GradientColor_android_endX = 10;
      public static final int GradientColor_android_endY = 11;
      public static final int GradientColor_android_gradientRadius = 5;
      public static final int GradientColor_android_startColor = 0;
      public static final int GradientColor_android_startX = 8;
      public static final int GradientColor_android_startY = 9;
      public static final int GradientColor_android_tileMode = 6;
      public static final int GradientColor_android_type = 2;

      static {
         int[] ids = new int[]{16843173, 16843551, 16844359, 2130968637, 2130969427};
         ColorStateListItem = ids;
         ids = new int[]{2130969288, 2130969289, 2130969290, 2130969291, 2130969292, 2130969293, 2130969294, 2130969295};
         FontFamily = ids;
         ids = new int[]{16844082, 16844083, 16844095, 16844143, 16844144, 2130969286, 2130969296, 2130969297, 2130969298, 2130970284};
         FontFamilyFont = ids;
         ids = new int[]{16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051};
         GradientColor = ids;
         ids = new int[]{16843173, 16844052};
         GradientColorItem = ids;
      }

      private styleable() {}
   }
}
