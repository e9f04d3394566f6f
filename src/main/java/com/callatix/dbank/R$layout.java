package com.callatix.dbank;

/**
 * Layout resources, type byte 0x03. The fields are passed to setContentView or
 * LayoutInflater.inflate. An id from R$id is also an int and compiles in the same place, but it
 * does not resolve as a layout at run time.
 */
public final class R$layout {

	/**
	 * Here the entries follow name order. a_forget_psw is entry 0 (0x7f030000) and what_new_two is
	 * entry 132 (0x7f030084), for 133 fields in all.
	 */
	public static final int a_forget_psw = 0x7f030000;
	public static final int a_login = 0x7f030001;
	public static final int abc_action_bar_title_item = 0x7f030002;
	public static final int abc_action_bar_up_container = 0x7f030003;
	public static final int abc_action_bar_view_list_nav_layout = 0x7f030004;
	public static final int abc_action_menu_item_layout = 0x7f030005;
	public static final int abc_action_menu_layout = 0x7f030006;
	public static final int abc_action_mode_bar = 0x7f030007;
	public static final int abc_action_mode_close_item_material = 0x7f030008;
	public static final int abc_activity_chooser_view = 0x7f030009;
	public static final int abc_activity_chooser_view_list_item = 0x7f03000a;
	public static final int abc_alert_dialog_button_bar_material = 0x7f03000b;
	public static final int abc_alert_dialog_material = 0x7f03000c;
	public static final int abc_dialog_title_material = 0x7f03000d;
	public static final int abc_expanded_menu_layout = 0x7f03000e;
	public static final int abc_list_menu_item_checkbox = 0x7f03000f;
	public static final int abc_list_menu_item_icon = 0x7f030010;
	public static final int abc_list_menu_item_layout = 0x7f030011;
	public static final int abc_list_menu_item_radio = 0x7f030012;
	public static final int abc_popup_menu_item_layout = 0x7f030013;
	public static final int abc_screen_content_include = 0x7f030014;
	public static final int abc_screen_simple = 0x7f030015;
	public static final int abc_screen_simple_overlay_action_mode = 0x7f030016;
	public static final int abc_screen_toolbar = 0x7f030017;
	public static final int abc_search_dropdown_item_icons_2line = 0x7f030018;
	public static final int abc_search_view = 0x7f030019;
	public static final int abc_select_dialog_material = 0x7f03001a;
	public static final int activity_base = 0x7f03001b;
	public static final int activity_file = 0x7f03001c;
	public static final int activity_lead = 0x7f03001d;
	public static final int activity_login = 0x7f03001e;
	public static final int activity_main = 0x7f03001f;
	public static final int activity_splash = 0x7f030020;
	public static final int dialog_rename = 0x7f030021;
	public static final int dialog_share = 0x7f030022;
	public static final int f_about = 0x7f030023;
	public static final int f_add_member = 0x7f030024;
	public static final int f_add_more_member = 0x7f030025;
	public static final int f_change_psw = 0x7f030026;
	public static final int f_check_cooperate = 0x7f030027;
	public static final int f_choicetarget = 0x7f030028;
	public static final int f_comment = 0x7f030029;
	public static final int f_config_url = 0x7f03002a;
	public static final int f_cooperate_add = 0x7f03002b;
	public static final int f_creat_cooperate = 0x7f03002c;
	public static final int f_emai = 0x7f03002d;
	public static final int f_fp_uplaod = 0x7f03002e;
	public static final int f_member_detail = 0x7f03002f;
	public static final int f_member_main = 0x7f030030;
	public static final int f_msg_main = 0x7f030031;
	public static final int f_person = 0x7f030032;
	public static final int f_phone = 0x7f030033;
	public static final int f_readhtml = 0x7f030034;
	public static final int f_readimage = 0x7f030035;
	public static final int f_readmedia = 0x7f030036;
	public static final int f_readother = 0x7f030037;
	public static final int f_readpdf = 0x7f030038;
	public static final int f_search = 0x7f030039;
	public static final int f_transport = 0x7f03003a;
	public static final int fragment_allimage = 0x7f03003b;
	public static final int fragment_allimage_item = 0x7f03003c;
	public static final int fragment_childfiles = 0x7f03003d;
	public static final int fragment_download = 0x7f03003e;
	public static final int fragment_file_main = 0x7f03003f;
	public static final int fragment_fileexplorer = 0x7f030040;
	public static final int fragment_from_to = 0x7f030041;
	public static final int fragment_images = 0x7f030042;
	public static final int fragment_upload = 0x7f030043;
	public static final int image_detail_fragment = 0x7f030044;
	public static final int imagevideo_item = 0x7f030045;
	public static final int item_add_cooperate = 0x7f030046;
	public static final int item_check_cooperate = 0x7f030047;
	public static final int item_choice_sd = 0x7f030048;
	public static final int item_comment = 0x7f030049;
	public static final int item_create_cooperate = 0x7f03004a;
	public static final int item_grid = 0x7f03004b;
	public static final int item_img_pager = 0x7f03004c;
	public static final int item_main_fodder = 0x7f03004d;
	public static final int item_member = 0x7f03004e;
	public static final int item_msg_comment = 0x7f03004f;
	public static final int item_msg_main = 0x7f030050;
	public static final int item_phone = 0x7f030051;
	public static final int item_search = 0x7f030052;
	public static final int item_up_files = 0x7f030053;
	public static final int item_upload = 0x7f030054;
	public static final int item_upload_choice = 0x7f030055;
	public static final int md_dialog_basic = 0x7f030056;
	public static final int md_dialog_custom = 0x7f030057;
	public static final int md_dialog_input = 0x7f030058;
	public static final int md_dialog_list = 0x7f030059;
	public static final int md_dialog_progress = 0x7f03005a;
	public static final int md_dialog_progress_indeterminate = 0x7f03005b;
	public static final int md_dialog_progress_indeterminate_horizontal = 0x7f03005c;
	public static final int md_listitem = 0x7f03005d;
	public static final int md_listitem_multichoice = 0x7f03005e;
	public static final int md_listitem_singlechoice = 0x7f03005f;
	public static final int md_stub_actionbuttons = 0x7f030060;
	public static final int md_stub_progress = 0x7f030061;
	public static final int md_stub_progress_indeterminate = 0x7f030062;
	public static final int md_stub_progress_indeterminate_horizontal = 0x7f030063;
	public static final int md_stub_titleframe = 0x7f030064;
	public static final int md_stub_titleframe_lesspadding = 0x7f030065;
	public static final int myprogressdialog = 0x7f030066;
	public static final int notification_media_action = 0x7f030067;
	public static final int notification_media_cancel_action = 0x7f030068;
	public static final int notification_template_big_media = 0x7f030069;
	public static final int notification_template_big_media_narrow = 0x7f03006a;
	public static final int notification_template_lines = 0x7f03006b;
	public static final int notification_template_media = 0x7f03006c;
	public static final int notification_template_part_chronometer = 0x7f03006d;
	public static final int notification_template_part_time = 0x7f03006e;
	public static final int popupwindow_order = 0x7f03006f;
	public static final int popupwindow_order_txt = 0x7f030070;
	public static final int popwindow_add = 0x7f030071;
	public static final int popwindow_more = 0x7f030072;
	public static final int popwindow_more_child = 0x7f030073;
	public static final int popwindow_permisson = 0x7f030074;
	public static final int popwindow_upload = 0x7f030075;
	public static final int pull_to_refresh = 0x7f030076;
	public static final int select_dialog_item_material = 0x7f030077;
	public static final int select_dialog_multichoice_material = 0x7f030078;
	public static final int select_dialog_singlechoice_material = 0x7f030079;
	public static final int support_simple_spinner_dropdown_item = 0x7f03007a;
	/**
	 * title is also an id in R$id (0x7f0b003a). Passing R$id.title to inflate compiles but finds
	 * no layout, because that value carries type byte 0x0b.
	 */
	public static final int title = 0x7f03007b;
	public static final int titlebar_main = 0x7f03007c;
	public static final int trasport_group = 0x7f03007d;
	public static final int umeng_common_download_notification = 0x7f03007e;
	public static final int umeng_update_dialog = 0x7f03007f;
	/**
	 * video_surface is also an id in R$id (0x7f0b0176). The layout and the id are unrelated
	 * numbers that share only a name.
	 */
	public static final int video_surface = 0x7f030080;
	/**
	 * The four what_new screens are numbered by name order: four, one, three, two (0x81 to 0x84).
	 * Code that pages through them must list them explicitly rather than step through the values.
	 */
	public static final int what_new_four = 0x7f030081;
	public static final int what_new_one = 0x7f030082;
	public static final int what_new_three = 0x7f030083;
	public static final int what_new_two = 0x7f030084;
}
