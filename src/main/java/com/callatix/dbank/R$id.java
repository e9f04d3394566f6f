package com.callatix.dbank;

/**
 * Each field is the resource number of one view id declared in the app's layouts or menus. The
 * fields are static final int constants, so javac copies their values into every class that reads
 * them. Any change here only takes effect in callers after they are recompiled too.
 */
public final class R$id {

	/**
	 * Because every field is a compile-time constant, the fields can serve as case labels in a
	 * switch over a clicked view's id. Two labels can never collide, because each field holds a
	 * distinct entry index.
	 */
	public static final int action = 0x7f0b0106;
	public static final int action0 = 0x7f0b013f;
	public static final int action_bar = 0x7f0b0051;
	/**
	 * Lowest entry in this class: 0x7f0b0000 splits into package 0x7f, type 0x0b and entry 0. Ids
	 * used only by library widgets share this same numbering space with the app's own ids.
	 */
	public static final int action_bar_activity_content = 0x7f0b0000;
	public static final int action_bar_container = 0x7f0b0050;
	public static final int action_bar_root = 0x7f0b004c;
	public static final int action_bar_spinner = 0x7f0b0001;
	public static final int action_bar_subtitle = 0x7f0b0032;
	public static final int action_bar_title = 0x7f0b0031;
	public static final int action_context_bar = 0x7f0b0052;
	public static final int action_divider = 0x7f0b0143;
	public static final int action_menu_divider = 0x7f0b0002;
	public static final int action_menu_presenter = 0x7f0b0003;
	public static final int action_mode_bar = 0x7f0b004e;
	public static final int action_mode_bar_stub = 0x7f0b004d;
	public static final int action_mode_close_button = 0x7f0b0033;
	public static final int activity_chooser_view_content = 0x7f0b0034;
	public static final int add = 0x7f0b0020;
	public static final int alertTitle = 0x7f0b0040;
	public static final int always = 0x7f0b0021;
	public static final int back = 0x7f0b00af;
	public static final int base_content = 0x7f0b0061;
	public static final int base_titlebar = 0x7f0b0060;
	public static final int beginning = 0x7f0b001c;
	public static final int btleft = 0x7f0b0088;
	public static final int btnUpLoad = 0x7f0b0114;
	public static final int btn_add = 0x7f0b00d7;
	public static final int btn_addmore = 0x7f0b0096;
	public static final int btn_all = 0x7f0b00b5;
	public static final int btn_back = 0x7f0b010c;
	public static final int btn_cancel = 0x7f0b00a2;
	public static final int btn_changer = 0x7f0b015b;
	public static final int btn_cooper = 0x7f0b015a;
	public static final int btn_delete = 0x7f0b007f;
	public static final int btn_down = 0x7f0b007d;
	public static final int btn_get_code = 0x7f0b002e;
	public static final int btn_look = 0x7f0b0158;
	public static final int btn_more = 0x7f0b010a;
	public static final int btn_move = 0x7f0b007e;
	public static final int btn_next = 0x7f0b002f;
	public static final int btn_ok = 0x7f0b00a3;
	public static final int btn_rename = 0x7f0b0080;
	public static final int btn_reset = 0x7f0b00b3;
	public static final int btn_send = 0x7f0b00ac;
	public static final int btn_share = 0x7f0b007c;
	public static final int btn_up = 0x7f0b010f;
	public static final int btn_upload = 0x7f0b0159;
	public static final int btnadd = 0x7f0b014f;
	public static final int btnall = 0x7f0b0153;
	public static final int btnchoice = 0x7f0b0164;
	public static final int btnserch = 0x7f0b00fc;
	public static final int buttonDefaultNegative = 0x7f0b0139;
	public static final int buttonDefaultNeutral = 0x7f0b0138;
	public static final int buttonDefaultPositive = 0x7f0b013a;
	public static final int buttonPanel = 0x7f0b003b;
	public static final int cancel_action = 0x7f0b0140;
	public static final int center = 0x7f0b000a;
	/**
	 * cerate_ok must match the android:id spelling in its layout exactly. The generated field
	 * follows the resource name, not the intended word.
	 */
	public static final int cerate_ok = 0x7f0b00c6;
	public static final int change = 0x7f0b011b;
	/**
	 * checkBox (0x7f0b0118) and checkbox (0x7f0b0049) are two separate ids, because resource names
	 * are case-sensitive. Looking one up in a layout that declares only the other gives no view,
	 * and findViewById returns null.
	 */
	public static final int checkBox = 0x7f0b0118;
	/**
	 * This lower-case checkbox has its own entry, 0x49. Editing the attribute in a layout from one
	 * spelling to the other changes which field the code must use.
	 */
	public static final int checkbox = 0x7f0b0049;
	public static final int choice = 0x7f0b008e;
	public static final int chronometer = 0x7f0b0145;
	public static final int circular = 0x7f0b001e;
	public static final int collapseActionView = 0x7f0b0022;
	public static final int comment_body = 0x7f0b012b;
	public static final int comment_name = 0x7f0b012a;
	/**
	 * content (0x7f0b0131) is an id in this package. It is distinct from the platform's
	 * android.R.id.content, whose package byte is 0x01, not 0x7f.
	 */
	public static final int content = 0x7f0b0131;
	public static final int contentListView = 0x7f0b0136;
	public static final int contentListViewFrame = 0x7f0b0135;
	public static final int contentPanel = 0x7f0b0041;
	public static final int contentScrollView = 0x7f0b0130;
	public static final int control = 0x7f0b0137;
	public static final int creator = 0x7f0b0125;
	public static final int custom = 0x7f0b0047;
	public static final int customPanel = 0x7f0b0046;
	public static final int customViewFrame = 0x7f0b0133;
	public static final int date = 0x7f0b0127;
	public static final int decor_content_parent = 0x7f0b004f;
	public static final int default_activity_button = 0x7f0b0037;
	public static final int delete = 0x7f0b011d;
	public static final int disableHome = 0x7f0b0010;
	public static final int downLoadLayout = 0x7f0b0101;
	public static final int downloadList = 0x7f0b0108;
	public static final int edit_query = 0x7f0b0053;
	public static final int edt_clear = 0x7f0b00fb;
	public static final int edt_code = 0x7f0b002d;
	public static final int edt_input = 0x7f0b00ab;
	public static final int edt_phone = 0x7f0b002a;
	public static final int edt_psw = 0x7f0b0098;
	public static final int edt_psw_again = 0x7f0b0099;
	public static final int edt_url = 0x7f0b00b2;
	public static final int end = 0x7f0b000b;
	public static final int end_padder = 0x7f0b014a;
	public static final int etname = 0x7f0b0081;
	public static final int expand_activities_button = 0x7f0b0035;
	public static final int expanded_menu = 0x7f0b0048;
	public static final int file_icon = 0x7f0b0104;
	public static final int file_icon_member = 0x7f0b0128;
	public static final int file_name = 0x7f0b0090;
	public static final int files = 0x7f0b00a0;
	public static final int first = 0x7f0b0063;
	public static final int fl = 0x7f0b0117;
	public static final int flfragment = 0x7f0b0062;
	/**
	 * Field names are used as they stand, including spellings such as forgetpsw, serchresult and
	 * permisson. Renaming a field requires renaming the matching id in every layout that declares
	 * it, or the build will not regenerate it.
	 */
	public static final int forgetpsw = 0x7f0b0069;
	public static final int gridview_create = 0x7f0b00b9;
	public static final int grimages = 0x7f0b0112;
	public static final int group = 0x7f0b0165;
	/**
	 * home (0x7f0b0004) is likewise separate from the platform's android.R.id.home. A menu handler
	 * comparing against this field will not match an event that carries the platform id.
	 */
	public static final int home = 0x7f0b0004;
	public static final int homeAsUp = 0x7f0b0011;
	public static final int horizontal = 0x7f0b001f;
	public static final int icon = 0x7f0b0039;
	public static final int ifRoom = 0x7f0b0023;
	public static final int image = 0x7f0b0036;
	public static final int imageView = 0x7f0b002c;
	/**
	 * The imageViewN fields are independent ids. The digit in a name is not an offset from
	 * imageView, and the values are not in order: imageView2 is 0x7f0b015f while imageView3 is
	 * 0x7f0b0110.
	 */
	public static final int imageView2 = 0x7f0b015f;
	public static final int imageView3 = 0x7f0b0110;
	public static final int imageView4 = 0x7f0b00f5;
	public static final int imageView5 = 0x7f0b00f8;
	public static final int imageView6 = 0x7f0b00ce;
	public static final int imageView7 = 0x7f0b0092;
	public static final int imageView9 = 0x7f0b00ad;
	public static final int img = 0x7f0b00a6;
	public static final int img_checked = 0x7f0b0122;
	public static final int img_choicepath = 0x7f0b00df;
	public static final int img_clear_cache = 0x7f0b00e0;
	public static final int img_file = 0x7f0b0072;
	public static final int img_icon = 0x7f0b00cd;
	public static final int img_line_item = 0x7f0b012f;
	public static final int img_main = 0x7f0b0120;
	public static final int img_mask = 0x7f0b0121;
	public static final int img_media = 0x7f0b00f4;
	public static final int img_member = 0x7f0b0076;
	public static final int img_news = 0x7f0b006e;
	public static final int img_play = 0x7f0b00f0;
	public static final int img_set = 0x7f0b0079;
	public static final int img_show = 0x7f0b0123;
	public static final int img_tran = 0x7f0b00de;
	public static final int img_upload_item = 0x7f0b012d;
	public static final int img_viewpager = 0x7f0b00eb;
	public static final int imgbtn_add = 0x7f0b009a;
	public static final int imgbtn_back = 0x7f0b0028;
	public static final int imgbtn_clear = 0x7f0b00ff;
	public static final int imgbtn_more = 0x7f0b0107;
	public static final int info = 0x7f0b0149;
	public static final int item_grid = 0x7f0b011f;
	public static final int item_touch_helper_previous_elevation = 0x7f0b0005;
	public static final int iv_tab_activity = 0x7f0b00c9;
	public static final int iv_tab_friends = 0x7f0b00cb;
	public static final int ivbg = 0x7f0b0109;
	public static final int label = 0x7f0b013b;
	public static final int line1 = 0x7f0b0144;
	public static final int line3 = 0x7f0b0147;
	public static final int linearLayout = 0x7f0b008f;
	public static final int linearLayout2 = 0x7f0b0029;
	public static final int linearLayout3 = 0x7f0b008a;
	public static final int linearLayout4 = 0x7f0b00a1;
	public static final int listMode = 0x7f0b000d;
	public static final int listView = 0x7f0b0103;
	public static final int list_item = 0x7f0b0038;
	public static final int listview = 0x7f0b009d;
	public static final int listview_member = 0x7f0b00b7;
	public static final int listview_phone = 0x7f0b00e5;
	public static final int ll_person_about = 0x7f0b00e2;
	public static final int ll_person_score = 0x7f0b00d4;
	public static final int llbuttom = 0x7f0b006c;
	public static final int llbuttom2 = 0x7f0b007b;
	public static final int llemail = 0x7f0b0085;
	public static final int llpengyq = 0x7f0b0083;
	public static final int llqq = 0x7f0b0086;
	public static final int llqzone = 0x7f0b0087;
	public static final int llsms = 0x7f0b0084;
	public static final int lltitle = 0x7f0b00c7;
	public static final int llupLoad = 0x7f0b014e;
	public static final int llweix = 0x7f0b0082;
	public static final int lnt_btn = 0x7f0b00e7;
	public static final int lnt_camera = 0x7f0b015e;
	public static final int lnt_comment = 0x7f0b00e8;
	public static final int lnt_cooperate = 0x7f0b0154;
	public static final int lnt_description = 0x7f0b00ec;
	public static final int lnt_down = 0x7f0b00ea;
	public static final int lnt_file = 0x7f0b0071;
	public static final int lnt_from = 0x7f0b0150;
	public static final int lnt_image = 0x7f0b015d;
	public static final int lnt_login = 0x7f0b0066;
	public static final int lnt_member = 0x7f0b0075;
	public static final int lnt_multiselect = 0x7f0b0152;
	public static final int lnt_news = 0x7f0b006d;
	public static final int lnt_selection = 0x7f0b0155;
	public static final int lnt_set = 0x7f0b0078;
	public static final int lnt_share = 0x7f0b00e9;
	public static final int lnt_to = 0x7f0b0151;
	public static final int loading = 0x7f0b0116;
	public static final int login_frame = 0x7f0b0030;
	public static final int login_progressbar = 0x7f0b0067;
	public static final int login_txt = 0x7f0b0068;
	public static final int lv_dialog = 0x7f0b014b;
	public static final int main_framefragment = 0x7f0b006b;
	public static final int media_actions = 0x7f0b0142;
	public static final int middle = 0x7f0b001d;
	public static final int minMax = 0x7f0b0134;
	public static final int more = 0x7f0b0163;
	public static final int multiply = 0x7f0b0017;
	public static final int mypbc = 0x7f0b013d;
	public static final int name = 0x7f0b0105;
	public static final int never = 0x7f0b0024;
	public static final int none = 0x7f0b0012;
	public static final int normal = 0x7f0b000e;
	public static final int parentPanel = 0x7f0b003d;
	public static final int pbc_circular = 0x7f0b0124;
	public static final int pbpercent = 0x7f0b00db;
	public static final int pdf_view = 0x7f0b00fa;
	public static final int permisson = 0x7f0b011c;
	public static final int person_about = 0x7f0b00e3;
	public static final int person_exit = 0x7f0b00e4;
	public static final int person_score = 0x7f0b00e1;
	public static final int pop_layout = 0x7f0b014d;
	public static final int progress_bar = 0x7f0b0161;
	public static final int progress_circular = 0x7f0b0006;
	public static final int progress_horizontal = 0x7f0b0007;
	public static final int pull_to_refresh_head = 0x7f0b0160;
	/**
	 * radio (0x7f0b004b) and radioGroup (0x7f0b00ba) are not linked to radio0 to radio4 by their
	 * numbers. Only the layout nesting relates them.
	 */
	public static final int radio = 0x7f0b004b;
	/**
	 * radio0 to radio4 also occupy consecutive entries, 0xc0 to 0xc4. Like the textView group,
	 * they must each be referenced by name rather than by arithmetic, for example from a
	 * RadioGroup's checked id.
	 */
	public static final int radio0 = 0x7f0b00c0;
	public static final int radio1 = 0x7f0b00c1;
	public static final int radio2 = 0x7f0b00c2;
	public static final int radio3 = 0x7f0b00c3;
	public static final int radio4 = 0x7f0b00c4;
	public static final int radioGroup = 0x7f0b00ba;
	public static final int refreshable_view = 0x7f0b009c;
	/**
	 * relativeLayout and relativeLayout2 to relativeLayout12 are separate ids scattered across the
	 * range. For example, relativeLayout3 is 0x7f0b015c and relativeLayout4 is 0x7f0b0111.
	 */
	public static final int relativeLayout = 0x7f0b0027;
	public static final int relativeLayout10 = 0x7f0b00b4;
	public static final int relativeLayout11 = 0x7f0b00b6;
	public static final int relativeLayout12 = 0x7f0b00ae;
	public static final int relativeLayout2 = 0x7f0b002b;
	public static final int relativeLayout3 = 0x7f0b015c;
	public static final int relativeLayout4 = 0x7f0b0111;
	public static final int relativeLayout5 = 0x7f0b0113;
	public static final int relativeLayout6 = 0x7f0b010e;
	public static final int relativeLayout7 = 0x7f0b010b;
	public static final int relativeLayout8 = 0x7f0b0089;
	public static final int relativeLayout9 = 0x7f0b00aa;
	public static final int rlt_add = 0x7f0b008c;
	public static final int rlt_addmore = 0x7f0b0093;
	public static final int rlt_choicepath = 0x7f0b00cf;
	public static final int rlt_choicetarget = 0x7f0b009e;
	public static final int rlt_clear_cache = 0x7f0b00d2;
	public static final int rlt_comment = 0x7f0b0129;
	public static final int rlt_edit = 0x7f0b00a5;
	public static final int rlt_file = 0x7f0b0070;
	public static final int rlt_title = 0x7f0b00a4;
	public static final int rlt_tran_list = 0x7f0b00dd;
	public static final int rlt_videoview = 0x7f0b00ee;
	public static final int root = 0x7f0b0132;
	public static final int screen = 0x7f0b0018;
	public static final int scrollIndicatorDown = 0x7f0b0045;
	public static final int scrollIndicatorUp = 0x7f0b0042;
	public static final int scrollView = 0x7f0b0043;
	public static final int search_badge = 0x7f0b0055;
	public static final int search_bar = 0x7f0b0054;
	public static final int search_button = 0x7f0b0056;
	public static final int search_close_btn = 0x7f0b005b;
	public static final int search_edit_frame = 0x7f0b0057;
	public static final int search_go_btn = 0x7f0b005d;
	public static final int search_mag_icon = 0x7f0b0058;
	public static final int search_plate = 0x7f0b0059;
	public static final int search_src_text = 0x7f0b005a;
	public static final int search_voice_btn = 0x7f0b005e;
	public static final int seekBar = 0x7f0b00f1;
	public static final int select_dialog_listview = 0x7f0b005f;
	public static final int serchresult = 0x7f0b00fe;
	public static final int set_url = 0x7f0b006a;
	public static final int shortcut = 0x7f0b004a;
	public static final int showCustom = 0x7f0b0013;
	public static final int showHome = 0x7f0b0014;
	public static final int showTitle = 0x7f0b0015;
	public static final int show_bound = 0x7f0b011a;
	public static final int size = 0x7f0b012c;
	public static final int spacer = 0x7f0b003c;
	public static final int split_action_bar = 0x7f0b0008;
	public static final int src_atop = 0x7f0b0019;
	public static final int src_in = 0x7f0b001a;
	public static final int src_over = 0x7f0b001b;
	public static final int start = 0x7f0b000c;
	public static final int status_bar_latest_event_content = 0x7f0b0141;
	public static final int submit_area = 0x7f0b005c;
	public static final int sumresult = 0x7f0b00fd;
	public static final int surfaceView = 0x7f0b00ef;
	public static final int tabMode = 0x7f0b000f;
	public static final int text = 0x7f0b0148;
	public static final int text2 = 0x7f0b0146;
	public static final int textSpacerNoButtons = 0x7f0b0044;
	public static final int textView = 0x7f0b00d1;
	/**
	 * textView0 through textView4 happen to hold consecutive entries 0xbb to 0xbf. Code must not
	 * compute one from another, because a rebuild can break that run.
	 */
	public static final int textView0 = 0x7f0b00bb;
	public static final int textView1 = 0x7f0b00bc;
	/**
	 * textView10 (0x7f0b008b) sorts before textView2 by name but is unrelated to it by value.
	 * Field order in this class carries no meaning.
	 */
	public static final int textView10 = 0x7f0b008b;
	public static final int textView11 = 0x7f0b00da;
	public static final int textView12 = 0x7f0b00b8;
	public static final int textView14 = 0x7f0b0157;
	public static final int textView2 = 0x7f0b00bd;
	public static final int textView3 = 0x7f0b00be;
	public static final int textView4 = 0x7f0b00bf;
	public static final int textView5 = 0x7f0b010d;
	public static final int textView6 = 0x7f0b0094;
	public static final int textView7 = 0x7f0b00d3;
	public static final int textView8 = 0x7f0b0095;
	public static final int textView9 = 0x7f0b00d6;
	public static final int time = 0x7f0b0126;
	/**
	 * title is also a layout name (0x7f03007b). Both fields are plain ints, so passing this one
	 * where a layout is expected still compiles. It only fails at run time, when no layout
	 * resource matches 0x7f0b003a.
	 */
	public static final int title = 0x7f0b003a;
	public static final int titleFrame = 0x7f0b013c;
	public static final int title_template = 0x7f0b003f;
	public static final int topPanel = 0x7f0b003e;
	public static final int tv_tab_activity = 0x7f0b00c8;
	public static final int tv_tab_friends = 0x7f0b00ca;
	public static final int tv_text = 0x7f0b014c;
	public static final int tvsum = 0x7f0b00dc;
	public static final int tvtitle = 0x7f0b009f;
	public static final int txt_1 = 0x7f0b00b0;
	public static final int txt_2 = 0x7f0b00b1;
	public static final int txt_all = 0x7f0b0156;
	public static final int txt_bound = 0x7f0b00d9;
	public static final int txt_bounded = 0x7f0b0119;
	public static final int txt_comment = 0x7f0b011e;
	public static final int txt_creator = 0x7f0b00a7;
	public static final int txt_date = 0x7f0b00a8;
	public static final int txt_department = 0x7f0b00d5;
	public static final int txt_description = 0x7f0b00ed;
	public static final int txt_dialog = 0x7f0b013e;
	public static final int txt_email = 0x7f0b00d0;
	public static final int txt_file = 0x7f0b0073;
	public static final int txt_filename = 0x7f0b00f6;
	public static final int txt_icon = 0x7f0b008d;
	public static final int txt_input = 0x7f0b00c5;
	public static final int txt_member = 0x7f0b0077;
	public static final int txt_msg = 0x7f0b0097;
	public static final int txt_news = 0x7f0b006f;
	public static final int txt_phone = 0x7f0b0091;
	public static final int txt_red_potion = 0x7f0b0074;
	public static final int txt_set = 0x7f0b007a;
	public static final int txt_size = 0x7f0b00a9;
	public static final int txt_size_time = 0x7f0b00f7;
	public static final int txt_time = 0x7f0b00f2;
	public static final int txt_title = 0x7f0b009b;
	public static final int txt_total = 0x7f0b00f3;
	public static final int txt_touxiang = 0x7f0b00d8;
	public static final int txt_upload_item = 0x7f0b012e;
	public static final int txt_warn = 0x7f0b00f9;
	/**
	 * This block of common and update ids belongs to views inside their own layouts, such as
	 * umeng_update_dialog. A lookup for them only finds a view when that layout is the one
	 * inflated.
	 */
	public static final int umeng_common_icon_view = 0x7f0b0166;
	public static final int umeng_common_notification = 0x7f0b016a;
	public static final int umeng_common_notification_controller = 0x7f0b0167;
	public static final int umeng_common_progress_bar = 0x7f0b016d;
	public static final int umeng_common_progress_text = 0x7f0b016c;
	public static final int umeng_common_rich_notification_cancel = 0x7f0b0169;
	public static final int umeng_common_rich_notification_continue = 0x7f0b0168;
	public static final int umeng_common_title = 0x7f0b016b;
	public static final int umeng_update_content = 0x7f0b0171;
	public static final int umeng_update_frame = 0x7f0b016e;
	public static final int umeng_update_id_cancel = 0x7f0b0174;
	public static final int umeng_update_id_check = 0x7f0b0172;
	public static final int umeng_update_id_close = 0x7f0b0170;
	public static final int umeng_update_id_ignore = 0x7f0b0175;
	public static final int umeng_update_id_ok = 0x7f0b0173;
	public static final int umeng_update_wifi_indicator = 0x7f0b016f;
	public static final int up = 0x7f0b0009;
	public static final int upLoadLayout = 0x7f0b0100;
	public static final int updated_at = 0x7f0b0162;
	public static final int uploadList = 0x7f0b0115;
	public static final int useLogo = 0x7f0b0016;
	public static final int username = 0x7f0b0064;
	public static final int userpassword = 0x7f0b0065;
	public static final int vPager = 0x7f0b00cc;
	/**
	 * Highest entry in this class: 0x0176 is 374. With 375 fields starting at entry 0, the indices
	 * run from 0 to 374. The same name also exists in R$layout as 0x7f030080. That value has a
	 * different type byte, so the two never compare equal.
	 */
	public static final int video_surface = 0x7f0b0176;
	public static final int viewpager = 0x7f0b0102;
	public static final int web_read = 0x7f0b00e6;
	public static final int withText = 0x7f0b0025;
	public static final int wrap_content = 0x7f0b0026;
}
