package com.callatix.dbank;

/**
 * Resource IDs for drawables, read through calls such as getDrawable or setImageResource. They use
 * the same 0xPPTTEEEE layout with type byte 0x02, so 0x7f020048 is entry 0x48, which is 72.
 * Because the values are constants copied into every class that reads them, changing one means
 * rebuilding all of those classes.
 */
public final class R$drawable {
    /**
     * Names are sorted alphabetically, and the IDs mostly rise with them, but that is not a rule;
     * notification_template_icon_bg breaks it. Look each ID up by its field name. Adding an offset
     * to one ID to reach a "next" drawable has nothing here to support it.
     */
    public static final int a_click_background=0x7f020000;
    public static final int a_click_background_color=0x7f020001;
    public static final int abc_ab_share_pack_mtrl_alpha=0x7f020002;
    public static final int abc_action_bar_item_background_material=0x7f020003;
    public static final int abc_btn_borderless_material=0x7f020004;
    public static final int abc_btn_check_material=0x7f020005;
    /**
     * Suffixes such as _000 and _015 are part of the name only. They do not map to the ID's low
     * bits: _000 is 0x7f020006 and _015 is 0x7f020007.
     */
    public static final int abc_btn_check_to_on_mtrl_000=0x7f020006;
    public static final int abc_btn_check_to_on_mtrl_015=0x7f020007;
    public static final int abc_btn_colored_material=0x7f020008;
    public static final int abc_btn_default_mtrl_shape=0x7f020009;
    public static final int abc_btn_radio_material=0x7f02000a;
    public static final int abc_btn_radio_to_on_mtrl_000=0x7f02000b;
    public static final int abc_btn_radio_to_on_mtrl_015=0x7f02000c;
    public static final int abc_btn_rating_star_off_mtrl_alpha=0x7f02000d;
    public static final int abc_btn_rating_star_on_mtrl_alpha=0x7f02000e;
    public static final int abc_btn_switch_to_on_mtrl_00001=0x7f02000f;
    public static final int abc_btn_switch_to_on_mtrl_00012=0x7f020010;
    public static final int abc_cab_background_internal_bg=0x7f020011;
    public static final int abc_cab_background_top_material=0x7f020012;
    public static final int abc_cab_background_top_mtrl_alpha=0x7f020013;
    public static final int abc_control_background_material=0x7f020014;
    public static final int abc_dialog_material_background_dark=0x7f020015;
    public static final int abc_dialog_material_background_light=0x7f020016;
    public static final int abc_edit_text_material=0x7f020017;
    public static final int abc_ic_ab_back_mtrl_am_alpha=0x7f020018;
    public static final int abc_ic_clear_mtrl_alpha=0x7f020019;
    public static final int abc_ic_commit_search_api_mtrl_alpha=0x7f02001a;
    public static final int abc_ic_go_search_api_mtrl_alpha=0x7f02001b;
    public static final int abc_ic_menu_copy_mtrl_am_alpha=0x7f02001c;
    public static final int abc_ic_menu_cut_mtrl_alpha=0x7f02001d;
    public static final int abc_ic_menu_moreoverflow_mtrl_alpha=0x7f02001e;
    public static final int abc_ic_menu_paste_mtrl_am_alpha=0x7f02001f;
    public static final int abc_ic_menu_selectall_mtrl_alpha=0x7f020020;
    public static final int abc_ic_menu_share_mtrl_alpha=0x7f020021;
    public static final int abc_ic_search_api_mtrl_alpha=0x7f020022;
    public static final int abc_ic_voice_search_api_mtrl_alpha=0x7f020023;
    public static final int abc_item_background_holo_dark=0x7f020024;
    public static final int abc_item_background_holo_light=0x7f020025;
    public static final int abc_list_divider_mtrl_alpha=0x7f020026;
    public static final int abc_list_focused_holo=0x7f020027;
    public static final int abc_list_longpressed_holo=0x7f020028;
    public static final int abc_list_pressed_holo_dark=0x7f020029;
    public static final int abc_list_pressed_holo_light=0x7f02002a;
    public static final int abc_list_selector_background_transition_holo_dark=0x7f02002b;
    public static final int abc_list_selector_background_transition_holo_light=0x7f02002c;
    public static final int abc_list_selector_disabled_holo_dark=0x7f02002d;
    public static final int abc_list_selector_disabled_holo_light=0x7f02002e;
    public static final int abc_list_selector_holo_dark=0x7f02002f;
    public static final int abc_list_selector_holo_light=0x7f020030;
    public static final int abc_menu_hardkey_panel_mtrl_mult=0x7f020031;
    public static final int abc_popup_background_mtrl_mult=0x7f020032;
    public static final int abc_ratingbar_full_material=0x7f020033;
    public static final int abc_scrubber_control_off_mtrl_alpha=0x7f020034;
    public static final int abc_scrubber_control_to_pressed_mtrl_000=0x7f020035;
    public static final int abc_scrubber_control_to_pressed_mtrl_005=0x7f020036;
    public static final int abc_scrubber_primary_mtrl_alpha=0x7f020037;
    public static final int abc_scrubber_track_mtrl_alpha=0x7f020038;
    public static final int abc_seekbar_thumb_material=0x7f020039;
    public static final int abc_seekbar_track_material=0x7f02003a;
    public static final int abc_spinner_mtrl_am_alpha=0x7f02003b;
    public static final int abc_spinner_textfield_background_material=0x7f02003c;
    public static final int abc_switch_thumb_material=0x7f02003d;
    public static final int abc_switch_track_mtrl_alpha=0x7f02003e;
    public static final int abc_tab_indicator_material=0x7f02003f;
    public static final int abc_tab_indicator_mtrl_alpha=0x7f020040;
    public static final int abc_text_cursor_material=0x7f020041;
    public static final int abc_textfield_activated_mtrl_alpha=0x7f020042;
    public static final int abc_textfield_default_mtrl_alpha=0x7f020043;
    public static final int abc_textfield_search_activated_mtrl_alpha=0x7f020044;
    public static final int abc_textfield_search_default_mtrl_alpha=0x7f020045;
    public static final int abc_textfield_search_material=0x7f020046;
    public static final int about_bg=0x7f020047;
    public static final int add=0x7f020048;
    public static final int arrow=0x7f020049;
    public static final int bg_edittext=0x7f02004a;
    public static final int bg_edittext_create_cooperate=0x7f02004b;
    public static final int bg_f5_bottom_line=0x7f02004c;
    public static final int bg_f9_top_line=0x7f02004d;
    public static final int bg_f9_two_line=0x7f02004e;
    public static final int bg_radiobtn=0x7f02004f;
    public static final int bg_set_quit=0x7f020050;
    public static final int bg_white_top_line=0x7f020051;
    public static final int boder=0x7f020052;
    public static final int bottom_foder=0x7f020053;
    public static final int btnadd=0x7f020054;
    public static final int btnall=0x7f020055;
    public static final int btnback=0x7f020056;
    public static final int btncoo=0x7f020057;
    public static final int btndel=0x7f020058;
    public static final int btndelete=0x7f020059;
    public static final int btnfoder=0x7f02005a;
    public static final int btnpub=0x7f02005b;
    public static final int btnsearch=0x7f02005c;
    public static final int btnset=0x7f02005d;
    public static final int btntrp=0x7f02005e;
    public static final int btnuplaod=0x7f02005f;
    public static final int camera=0x7f020060;
    public static final int checked=0x7f020061;
    public static final int choice=0x7f020062;
    public static final int click=0x7f020063;
    public static final int comment_blue=0x7f020064;
    public static final int comment_grey=0x7f020065;
    public static final int comment_white=0x7f020066;
    public static final int cooperate_grey=0x7f020067;
    public static final int del=0x7f020068;
    public static final int del_on=0x7f020069;
    public static final int delete_white=0x7f02006a;
    public static final int dialog_bg=0x7f02006b;
    public static final int dialog_et=0x7f02006c;
    public static final int dialog_ok_n=0x7f02006d;
    public static final int dialog_ok_p=0x7f02006e;
    public static final int dialog_share_bg=0x7f02006f;
    public static final int dialogcancel=0x7f020070;
    public static final int dialogok=0x7f020071;
    public static final int down_blue=0x7f020072;
    public static final int down_white=0x7f020073;
    public static final int drawable_cancel=0x7f020074;
    public static final int drawable_copy=0x7f020075;
    public static final int drawable_delete=0x7f020076;
    public static final int drawable_move=0x7f020077;
    public static final int drawable_rename=0x7f020078;
    public static final int f_delete=0x7f020079;
    public static final int f_down=0x7f02007a;
    public static final int f_move=0x7f02007b;
    public static final int f_rename=0x7f02007c;
    public static final int f_share=0x7f02007d;
    public static final int fab_label_background=0x7f02007e;
    public static final int file=0x7f02007f;
    public static final int file_cannot_preview=0x7f020080;
    public static final int file_from=0x7f020081;
    public static final int file_more=0x7f020082;
    public static final int file_other=0x7f020083;
    public static final int file_selected=0x7f020084;
    public static final int file_selection=0x7f020085;
    public static final int file_to=0x7f020086;
    public static final int forget_code_icon=0x7f020087;
    public static final int forget_phone_icon=0x7f020088;
    public static final int forget_psw_icon=0x7f020089;
    public static final int friends_sends_pictures_no=0x7f02008a;
    public static final int grid_camera=0x7f02008b;
    public static final int grid_checked=0x7f02008c;
    public static final int grid_file=0x7f02008d;
    public static final int grid_image=0x7f02008e;
    public static final int grid_video=0x7f02008f;
    public static final int grouplist_item_bg_normal=0x7f020090;
    public static final int ic_add_white_36dp=0x7f020091;
    /**
     * The icon_ fields cover a fixed list of file types, with icon_default as the one generic
     * entry in the set. A file type outside the list has no field of its own, so any lookup keyed
     * by type has to handle that case itself.
     */
    public static final int icon_ai=0x7f020092;
    public static final int icon_apk=0x7f020093;
    public static final int icon_asp=0x7f020094;
    public static final int icon_c=0x7f020095;
    public static final int icon_cad=0x7f020096;
    public static final int icon_cdr=0x7f020097;
    public static final int icon_chm=0x7f020098;
    public static final int icon_css=0x7f020099;
    public static final int icon_default=0x7f02009a;
    public static final int icon_dll=0x7f02009b;
    public static final int icon_doc=0x7f02009c;
    public static final int icon_eps=0x7f02009d;
    public static final int icon_exe=0x7f02009e;
    public static final int icon_fla=0x7f02009f;
    public static final int icon_flv=0x7f0200a0;
    public static final int icon_folder=0x7f0200a1;
    public static final int icon_folder_i=0x7f0200a2;
    public static final int icon_folder_other=0x7f0200a3;
    public static final int icon_form=0x7f0200a4;
    public static final int icon_htm=0x7f0200a5;
    public static final int icon_html=0x7f0200a6;
    public static final int icon_idf=0x7f0200a7;
    public static final int icon_image=0x7f0200a8;
    public static final int icon_ipa=0x7f0200a9;
    public static final int icon_iso=0x7f0200aa;
    public static final int icon_jsp=0x7f0200ab;
    public static final int icon_music=0x7f0200ac;
    public static final int icon_pdf=0x7f0200ad;
    public static final int icon_php=0x7f0200ae;
    public static final int icon_ppt=0x7f0200af;
    public static final int icon_psd=0x7f0200b0;
    public static final int icon_rar=0x7f0200b1;
    public static final int icon_swf=0x7f0200b2;
    public static final int icon_txt=0x7f0200b3;
    public static final int icon_video=0x7f0200b4;
    public static final int icon_xls=0x7f0200b5;
    public static final int icon_xml=0x7f0200b6;
    public static final int icon_zip=0x7f0200b7;
    public static final int image_default=0x7f0200b8;
    public static final int img_create_coop=0x7f0200b9;
    public static final int jiantou=0x7f0200ba;
    public static final int launcher=0x7f0200bb;
    /**
     * leader1 to leader4 are four separate IDs that are consecutive, running from 0xbc to 0xbf. A
     * loop that builds them by adding 1, 2 or 3 to leader1 would break as soon as a drawable whose
     * name sorts between them is added.
     */
    public static final int leader1=0x7f0200bc;
    public static final int leader2=0x7f0200bd;
    public static final int leader3=0x7f0200be;
    public static final int leader4=0x7f0200bf;
    public static final int login=0x7f0200c0;
    public static final int login_normal=0x7f0200c1;
    public static final int login_pass=0x7f0200c2;
    public static final int login_press=0x7f0200c3;
    public static final int login_user=0x7f0200c4;
    public static final int logo=0x7f0200c5;
    public static final int logo_btn_bg_blue=0x7f0200c6;
    public static final int logo_btn_bg_grey=0x7f0200c7;
    public static final int logo_btn_bg_white=0x7f0200c8;
    public static final int logo_input_bg=0x7f0200c9;
    public static final int main_btn_bg=0x7f0200ca;
    public static final int main_btn_home_nornal=0x7f0200cb;
    public static final int maintitlecenter=0x7f0200cc;
    public static final int md_btn_selected=0x7f0200cd;
    public static final int md_btn_selected_dark=0x7f0200ce;
    public static final int md_btn_selector=0x7f0200cf;
    public static final int md_btn_selector_dark=0x7f0200d0;
    public static final int md_btn_selector_ripple=0x7f0200d1;
    public static final int md_btn_selector_ripple_dark=0x7f0200d2;
    public static final int md_btn_shape=0x7f0200d3;
    public static final int md_item_selected=0x7f0200d4;
    public static final int md_item_selected_dark=0x7f0200d5;
    public static final int md_selector=0x7f0200d6;
    public static final int md_selector_dark=0x7f0200d7;
    public static final int md_transparent=0x7f0200d8;
    public static final int member=0x7f0200d9;
    public static final int member_detail_two=0x7f0200da;
    public static final int member_icon=0x7f0200db;
    public static final int member_selected=0x7f0200dc;
    public static final int more=0x7f0200dd;
    public static final int msg_member_icon=0x7f0200de;
    public static final int msg_red_potion=0x7f0200df;
    public static final int myprogressbar_bg=0x7f0200e0;
    public static final int news=0x7f0200e1;
    public static final int news_selected=0x7f0200e2;
    /**
     * This entry is 0x0123, which is 291 and the highest index in the table, although its name
     * sorts between news_selected and pause. The next field by name, pause, is 0x00e3, which is
     * 227. The other entries fill 0x0000 to 0x0122 without holes, giving 292 drawables in all.
     */
    public static final int notification_template_icon_bg=0x7f020123;
    public static final int pause=0x7f0200e3;
    public static final int person_tx=0x7f0200e4;
    public static final int play=0x7f0200e5;
    public static final int play_big=0x7f0200e6;
    public static final int popwindow_bg=0x7f0200e7;
    public static final int progress_blue=0x7f0200e8;
    public static final int serch=0x7f0200e9;
    public static final int serch_cancel=0x7f0200ea;
    public static final int server_address_link=0x7f0200eb;
    public static final int set=0x7f0200ec;
    public static final int set_about=0x7f0200ed;
    public static final int set_boxpro_scoring=0x7f0200ee;
    public static final int set_cache=0x7f0200ef;
    public static final int set_default_path=0x7f0200f0;
    public static final int set_selected=0x7f0200f1;
    public static final int set_transfe_list=0x7f0200f2;
    public static final int set_wifi=0x7f0200f3;
    public static final int share_blue=0x7f0200f4;
    public static final int share_email=0x7f0200f5;
    public static final int share_icon=0x7f0200f6;
    public static final int share_link=0x7f0200f7;
    public static final int share_pengy=0x7f0200f8;
    public static final int share_qq=0x7f0200f9;
    public static final int share_qzone=0x7f0200fa;
    public static final int share_sms=0x7f0200fb;
    public static final int share_weibo=0x7f0200fc;
    public static final int share_weix=0x7f0200fd;
    public static final int share_white=0x7f0200fe;
    public static final int splash=0x7f0200ff;
    public static final int tb_munion_icon=0x7f020100;
    public static final int tb_munion_item_selector=0x7f020101;
    public static final int tiyan=0x7f020102;
    public static final int transport_bg=0x7f020103;
    public static final int transport_bgon=0x7f020104;
    public static final int transportatnull=0x7f020105;
    /**
     * Fields with this prefix share the same type byte and number range as every other drawable
     * here. There is exactly one field per name, so a second drawable with a clashing name could
     * not receive an ID of its own.
     */
    public static final int umeng_common_gradient_green=0x7f020106;
    public static final int umeng_common_gradient_orange=0x7f020107;
    public static final int umeng_common_gradient_red=0x7f020108;
    public static final int umeng_update_btn_check_off_focused_holo_light=0x7f020109;
    public static final int umeng_update_btn_check_off_holo_light=0x7f02010a;
    public static final int umeng_update_btn_check_off_pressed_holo_light=0x7f02010b;
    public static final int umeng_update_btn_check_on_focused_holo_light=0x7f02010c;
    public static final int umeng_update_btn_check_on_holo_light=0x7f02010d;
    public static final int umeng_update_btn_check_on_pressed_holo_light=0x7f02010e;
    public static final int umeng_update_button_cancel_bg_focused=0x7f02010f;
    public static final int umeng_update_button_cancel_bg_normal=0x7f020110;
    public static final int umeng_update_button_cancel_bg_selector=0x7f020111;
    public static final int umeng_update_button_cancel_bg_tap=0x7f020112;
    public static final int umeng_update_button_check_selector=0x7f020113;
    public static final int umeng_update_button_close_bg_selector=0x7f020114;
    public static final int umeng_update_button_ok_bg_focused=0x7f020115;
    public static final int umeng_update_button_ok_bg_normal=0x7f020116;
    public static final int umeng_update_button_ok_bg_selector=0x7f020117;
    public static final int umeng_update_button_ok_bg_tap=0x7f020118;
    public static final int umeng_update_close_bg_normal=0x7f020119;
    public static final int umeng_update_close_bg_tap=0x7f02011a;
    public static final int umeng_update_dialog_bg=0x7f02011b;
    public static final int umeng_update_title_bg=0x7f02011c;
    public static final int umeng_update_wifi_disable=0x7f02011d;
    public static final int unchecked=0x7f02011e;
    public static final int up_btn_bg_blue=0x7f02011f;
    public static final int up_btn_bg_grey=0x7f020120;
    public static final int update_blue=0x7f020121;
    /**
     * IDs are assigned afresh each time resources are built and can shift when drawables are
     * added, removed or renamed. Keep them inside the running app and never persist them, for
     * example in saved files or preferences. Store the resource name instead when something must
     * outlive a build.
     */
    public static final int update_white=0x7f020122;
}
