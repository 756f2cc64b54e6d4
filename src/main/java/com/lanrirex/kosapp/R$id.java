package com.lanrirex.kosapp;

/**
 * Each constant is the int id of one resource name, and its value must match the resource table
 * packaged with the app. Code that uses these ids (for example findViewById) only works when the
 * same number appears in both places. Since every field is a public static final int with a
 * literal value, Java copies the number into each class that reads it, and a class compiled
 * against an older value keeps that value. Any change here needs every dependent class rebuilt in
 * the same build. Otherwise views are looked up by the wrong id, and findViewById returns null or
 * some other view.
 */
public final class R$id {
    /**
     * Ids use the packed 0xPPTTEEEE layout: package byte, type byte, then a 16-bit entry index.
     * 2131230720 is 0x7F080000, which is package 0x7F, type 0x08, entry 0. Every value in this
     * class shares the 0x7F08 prefix, so only the low 16 bits differ. With a top byte of 0x7F the
     * int stays positive. A package byte of 0x80 or above would turn negative.
     */
    public static final int ALT = 2131230720;
    /**
     * Entries are consecutive with no gaps. Each constant is exactly one more than the one before
     * it. Inserting or removing a name therefore moves every later value by one, not just the one
     * touched.
     */
    public static final int BOTTOM_END = 2131230721;
    public static final int BOTTOM_START = 2131230722;
    public static final int BaseQuickAdapter_databinding_support = 2131230723;
    public static final int BaseQuickAdapter_dragging_support = 2131230724;
    public static final int BaseQuickAdapter_swiping_support = 2131230725;
    public static final int BaseQuickAdapter_viewholder_support = 2131230726;
    public static final int CCW = 2131230727;
    public static final int CTRL = 2131230728;
    public static final int CW = 2131230729;
    public static final int FUNCTION = 2131230730;
    public static final int FixedBehind = 2131230731;
    public static final int FixedFront = 2131230732;
    public static final int FrameLayout = 2131230733;
    public static final int META = 2131230734;
    public static final int MatchLayout = 2131230735;
    public static final int NO_DEBUG = 2131230736;
    /**
     * Names are case sensitive. None here (entry 0x11) and none further down (2131231192, entry
     * 0x1D8) are two separate ids with different numbers. A reference to one never resolves to the
     * other.
     */
    public static final int None = 2131230737;
    public static final int Roller = 2131230738;
    public static final int SHIFT = 2131230739;
    public static final int SHOW_ALL = 2131230740;
    public static final int SHOW_PATH = 2131230741;
    public static final int SHOW_PROGRESS = 2131230742;
    public static final int SYM = 2131230743;
    /**
     * Scale (2131230744) and scale (2131231293) are likewise distinct entries. Editing or renaming
     * one leaves the other's value and users unaffected.
     */
    public static final int Scale = 2131230744;
    public static final int SeekBar = 2131230745;
    public static final int Spinner = 2131230746;
    public static final int TOP_END = 2131230747;
    public static final int TOP_START = 2131230748;
    public static final int Translate = 2131230749;
    /**
     * Order follows plain character codes, not dictionary order. Every name starting with an
     * uppercase letter sorts before any starting with lowercase, so aSwitch only begins after
     * Translate. Its value 2131230750 is 0x7F08001E, entry 30, which is its position counted from
     * ALT at 0.
     */
    public static final int aSwitch = 2131230750;
    public static final int abnormalBtn = 2131230751;
    public static final int abnormalIv = 2131230752;
    public static final int abnormalLayout = 2131230753;
    public static final int abnormalTv = 2131230754;
    public static final int accelerate = 2131230755;
    public static final int accessibility_action_clickable_span = 2131230756;
    /**
     * These 32 ids, suffixes 0 to 31, are sorted as text, not as numbers. So _0, _1, _10 … _19
     * come before _2. The numeric suffix cannot be turned into a value by adding it to the first
     * id of the block.
     */
    public static final int accessibility_custom_action_0 = 2131230757;
    public static final int accessibility_custom_action_1 = 2131230758;
    /**
     * Example of the text ordering: _10 is 2131230759, ten lower than _2 at 2131230769, even
     * though 10 is larger than 2. Any loop that indexes this block must use the constants
     * themselves, not arithmetic on the suffix.
     */
    public static final int accessibility_custom_action_10 = 2131230759;
    public static final int accessibility_custom_action_11 = 2131230760;
    public static final int accessibility_custom_action_12 = 2131230761;
    public static final int accessibility_custom_action_13 = 2131230762;
    public static final int accessibility_custom_action_14 = 2131230763;
    public static final int accessibility_custom_action_15 = 2131230764;
    public static final int accessibility_custom_action_16 = 2131230765;
    public static final int accessibility_custom_action_17 = 2131230766;
    public static final int accessibility_custom_action_18 = 2131230767;
    public static final int accessibility_custom_action_19 = 2131230768;
    /**
     * _2 follows _19, so the run from _2 to _9 is interleaved with _20 to _31. Adding a suffix of
     * 32 or more would slot it between existing entries and shift every value from that point on.
     */
    public static final int accessibility_custom_action_2 = 2131230769;
    public static final int accessibility_custom_action_20 = 2131230770;
    public static final int accessibility_custom_action_21 = 2131230771;
    public static final int accessibility_custom_action_22 = 2131230772;
    public static final int accessibility_custom_action_23 = 2131230773;
    public static final int accessibility_custom_action_24 = 2131230774;
    public static final int accessibility_custom_action_25 = 2131230775;
    public static final int accessibility_custom_action_26 = 2131230776;
    public static final int accessibility_custom_action_27 = 2131230777;
    public static final int accessibility_custom_action_28 = 2131230778;
    public static final int accessibility_custom_action_29 = 2131230779;
    public static final int accessibility_custom_action_3 = 2131230780;
    public static final int accessibility_custom_action_30 = 2131230781;
    public static final int accessibility_custom_action_31 = 2131230782;
    public static final int accessibility_custom_action_4 = 2131230783;
    public static final int accessibility_custom_action_5 = 2131230784;
    public static final int accessibility_custom_action_6 = 2131230785;
    public static final int accessibility_custom_action_7 = 2131230786;
    public static final int accessibility_custom_action_8 = 2131230787;
    public static final int accessibility_custom_action_9 = 2131230788;
    /**
     * A lowercase name that shares a prefix with others sorts shortest first, so action precedes
     * action0 and action_bar. Names joined by an underscore sort after a bare digit suffix because
     * '0' is below '_' in character order.
     */
    public static final int action = 2131230789;
    public static final int action0 = 2131230790;
    public static final int action_bar = 2131230791;
    public static final int action_bar_activity_content = 2131230792;
    public static final int action_bar_container = 2131230793;
    public static final int action_bar_root = 2131230794;
    public static final int action_bar_spinner = 2131230795;
    public static final int action_bar_subtitle = 2131230796;
    public static final int action_bar_title = 2131230797;
    public static final int action_container = 2131230798;
    public static final int action_context_bar = 2131230799;
    public static final int action_divider = 2131230800;
    public static final int action_image = 2131230801;
    public static final int action_menu_divider = 2131230802;
    public static final int action_menu_presenter = 2131230803;
    public static final int action_mode_bar = 2131230804;
    public static final int action_mode_bar_stub = 2131230805;
    public static final int action_mode_close_button = 2131230806;
    public static final int action_text = 2131230807;
    public static final int actions = 2131230808;
    public static final int activity_chooser_view_content = 2131230809;
    public static final int ad_full_id = 2131230810;
    public static final int ad_small_id = 2131230811;
    public static final int ad_time = 2131230812;
    public static final int add = 2131230813;
    public static final int agentweb_webview_id = 2131230814;
    public static final int alertTitle = 2131230815;
    public static final int aligned = 2131230816;
    public static final int all = 2131230817;
    public static final int allsize_textview = 2131230818;
    public static final int always = 2131230819;
    public static final int animateToEnd = 2131230820;
    public static final int animateToStart = 2131230821;
    public static final int app_video_brightness = 2131230822;
    public static final int app_video_brightness_box = 2131230823;
    public static final int app_video_brightness_icon = 2131230824;
    public static final int application = 2131230825;
    public static final int appsize_textview = 2131230826;
    public static final int asConfigured = 2131230827;
    public static final int async = 2131230828;
    public static final int auto = 2131230829;
    public static final int autoComplete = 2131230830;
    public static final int autoCompleteToEnd = 2131230831;
    public static final int autoCompleteToStart = 2131230832;
    public static final int auto_focus = 2131230833;
    public static final int automatic = 2131230834;
    public static final int back = 2131230835;
    public static final int back_tiny = 2131230836;
    public static final int barrier = 2131230837;
    public static final int baseline = 2131230838;
    public static final int bc_notagain = 2131230839;
    public static final int beginOnFirstDraw = 2131230840;
    public static final int beginning = 2131230841;
    public static final int bgaqrcode_camera_preview = 2131230842;
    public static final int blocking = 2131230843;
    public static final int bnvMain = 2131230844;
    public static final int bold = 2131230845;
    public static final int bottom = 2131230846;
    public static final int bottom_progressbar = 2131230847;
    public static final int bottom_seekbar = 2131230848;
    public static final int bounce = 2131230849;
    public static final int btnCancel = 2131230850;
    public static final int btnClose = 2131230851;
    public static final int btnCode = 2131230852;
    public static final int btnDigCancel = 2131230853;
    public static final int btnDigOk = 2131230854;
    public static final int btnOpen = 2131230855;
    public static final int btnPlay0 = 2131230856;
    public static final int btnSubmit = 2131230857;
    public static final int btnSure = 2131230858;
    public static final int btn_clear = 2131230859;
    public static final int btn_show_pwd = 2131230860;
    public static final int buttonPanel = 2131230861;
    public static final int cache_measures = 2131230862;
    public static final int cancel_action = 2131230863;
    public static final int cancel_bg = 2131230864;
    public static final int cancel_button = 2131230865;
    public static final int cancel_imageview = 2131230866;
    public static final int cbCollection = 2131230867;
    public static final int cbPrivacy = 2131230868;
    public static final int center = 2131230869;
    public static final int centerCrop = 2131230870;
    public static final int center_horizontal = 2131230871;
    public static final int center_vertical = 2131230872;
    public static final int chain = 2131230873;
    public static final int chains = 2131230874;
    public static final int checkbox = 2131230875;
    public static final int checked = 2131230876;
    public static final int chip = 2131230877;
    public static final int chip1 = 2131230878;
    public static final int chip2 = 2131230879;
    public static final int chip3 = 2131230880;
    public static final int chip_group = 2131230881;
    public static final int chronometer = 2131230882;
    public static final int clear_text = 2131230883;
    public static final int clip_horizontal = 2131230884;
    public static final int clip_vertical = 2131230885;
    public static final int cloudserver = 2131230886;
    public static final int collapseActionView = 2131230887;
    public static final int confirm_button = 2131230888;
    public static final int container = 2131230889;
    public static final int content = 2131230890;
    public static final int contentPanel = 2131230891;
    public static final int content_container = 2131230892;
    public static final int content_layout = 2131230893;
    public static final int content_textview = 2131230894;
    public static final int control_ll = 2131230895;
    public static final int coolRefreshView = 2131230896;
    public static final int coordinator = 2131230897;
    public static final int cos = 2131230898;
    public static final int current = 2131230899;
    public static final int custom = 2131230900;
    public static final int customPanel = 2131230901;
    public static final int customRefreshHeader = 2131230902;
    public static final int cut = 2131230903;
    public static final int date_picker_actions = 2131230904;
    public static final int day = 2131230905;
    public static final int decelerate = 2131230906;
    public static final int decelerateAndComplete = 2131230907;
    /**
     * Each of these fields is a constant expression, so it is allowed as a case label in a switch
     * statement. Two constants in one switch can never collide because no two fields here share a
     * value. That guarantee holds only while every value in the class stays unique.
     */
    public static final int decode = 2131230908;
    public static final int decode_failed = 2131230909;
    public static final int decode_succeeded = 2131230910;
    public static final int decor_content_parent = 2131230911;
    public static final int default_activity_button = 2131230912;
    public static final int default_bg = 2131230913;
    public static final int deltaRelative = 2131230914;
    public static final int dependency_ordering = 2131230915;
    public static final int describe_tv = 2131230916;
    public static final int design_bottom_sheet = 2131230917;
    public static final int design_menu_item_action_area = 2131230918;
    public static final int design_menu_item_action_area_stub = 2131230919;
    public static final int design_menu_item_text = 2131230920;
    public static final int design_navigation_view = 2131230921;
    public static final int devId = 2131230922;
    public static final int device_wifi_signal = 2131230923;
    public static final int devicelist = 2131230924;
    public static final int dialog_button = 2131230925;
    public static final int dimensions = 2131230926;
    public static final int direct = 2131230927;
    public static final int disableHome = 2131230928;
    public static final int disablePostScroll = 2131230929;
    public static final int disableScroll = 2131230930;
    public static final int divider = 2131230931;
    public static final int dlg_btn = 2131230932;
    public static final int dlg_content_item_text = 2131230933;
    public static final int dlg_content_list = 2131230934;
    public static final int dlg_content_tip = 2131230935;
    public static final int dlg_msg1 = 2131230936;
    public static final int dlg_msg2 = 2131230937;
    public static final int dlg_subtitle = 2131230938;
    public static final int dlg_title = 2131230939;
    public static final int dlg_top_line = 2131230940;
    public static final int dlg_top_rl = 2131230941;
    public static final int dlg_top_title = 2131230942;
    public static final int download_info_progress = 2131230943;
    public static final int dragDown = 2131230944;
    public static final int dragEnd = 2131230945;
    public static final int dragLeft = 2131230946;
    public static final int dragRight = 2131230947;
    public static final int dragStart = 2131230948;
    public static final int dragUp = 2131230949;
    public static final int draweeView = 2131230950;
    public static final int dropdown_menu = 2131230951;
    public static final int duration_image_tip = 2131230952;
    public static final int duration_progressbar = 2131230953;
    public static final int easeIn = 2131230954;
    public static final int easeInOut = 2131230955;
    public static final int easeOut = 2131230956;
    public static final int editInputPass = 2131230957;
    public static final int edit_query = 2131230958;
    public static final int enable_service_text = 2131230959;
    public static final int encode_failed = 2131230960;
    public static final int encode_succeeded = 2131230961;
    public static final int end = 2131230962;
    public static final int end_padder = 2131230963;
    public static final int enterAlways = 2131230964;
    public static final int enterAlwaysCollapsed = 2131230965;
    public static final int etAccount = 2131230966;
    public static final int etPws = 2131230967;
    public static final int etRemark = 2131230968;
    public static final int etSerialNumberOrIp = 2131230969;
    public static final int etUser = 2131230970;
    public static final int et_account_pwd = 2131230971;
    public static final int et_account_username = 2131230972;
    public static final int et_code = 2131230973;
    public static final int et_input = 2131230974;
    public static final int et_pwd = 2131230975;
    public static final int ex_header = 2131230976;
    public static final int exitUntilCollapsed = 2131230977;
    public static final int exo_artwork = 2131230978;
    public static final int exo_buffering = 2131230979;
    public static final int exo_content_frame = 2131230980;
    public static final int exo_controller = 2131230981;
    public static final int exo_controller_placeholder = 2131230982;
    public static final int exo_duration = 2131230983;
    public static final int exo_error_message = 2131230984;
    public static final int exo_ffwd = 2131230985;
    public static final int exo_next = 2131230986;
    public static final int exo_overlay = 2131230987;
    public static final int exo_pause = 2131230988;
    public static final int exo_play = 2131230989;
    public static final int exo_position = 2131230990;
    public static final int exo_prev = 2131230991;
    public static final int exo_progress = 2131230992;
    public static final int exo_repeat_toggle = 2131230993;
    public static final int exo_rew = 2131230994;
    public static final int exo_shuffle = 2131230995;
    public static final int exo_shutter = 2131230996;
    public static final int exo_subtitles = 2131230997;
    public static final int exo_track_selection_view = 2131230998;
    /**
     * The value crosses from 2131230999 to 2131231000 here with no jump in the entry index. The
     * decimal rollover has no meaning, because only the hexadecimal entry field counts.
     */
    public static final int expand_activities_button = 2131230999;
    public static final int expanded_menu = 2131231000;
    public static final int fade = 2131231001;
    public static final int fill = 2131231002;
    public static final int fill_horizontal = 2131231003;
    public static final int fill_vertical = 2131231004;
    public static final int filled = 2131231005;
    public static final int fit = 2131231006;
    public static final int fitCenter = 2131231007;
    public static final int fitToContents = 2131231008;
    public static final int fitXY = 2131231009;
    public static final int fixed = 2131231010;
    public static final int fixed_height = 2131231011;
    public static final int fixed_width = 2131231012;
    public static final int fl_extra_surface = 2131231013;
    public static final int fl_monitor_surface = 2131231014;
    public static final int flip = 2131231015;
    public static final int floating = 2131231016;
    public static final int forever = 2131231017;
    public static final int full_id = 2131231018;
    public static final int fullscreen = 2131231019;
    public static final int ghost_view = 2131231020;
    public static final int ghost_view_holder = 2131231021;
    public static final int gone = 2131231022;
    public static final int graph = 2131231023;
    public static final int graph_wrap = 2131231024;
    public static final int group_divider = 2131231025;
    public static final int grouping = 2131231026;
    public static final int groups = 2131231027;
    public static final int guideline = 2131231028;
    public static final int guideline1 = 2131231029;
    public static final int gvImages = 2131231030;
    public static final int hardware = 2131231031;
    public static final int hideable = 2131231032;
    public static final int hms_message_text = 2131231033;
    public static final int hms_progress_bar = 2131231034;
    public static final int hms_progress_text = 2131231035;
    public static final int home = 2131231036;
    public static final int homeAsUp = 2131231037;
    public static final int honorRequest = 2131231038;
    public static final int horizontal = 2131231039;
    public static final int hour = 2131231040;
    public static final int icon = 2131231041;
    public static final int icon_group = 2131231042;
    public static final int ifRoom = 2131231043;
    public static final int ignore = 2131231044;
    public static final int ignoreRequest = 2131231045;
    public static final int image = 2131231046;
    public static final int imageView = 2131231047;
    public static final int imageView1 = 2131231048;
    public static final int imageview_expandedImage = 2131231049;
    public static final int imageview_nodeImage = 2131231050;
    public static final int img = 2131231051;
    public static final int imgBack = 2131231052;
    public static final int imgBottom = 2131231053;
    public static final int imgCanUpdate = 2131231054;
    public static final int imgFinish = 2131231055;
    public static final int imgFullBack = 2131231056;
    public static final int imgGuid = 2131231057;
    public static final int imgLast = 2131231058;
    public static final int imgLastFull = 2131231059;
    public static final int imgLoading = 2131231060;
    public static final int imgNext = 2131231061;
    public static final int imgNextFull = 2131231062;
    public static final int imgNorUsing = 2131231063;
    public static final int imgPause = 2131231064;
    public static final int imgRefresh = 2131231065;
    public static final int imgRefreshFull = 2131231066;
    public static final int imgShare = 2131231067;
    public static final int imgStopStart = 2131231068;
    public static final int imgStopStartFull = 2131231069;
    public static final int imgTop = 2131231070;
    public static final int img_line = 2131231071;
    public static final int indicator = 2131231072;
    public static final int info = 2131231073;
    public static final int inside = 2131231074;
    public static final int invisible = 2131231075;
    public static final int italic = 2131231076;
    /**
     * Like every field here, this is a plain int with no link back to its name at run time.
     * Resources.getResourceEntryName is needed to turn the number back into text when debugging.
     */
    public static final int item_touch_helper_previous_elevation = 2131231077;
    public static final int ivIcon = 2131231078;
    public static final int ivIconLeft = 2131231079;
    public static final int ivIconRight = 2131231080;
    public static final int iv_arrow = 2131231081;
    public static final int iv_dialog_divider_1 = 2131231082;
    public static final int iv_file_list_fast_play = 2131231083;
    public static final int iv_file_list_normal_play = 2131231084;
    public static final int iv_file_list_play_state = 2131231085;
    public static final int iv_file_list_slow_play = 2131231086;
    public static final int iv_left = 2131231087;
    public static final int iv_loading = 2131231088;
    public static final int iv_qr_code = 2131231089;
    public static final int iv_test = 2131231090;
    public static final int jumpToEnd = 2131231091;
    public static final int jumpToStart = 2131231092;
    public static final int jump_ad = 2131231093;
    public static final int ktFullscreen = 2131231094;
    public static final int labeled = 2131231095;
    public static final int largeLabel = 2131231096;
    public static final int launch_product_query = 2131231097;
    public static final int layout = 2131231098;
    public static final int layoutPlayWnd = 2131231099;
    public static final int layoutRoot = 2131231100;
    public static final int layoutState = 2131231101;
    public static final int layout_bottom = 2131231102;
    public static final int layout_top = 2131231103;
    public static final int left = 2131231104;
    public static final int left_title_tv = 2131231105;
    public static final int line = 2131231106;
    public static final int line1 = 2131231107;
    public static final int line2 = 2131231108;
    public static final int line3 = 2131231109;
    public static final int linear = 2131231110;
    public static final int linearLayout = 2131231111;
    public static final int listMode = 2131231112;
    public static final int list_dev_ability = 2131231113;
    public static final int list_icon = 2131231114;
    public static final int list_item = 2131231115;
    public static final int list_right = 2131231116;
    public static final int list_tv = 2131231117;
    public static final int ll = 2131231118;
    public static final int llBottom = 2131231119;
    public static final int llPlay0 = 2131231120;
    public static final int llUpdate = 2131231121;
    public static final int ll_code = 2131231122;
    public static final int ll_content = 2131231123;
    public static final int ll_dialog = 2131231124;
    public static final int ll_left = 2131231125;
    public static final int ll_right = 2131231126;
    public static final int load_more_load_complete_view = 2131231127;
    public static final int load_more_load_end_view = 2131231128;
    public static final int load_more_load_fail_view = 2131231129;
    public static final int load_more_loading_view = 2131231130;
    public static final int loading = 2131231131;
    public static final int loading_icsee = 2131231132;
    public static final int loading_lottie = 2131231133;
    public static final int loading_progress = 2131231134;
    public static final int loading_text = 2131231135;
    public static final int lock_screen = 2131231136;
    public static final int login_page_btn_login = 2131231137;
    public static final int lottie_layer_name = 2131231138;
    public static final int lsi_dev_info = 2131231139;
    public static final int lsi_item_info = 2131231140;
    public static final int main_activity_bottom_menu_rl = 2131231141;
    public static final int main_layout = 2131231142;
    public static final int mainframe_error_container_id = 2131231143;
    public static final int mainframe_error_viewsub_id = 2131231144;
    public static final int masked = 2131231145;
    public static final int match_league_roung_item_ll = 2131231146;
    public static final int media = 2131231147;
    public static final int media_actions = 2131231148;
    public static final int menu_right = 2131231149;
    public static final int message = 2131231150;
    public static final int middle = 2131231151;
    public static final int min = 2131231152;
    public static final int mine = 2131231153;
    public static final int mini = 2131231154;
    public static final int month = 2131231155;
    public static final int month_grid = 2131231156;
    public static final int month_navigation_bar = 2131231157;
    public static final int month_navigation_fragment_toggle = 2131231158;
    public static final int month_navigation_next = 2131231159;
    public static final int month_navigation_previous = 2131231160;
    public static final int month_title = 2131231161;
    public static final int motion_base = 2131231162;
    public static final int mtrl_calendar_day_selector_frame = 2131231163;
    public static final int mtrl_calendar_days_of_week = 2131231164;
    public static final int mtrl_calendar_frame = 2131231165;
    public static final int mtrl_calendar_main_pane = 2131231166;
    public static final int mtrl_calendar_months = 2131231167;
    public static final int mtrl_calendar_selection_frame = 2131231168;
    public static final int mtrl_calendar_text_input_frame = 2131231169;
    public static final int mtrl_calendar_year_selector_frame = 2131231170;
    public static final int mtrl_card_checked_layer_id = 2131231171;
    public static final int mtrl_child_content_container = 2131231172;
    public static final int mtrl_internal_children_alpha_tag = 2131231173;
    public static final int mtrl_motion_snapshot_view = 2131231174;
    public static final int mtrl_picker_fullscreen = 2131231175;
    public static final int mtrl_picker_header = 2131231176;
    public static final int mtrl_picker_header_selection_text = 2131231177;
    public static final int mtrl_picker_header_title_and_selection = 2131231178;
    public static final int mtrl_picker_header_toggle = 2131231179;
    public static final int mtrl_picker_text_input_date = 2131231180;
    public static final int mtrl_picker_text_input_range_end = 2131231181;
    public static final int mtrl_picker_text_input_range_start = 2131231182;
    public static final int mtrl_picker_title_text = 2131231183;
    public static final int multiply = 2131231184;
    public static final int nagative_button = 2131231185;
    public static final int nagative_button_overlay = 2131231186;
    public static final int name_layout = 2131231187;
    public static final int name_textview = 2131231188;
    public static final int navigation_header_container = 2131231189;
    public static final int never = 2131231190;
    public static final int noScroll = 2131231191;
    public static final int none = 2131231192;
    public static final int normal = 2131231193;
    public static final int notification_background = 2131231194;
    public static final int notification_main_column = 2131231195;
    public static final int notification_main_column_container = 2131231196;
    public static final int np__decrement = 2131231197;
    public static final int np__increment = 2131231198;
    public static final int np__numberpicker_input = 2131231199;
    public static final int numerPicker_ll = 2131231200;
    public static final int numpicker_Mo = 2131231201;
    public static final int numpicker_d = 2131231202;
    public static final int numpicker_h = 2131231203;
    public static final int numpicker_m = 2131231204;
    public static final int numpicker_rl = 2131231205;
    public static final int numpicker_y = 2131231206;
    public static final int off = 2131231207;
    public static final int on = 2131231208;
    public static final int one = 2131231209;
    public static final int option_lv = 2131231210;
    public static final int options1 = 2131231211;
    public static final int options2 = 2131231212;
    public static final int options3 = 2131231213;
    public static final int optionspicker = 2131231214;
    public static final int outline = 2131231215;
    public static final int outmost_container = 2131231216;
    public static final int packed = 2131231217;
    public static final int parallax = 2131231218;
    public static final int parent = 2131231219;
    public static final int parentPanel = 2131231220;
    public static final int parentRelative = 2131231221;
    public static final int parent_matrix = 2131231222;
    public static final int password_error_tip = 2131231223;
    public static final int password_toggle = 2131231224;
    public static final int path = 2131231225;
    public static final int pathRelative = 2131231226;
    public static final int pb = 2131231227;
    public static final int peekHeight = 2131231228;
    public static final int percent = 2131231229;
    public static final int personal = 2131231230;
    public static final int phoneCode = 2131231231;
    public static final int pin = 2131231232;
    public static final int playStream = 2131231233;
    public static final int play_iv = 2131231234;
    public static final int position = 2131231235;
    public static final int positive_button = 2131231236;
    public static final int positive_button_overlay = 2131231237;
    public static final int postLayout = 2131231238;
    public static final int preview_layout = 2131231239;
    public static final int progress = 2131231240;
    public static final int progressBar1 = 2131231241;
    public static final int progress_circular = 2131231242;
    public static final int progress_horizontal = 2131231243;
    public static final int quit = 2131231244;
    public static final int radio = 2131231245;
    public static final int ratio = 2131231246;
    public static final int rectangles = 2131231247;
    public static final int recyclerView = 2131231248;
    public static final int recyclerViewNvr = 2131231249;
    public static final int recyclerViewPopu = 2131231250;
    public static final int refreshView = 2131231251;
    public static final int restart = 2131231252;
    public static final int restart_preview = 2131231253;
    public static final int return_scan_result = 2131231254;
    public static final int reverse = 2131231255;
    public static final int reverseSawtooth = 2131231256;
    public static final int right = 2131231257;
    public static final int right_icon = 2131231258;
    public static final int right_side = 2131231259;
    public static final int ripple = 2131231260;
    public static final int rlAll = 2131231261;
    public static final int rlButton = 2131231262;
    public static final int rlDefault = 2131231263;
    public static final int rlFullBottom = 2131231264;
    public static final int rlImg = 2131231265;
    public static final int rlLoading = 2131231266;
    public static final int rlMainContainer = 2131231267;
    public static final int rlPause = 2131231268;
    public static final int rlPlay = 2131231269;
    public static final int rlPlayer = 2131231270;
    public static final int rlRealTimeBtn = 2131231271;
    public static final int rlScaleRule = 2131231272;
    public static final int rlStopStartFull = 2131231273;
    public static final int rlTimeEnd = 2131231274;
    public static final int rlTitle = 2131231275;
    public static final int rlTitleTop = 2131231276;
    public static final int rlTop = 2131231277;
    public static final int rl_dialog = 2131231278;
    public static final int rl_dialog_negative = 2131231279;
    public static final int rl_dialog_positive = 2131231280;
    public static final int round = 2131231281;
    public static final int round1 = 2131231282;
    public static final int round2 = 2131231283;
    public static final int rounded = 2131231284;
    /**
     * Keys in the 0x7F range meet the View.setTag(int, Object) rule that the key be an application
     * resource id. That method rejects keys whose top byte is below 2. A hand-picked small integer
     * used in place of a constant from this class would fail that check and throw
     * IllegalArgumentException.
     */
    public static final int row_index_key = 2131231285;
    public static final int rv_dev_ability = 2131231286;
    public static final int rv_dev_list = 2131231287;
    public static final int rv_item_list = 2131231288;
    public static final int rv_topbar = 2131231289;
    public static final int save_non_transition_alpha = 2131231290;
    public static final int save_overlay_view = 2131231291;
    public static final int sawtooth = 2131231292;
    public static final int scale = 2131231293;
    public static final int scannerBack = 2131231294;
    public static final int screen = 2131231295;
    public static final int scroll = 2131231296;
    public static final int scrollIndicatorDown = 2131231297;
    public static final int scrollIndicatorUp = 2131231298;
    public static final int scrollView = 2131231299;
    public static final int scroll_layout = 2131231300;
    public static final int scrollable = 2131231301;
    public static final int search_badge = 2131231302;
    public static final int search_bar = 2131231303;
    public static final int search_book_contents_failed = 2131231304;
    public static final int search_book_contents_succeeded = 2131231305;
    public static final int search_button = 2131231306;
    public static final int search_close_btn = 2131231307;
    public static final int search_edit_frame = 2131231308;
    public static final int search_go_btn = 2131231309;
    public static final int search_mag_icon = 2131231310;
    public static final int search_plate = 2131231311;
    public static final int search_src_text = 2131231312;
    public static final int search_voice_btn = 2131231313;
    public static final int second = 2131231314;
    public static final int seekbar_left_iv = 2131231315;
    public static final int seekbar_left_tv = 2131231316;
    public static final int seekbar_right_iv = 2131231317;
    public static final int seekbar_right_tv = 2131231318;
    public static final int select_dialog_listview = 2131231319;
    public static final int selected = 2131231320;
    public static final int selected_view = 2131231321;
    public static final int service = 2131231322;
    public static final int shortcut = 2131231323;
    public static final int showCustom = 2131231324;
    public static final int showHome = 2131231325;
    public static final int showTitle = 2131231326;
    public static final int show_photo_iv = 2131231327;
    public static final int sin = 2131231328;
    public static final int size_layout = 2131231329;
    public static final int skipCollapsed = 2131231330;
    public static final int slide = 2131231331;
    public static final int smallLabel = 2131231332;
    public static final int small_close = 2131231333;
    public static final int small_id = 2131231334;
    public static final int smarkLayout = 2131231335;
    public static final int snackbar_action = 2131231336;
    public static final int snackbar_text = 2131231337;
    public static final int snap = 2131231338;
    public static final int snapMargins = 2131231339;
    public static final int software = 2131231340;
    public static final int spacer = 2131231341;
    public static final int spinner_ssi = 2131231342;
    public static final int spline = 2131231343;
    public static final int split = 2131231344;
    public static final int split_action_bar = 2131231345;
    public static final int spread = 2131231346;
    public static final int spread_inside = 2131231347;
    public static final int square = 2131231348;
    public static final int squareProgressBar1 = 2131231349;
    public static final int src_atop = 2131231350;
    public static final int src_in = 2131231351;
    public static final int src_over = 2131231352;
    public static final int ssi_line = 2131231353;
    public static final int standard = 2131231354;
    public static final int start = 2131231355;
    public static final int startHorizontal = 2131231356;
    public static final int startVertical = 2131231357;
    public static final int staticLayout = 2131231358;
    public static final int staticPostLayout = 2131231359;
    public static final int status_bar_latest_event_content = 2131231360;
    public static final int stop = 2131231361;
    public static final int stretch = 2131231362;
    public static final int submenuarrow = 2131231363;
    public static final int submit_area = 2131231364;
    public static final int surface_container = 2131231365;
    public static final int surface_view = 2131231366;
    public static final int switch_flashlight = 2131231367;
    public static final int switch_photo = 2131231368;
    public static final int tab = 2131231369;
    public static final int tabMode = 2131231370;
    /**
     * The tag_ names follow the same rule as every other field. Their values are ordinary entries
     * in the 0x7F08 range, chosen by sort position and not by any meaning in the name. Renaming
     * one changes the positions and values of the entries between its old and new place.
     */
    public static final int tag_accessibility_actions = 2131231371;
    public static final int tag_accessibility_clickable_spans = 2131231372;
    public static final int tag_accessibility_heading = 2131231373;
    public static final int tag_accessibility_pane_title = 2131231374;
    public static final int tag_screen_reader_focusable = 2131231375;
    public static final int tag_transition_group = 2131231376;
    public static final int tag_unhandled_key_event_manager = 2131231377;
    public static final int tag_unhandled_key_listeners = 2131231378;
    public static final int test_checkbox_android_button_tint = 2131231379;
    public static final int test_checkbox_app_button_tint = 2131231380;
    public static final int test_radiobutton_android_button_tint = 2131231381;
    public static final int test_radiobutton_app_button_tint = 2131231382;
    public static final int text = 2131231383;
    public static final int text2 = 2131231384;
    public static final int textEnd = 2131231385;
    public static final int textSpacerNoButtons = 2131231386;
    public static final int textSpacerNoTitle = 2131231387;
    public static final int textStart = 2131231388;
    public static final int textView1 = 2131231389;
    public static final int text_input_end_icon = 2131231390;
    public static final int text_input_start_icon = 2131231391;
    public static final int textinput_counter = 2131231392;
    public static final int textinput_error = 2131231393;
    public static final int textinput_helper_text = 2131231394;
    public static final int textinput_placeholder = 2131231395;
    public static final int textinput_prefix_text = 2131231396;
    public static final int textinput_suffix_text = 2131231397;
    public static final int texture_view = 2131231398;
    public static final int textview_nodeDescription = 2131231399;
    public static final int third_app_dl_progress_text = 2131231400;
    public static final int third_app_dl_progressbar = 2131231401;
    public static final int third_app_warn_text = 2131231402;
    public static final int thumb = 2131231403;
    public static final int thumbImage = 2131231404;
    public static final int time = 2131231405;
    public static final int timeRule = 2131231406;
    public static final int timepicker = 2131231407;
    public static final int timepicker_rl = 2131231408;
    public static final int title = 2131231409;
    public static final int titleDividerNoCustom = 2131231410;
    public static final int titleLayout = 2131231411;
    public static final int titleTop = 2131231412;
    public static final int title_template = 2131231413;
    public static final int toggle = 2131231414;
    public static final int toolbar = 2131231415;
    public static final int top = 2131231416;
    public static final int topPanel = 2131231417;
    /**
     * An id that is declared but set on no view in the current layout is still valid here.
     * findViewById with it simply finds nothing, so callers must handle a null result.
     */
    public static final int total = 2131231418;
    public static final int touch_outside = 2131231419;
    public static final int transitionToEnd = 2131231420;
    public static final int transitionToStart = 2131231421;
    public static final int transition_current_scene = 2131231422;
    public static final int transition_layout_save = 2131231423;
    public static final int transition_position = 2131231424;
    public static final int transition_scene_layoutid_cache = 2131231425;
    public static final int transition_transform = 2131231426;
    public static final int triangle = 2131231427;
    public static final int tv = 2131231428;
    public static final int tv1 = 2131231429;
    public static final int tvAboutUs = 2131231430;
    public static final int tvAdd = 2131231431;
    public static final int tvAreaCode = 2131231432;
    public static final int tvBack = 2131231433;
    public static final int tvButtonRight = 2131231434;
    public static final int tvCancel = 2131231435;
    public static final int tvCash = 2131231436;
    public static final int tvChannel = 2131231437;
    public static final int tvChannelName = 2131231438;
    public static final int tvChnState = 2131231439;
    public static final int tvClearCashTag = 2131231440;
    public static final int tvContent = 2131231441;
    public static final int tvCountDownTime = 2131231442;
    public static final int tvCountry = 2131231443;
    public static final int tvCountryCode = 2131231444;
    public static final int tvDevHistoryTitle = 2131231445;
    public static final int tvDevName = 2131231446;
    public static final int tvError = 2131231447;
    public static final int tvErrorWarn = 2131231448;
    public static final int tvHistoryList = 2131231449;
    public static final int tvJump = 2131231450;
    public static final int tvLast = 2131231451;
    public static final int tvLoadingContent = 2131231452;
    public static final int tvLoginOut = 2131231453;
    public static final int tvMessage = 2131231454;
    public static final int tvNegative = 2131231455;
    public static final int tvNext = 2131231456;
    public static final int tvNvr = 2131231457;
    public static final int tvPlay0 = 2131231458;
    public static final int tvPlayerContent = 2131231459;
    public static final int tvPlayerContentFull = 2131231460;
    public static final int tvPositive = 2131231461;
    public static final int tvPrivacy = 2131231462;
    public static final int tvRePlay = 2131231463;
    public static final int tvSelectDate = 2131231464;
    public static final int tvSerialNumber = 2131231465;
    public static final int tvSpeed = 2131231466;
    public static final int tvStart = 2131231467;
    public static final int tvStopStart = 2131231468;
    public static final int tvSubContent = 2131231469;
    public static final int tvSubTitle = 2131231470;
    public static final int tvTime = 2131231471;
    public static final int tvTitle = 2131231472;
    public static final int tvTop = 2131231473;
    public static final int tvUpdateTag = 2131231474;
    public static final int tvVersionName = 2131231475;
    public static final int tvWarn = 2131231476;
    public static final int tv_cancel = 2131231477;
    public static final int tv_code1 = 2131231478;
    public static final int tv_code2 = 2131231479;
    public static final int tv_code3 = 2131231480;
    public static final int tv_code4 = 2131231481;
    public static final int tv_content = 2131231482;
    public static final int tv_current = 2131231483;
    public static final int tv_dialog_negative = 2131231484;
    public static final int tv_dialog_positive = 2131231485;
    public static final int tv_dialog_tip = 2131231486;
    public static final int tv_dialog_title = 2131231487;
    public static final int tv_duration = 2131231488;
    public static final int tv_file_list_media_type = 2131231489;
    public static final int tv_file_list_title_name = 2131231490;
    public static final int tv_hint = 2131231491;
    public static final int tv_hint_animation = 2131231492;
    public static final int tv_hint_fixed = 2131231493;
    public static final int tv_prompt = 2131231494;
    public static final int tv_refresh_state = 2131231495;
    public static final int tv_right = 2131231496;
    public static final int tv_ssi_right = 2131231497;
    public static final int tv_ssi_tip_1 = 2131231498;
    public static final int tv_ssi_tip_2 = 2131231499;
    public static final int tv_ssi_title = 2131231500;
    public static final int tv_sure = 2131231501;
    public static final int txtDigTitle = 2131231502;
    public static final int unchecked = 2131231503;
    public static final int uniform = 2131231504;
    public static final int unlabeled = 2131231505;
    public static final int up = 2131231506;
    public static final int updateBtnClose = 2131231507;
    public static final int updateBtnUpdate = 2131231508;
    public static final int updateContent = 2131231509;
    public static final int updateVersion = 2131231510;
    public static final int useLogo = 2131231511;
    public static final int utvBottomIconView = 2131231512;
    public static final int utvLeftIconView = 2131231513;
    public static final int utvRightIconView = 2131231514;
    public static final int utvTopIconView = 2131231515;
    /**
     * Short names such as v1 to v4 are ordinary entries. Their values carry no relation to the
     * digit in the name: v1 is 2131231516, entry 0x31C.
     */
    public static final int v1 = 2131231516;
    public static final int v2 = 2131231517;
    public static final int v3 = 2131231518;
    public static final int v4 = 2131231519;
    public static final int v_dialog_divider = 2131231520;
    public static final int v_dialog_divider_1 = 2131231521;
    public static final int ver_line = 2131231522;
    public static final int version_layout = 2131231523;
    public static final int version_textview = 2131231524;
    public static final int vertical = 2131231525;
    public static final int videoPlayer = 2131231526;
    public static final int viewCenter = 2131231527;
    public static final int viewCircle = 2131231528;
    public static final int viewContent = 2131231529;
    public static final int viewLine = 2131231530;
    public static final int viewLineBottom = 2131231531;
    public static final int viewLineTop = 2131231532;
    public static final int viewPager = 2131231533;
    public static final int viewTabView = 2131231534;
    public static final int view_offset_helper = 2131231535;
    public static final int visible = 2131231536;
    public static final int volume_progressbar = 2131231537;
    public static final int webView = 2131231538;
    public static final int web_parent_layout_id = 2131231539;
    public static final int whole = 2131231540;
    public static final int widget_container = 2131231541;
    public static final int withText = 2131231542;
    public static final int withinBounds = 2131231543;
    public static final int wnd_chn_name_tv = 2131231544;
    public static final int wnd_chn_time_tv = 2131231545;
    public static final int wnd_media_file_thumbnail_iv = 2131231546;
    public static final int wnd_media_file_thumbnail_ll = 2131231547;
    public static final int wnd_media_file_thumbnail_tv = 2131231548;
    public static final int wrap = 2131231549;
    public static final int wrap_content = 2131231550;
    public static final int xb_dev_ability_title = 2131231551;
    public static final int xb_main_title = 2131231552;
    public static final int xb_monitor_title = 2131231553;
    public static final int xb_set_dev_to_router = 2131231554;
    public static final int xlistview_header_content = 2131231555;
    public static final int xmRuleRecyclerView = 2131231556;
    public static final int xm_root_layout = 2131231557;
    public static final int xm_seekbar = 2131231558;
    /**
     * Lowercase names that differ only after a shared prefix keep strict character order. So year
     * comes before zbarview, and zero_corner_chip before zoom, because 'e' sorts below 'o'.
     */
    public static final int year = 2131231559;
    public static final int zbarview = 2131231560;
    public static final int zero_corner_chip = 2131231561;
    public static final int zoom = 2131231562;
    public static final int zxing_back_button = 2131231563;
    public static final int zxing_barcode_scanner = 2131231564;
    public static final int zxing_barcode_surface = 2131231565;
    public static final int zxing_camera_closed = 2131231566;
    public static final int zxing_camera_error = 2131231567;
    public static final int zxing_decode = 2131231568;
    public static final int zxing_decode_failed = 2131231569;
    public static final int zxing_decode_succeeded = 2131231570;
    public static final int zxing_possible_result_points = 2131231571;
    public static final int zxing_preview_failed = 2131231572;
    public static final int zxing_prewiew_size_ready = 2131231573;
    public static final int zxing_status_view = 2131231574;
    public static final int zxing_viewfinder_view = 2131231575;
    /**
     * The last entry. 2131231576 is 0x7F080358, entry 856, so the class holds 857 ids, all in the
     * range 0x7F080000 to 0x7F080358. A new name sorting after this one would take 2131231577. A
     * new name sorting anywhere earlier would raise this value and every value after it by one.
     */
    public static final int zxingview = 2131231576;
}
