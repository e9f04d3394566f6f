package com.callatix.dbank;

/**
 * Resource IDs for dimension values, one static final int per entry, read through Resources calls
 * such as getDimensionPixelSize. Each value follows the Android layout 0xPPTTEEEE. The package
 * byte 0x7f marks the app's own resources, the type byte 0x07 marks this table, and the low 16
 * bits are the entry index. For example, 0x7f07000d is entry 13.
 */
public final class R$dimen {
    /**
     * Fields are listed by name, not by ID, so neighbouring lines need not hold neighbouring
     * numbers. This field is entry 13 while the next one is entry 1. Nothing may rely on field
     * order or derive one ID from another.
     */
    public static final int abc_action_bar_content_inset_material=0x7f07000d;
    /**
     * These are compile-time constants, so javac copies the number into every class that reads it.
     * Changing a value here without rebuilding those classes leaves them holding the old ID.
     */
    public static final int abc_action_bar_default_height_material=0x7f070001;
    public static final int abc_action_bar_default_padding_end_material=0x7f07000e;
    public static final int abc_action_bar_default_padding_start_material=0x7f07000f;
    public static final int abc_action_bar_icon_vertical_padding_material=0x7f070011;
    public static final int abc_action_bar_overflow_padding_end_material=0x7f070012;
    public static final int abc_action_bar_overflow_padding_start_material=0x7f070013;
    public static final int abc_action_bar_progress_bar_size=0x7f070002;
    public static final int abc_action_bar_stacked_max_height=0x7f070014;
    public static final int abc_action_bar_stacked_tab_max_width=0x7f070015;
    public static final int abc_action_bar_subtitle_bottom_margin_material=0x7f070016;
    public static final int abc_action_bar_subtitle_top_margin_material=0x7f070017;
    public static final int abc_action_button_min_height_material=0x7f070018;
    public static final int abc_action_button_min_width_material=0x7f070019;
    public static final int abc_action_button_min_width_overflow_material=0x7f07001a;
    /**
     * Entry 0 is still a valid ID, because the package and type bytes are set. No value in this
     * table is the int 0, which the platform treats as no resource.
     */
    public static final int abc_alert_dialog_button_bar_height=0x7f070000;
    public static final int abc_button_inset_horizontal_material=0x7f07001b;
    public static final int abc_button_inset_vertical_material=0x7f07001c;
    public static final int abc_button_padding_horizontal_material=0x7f07001d;
    public static final int abc_button_padding_vertical_material=0x7f07001e;
    public static final int abc_config_prefDialogWidth=0x7f070005;
    public static final int abc_control_corner_material=0x7f07001f;
    public static final int abc_control_inset_material=0x7f070020;
    public static final int abc_control_padding_material=0x7f070021;
    public static final int abc_dialog_fixed_height_major=0x7f070006;
    public static final int abc_dialog_fixed_height_minor=0x7f070007;
    public static final int abc_dialog_fixed_width_major=0x7f070008;
    public static final int abc_dialog_fixed_width_minor=0x7f070009;
    public static final int abc_dialog_list_padding_vertical_material=0x7f070022;
    public static final int abc_dialog_min_width_major=0x7f07000a;
    public static final int abc_dialog_min_width_minor=0x7f07000b;
    public static final int abc_dialog_padding_material=0x7f070023;
    public static final int abc_dialog_padding_top_material=0x7f070024;
    public static final int abc_disabled_alpha_material_dark=0x7f070025;
    public static final int abc_disabled_alpha_material_light=0x7f070026;
    public static final int abc_dropdownitem_icon_width=0x7f070027;
    public static final int abc_dropdownitem_text_padding_left=0x7f070028;
    public static final int abc_dropdownitem_text_padding_right=0x7f070029;
    public static final int abc_edit_text_inset_bottom_material=0x7f07002a;
    public static final int abc_edit_text_inset_horizontal_material=0x7f07002b;
    public static final int abc_edit_text_inset_top_material=0x7f07002c;
    public static final int abc_floating_window_z=0x7f07002d;
    public static final int abc_list_item_padding_horizontal_material=0x7f07002e;
    public static final int abc_panel_menu_list_width=0x7f07002f;
    public static final int abc_search_view_preferred_width=0x7f070030;
    public static final int abc_search_view_text_min_width=0x7f07000c;
    public static final int abc_seekbar_track_background_height_material=0x7f070031;
    public static final int abc_seekbar_track_progress_height_material=0x7f070032;
    public static final int abc_select_dialog_padding_start_material=0x7f070033;
    public static final int abc_switch_padding=0x7f070010;
    public static final int abc_text_size_body_1_material=0x7f070034;
    public static final int abc_text_size_body_2_material=0x7f070035;
    public static final int abc_text_size_button_material=0x7f070036;
    public static final int abc_text_size_caption_material=0x7f070037;
    public static final int abc_text_size_display_1_material=0x7f070038;
    public static final int abc_text_size_display_2_material=0x7f070039;
    public static final int abc_text_size_display_3_material=0x7f07003a;
    public static final int abc_text_size_display_4_material=0x7f07003b;
    public static final int abc_text_size_headline_material=0x7f07003c;
    public static final int abc_text_size_large_material=0x7f07003d;
    public static final int abc_text_size_medium_material=0x7f07003e;
    public static final int abc_text_size_menu_material=0x7f07003f;
    public static final int abc_text_size_small_material=0x7f070040;
    public static final int abc_text_size_subhead_material=0x7f070041;
    public static final int abc_text_size_subtitle_material_toolbar=0x7f070003;
    public static final int abc_text_size_title_material=0x7f070042;
    public static final int abc_text_size_title_material_toolbar=0x7f070004;
    public static final int circular_progress_border=0x7f070043;
    public static final int disabled_alpha_material_dark=0x7f070044;
    public static final int disabled_alpha_material_light=0x7f070045;
    public static final int highlight_alpha_material_colored=0x7f070046;
    public static final int highlight_alpha_material_dark=0x7f070047;
    public static final int highlight_alpha_material_light=0x7f070048;
    public static final int item_touch_helper_max_drag_scroll_per_frame=0x7f070049;
    public static final int md_action_corner_radius=0x7f07004a;
    public static final int md_bg_corner_radius=0x7f07004b;
    public static final int md_button_frame_vertical_padding=0x7f07004c;
    public static final int md_button_height=0x7f07004d;
    public static final int md_button_inset_horizontal=0x7f07004e;
    public static final int md_button_inset_vertical=0x7f07004f;
    public static final int md_button_min_width=0x7f070050;
    public static final int md_button_padding_frame_side=0x7f070051;
    public static final int md_button_padding_horizontal=0x7f070052;
    public static final int md_button_padding_horizontal_internalexternal=0x7f070053;
    public static final int md_button_padding_vertical=0x7f070054;
    public static final int md_button_textpadding_horizontal=0x7f070055;
    public static final int md_button_textsize=0x7f070056;
    public static final int md_content_padding_bottom=0x7f070057;
    public static final int md_content_padding_top=0x7f070058;
    public static final int md_content_textsize=0x7f070059;
    public static final int md_dialog_frame_margin=0x7f07005a;
    public static final int md_divider_height=0x7f07005b;
    public static final int md_icon_margin=0x7f07005c;
    public static final int md_icon_max_size=0x7f07005d;
    public static final int md_listitem_control_margin=0x7f07005e;
    public static final int md_listitem_height=0x7f07005f;
    public static final int md_listitem_margin_left=0x7f070060;
    public static final int md_listitem_textsize=0x7f070061;
    public static final int md_listitem_vertical_margin=0x7f070062;
    public static final int md_listitem_vertical_margin_choice=0x7f070063;
    public static final int md_neutral_button_margin=0x7f070064;
    public static final int md_notitle_vertical_padding=0x7f070065;
    public static final int md_simplelistitem_padding_top=0x7f070066;
    public static final int md_title_frame_margin_bottom=0x7f070067;
    public static final int md_title_frame_margin_bottom_less=0x7f070068;
    public static final int md_title_textsize=0x7f070069;
    public static final int notification_large_icon_height=0x7f07006a;
    public static final int notification_large_icon_width=0x7f07006b;
    /**
     * The entries run from 0x0000 to 0x006c with no gaps, 109 in all. Each number must stay unique
     * within this table, or two names would resolve to the same resource.
     */
    public static final int notification_subtext_size=0x7f07006c;
}
