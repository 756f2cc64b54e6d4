package com.lanrirex.kosapp;

/**
 * Holds the string resource IDs. Each field is a static final int constant, so javac copies the
 * value into every class that reads it; a changed number reaches only classes compiled against it.
 * These numbers must come from the same build as the packaged resource table, or a lookup gets a
 * different string or throws Resources.NotFoundException.
 */
public final class R$string {
    /**
     * 2131755108 is 0x7F100064. The top byte is 0x7F, and the second byte 0x10 is the same for
     * every constant here. The low 16 bits, 0x64 = 100, are the entry index within that group.
     */
    public static final int app_name = 2131755108;//应用名称
    public static final int find_update = 2131755187;//发现新版本
    public static final int seeNow = 2131755378;
    public static final int no_url = 2131755331;
    public static final int pc = 2131755350;
    public static final int cacheDeviceToken = 2131755117;
    public static final int sure = 2131755389;
    public static final int cancel = 2131755118;
    public static final int DialogTitleText = 2131755013;
    public static final int Consumption_Warning = 2131755011;
    /**
     * Entry 11 comes after PassWord_Too_Long_Prompt's predecessors. "Ok" sorts after "No_Video"
     * and before "PassWord…" by plain ASCII comparison.
     */
    public static final int Ok = 2131755019;
    /**
     * Entries 100, 101 and 102 hold app_name, this field and app_name_test. They run one after
     * another because the names share a prefix and '_' sorts after nothing else in these names.
     */
    public static final int app_name_pro = 2131755109;
    public static final int app_name_test = 2131755110;
    public static final int login = 2131755276;
    public static final int loginOut = 2131755277;
    public static final int versionUpdate = 2131755435;
    public static final int clearCache = 2131755124;
    public static final int add_device = 2131755057;
    public static final int search_menu_title = 2131755377;
    public static final int tips_not_wifi = 2131755396;
    public static final int tips_not_wifi_confirm = 2131755398;
    public static final int tips_not_wifi_cancel = 2131755397;
    public static final int jump_ad = 2131755233;
    public static final int no_net = 2131755330;
    public static final int login_failed = 2131755278;
    public static final int operation_failed = 2131755340;
    public static final int notifyYes = 2131755339;
    public static final int notifyNo = 2131755337;
    public static final int updateNow = 2131755405;
    public static final int notifyOpen = 2131755338;
    public static final int getCode = 2131755188;
    public static final int defaultStr = 2131755131;
    public static final int thirdParty = 2131755393;
    public static final int thirdPartyBind = 2131755394;
    public static final int deleteSubmit = 2131755132;
    public static final int getCodeAgain = 2131755189;
    /**
     * This name sorts after app_name_test because "app_" comes before "appb": '_' (0x5F) is lower
     * than 'b' (0x62).
     */
    public static final int appbar_scrolling_view_behavior = 2131755111;
    public static final int bottom_sheet_behavior = 2131755112;
    public static final int character_counter_content_description = 2131755119;
    public static final int character_counter_overflowed_content_description = 2131755120;
    public static final int character_counter_pattern = 2131755121;
    public static final int clear_text_end_icon_content_description = 2131755126;
    public static final int error_icon_content_description = 2131755148;
    public static final int fab_transformation_scrim_behavior = 2131755184;
    public static final int fab_transformation_sheet_behavior = 2131755185;
    public static final int icon_content_description = 2131755225;
    public static final int item_view_role_description = 2131755232;
    public static final int password_toggle_content_description = 2131755345;
    public static final int path_password_eye = 2131755346;
    public static final int path_password_eye_mask_strike_through = 2131755347;
    public static final int path_password_eye_mask_visible = 2131755348;
    public static final int path_password_strike_through = 2131755349;
    public static final int pickerview_hours = 2131755357;
    public static final int pickerview_minutes = 2131755358;
    public static final int pickerview_seconds = 2131755360;
    public static final int material_slider_range_end = 2131755284;
    public static final int material_slider_range_start = 2131755285;
    public static final int controlTab = 2131755127;
    public static final int kt_serviceTab = 2131755271;
    public static final int mineTab = 2131755290;
    public static final int middleTab = 2131755289;
    public static final int wifiWarn = 2131755439;
    public static final int norCache = 2131755333;
    /**
     * clearCacheSuccess (entry 117) sorts before clear_text_end_icon_content_description (entry
     * 118) because 'C' (0x43) is lower than '_' (0x5F).
     */
    public static final int clearCacheSuccess = 2131755125;
    public static final int norParking = 2131755334;
    public static final int update = 2131755401;
    public static final int nor_find_update = 2131755335;
    public static final int updateNewestVersion = 2131755404;
    public static final int llvReleaseRefreshImmediately = 2131755274;
    public static final int lvUpdateComplete = 2131755279;
    public static final int updateInstall = 2131755402;
    public static final int updatePositive = 2131755406;
    public static final int updateNegative = 2131755403;
    public static final int xm_login_dev_failed = 2131755445;
    public static final int main_bottom_dev_list = 2131755282;
    public static final int main_bottom_cloud_service = 2131755281;
    public static final int checkUpdate = 2131755122;
    /**
     * Separate from sure (2131755389, entry 381), because names are case-sensitive. This one is
     * entry 16, since capitals sort first.
     */
    public static final int Sure = 2131755024;
    public static final int Detail_Info = 2131755012;
    public static final int agreedPrivacy = 2131755085;
    public static final int message = 2131755286;
    public static final int send = 2131755379;
    public static final int message_permission_rationale = 2131755288;
    public static final int set_dev_to_router_by_qr_code = 2131755380;
    public static final int set_dev_to_router_f = 2131755381;
    public static final int set_dev_to_router_s = 2131755382;
    /**
     * Separate from waiting (2131755436). It falls after the other capitalised names and before
     * every lower-case name.
     */
    public static final int Waiting = 2131755028;
    /**
     * Separate from cancel (2131755118). Capital C sorts before the lower-case names, so this one
     * is entry 1.
     */
    public static final int Cancel = 2131755009;
    public static final int scannerError = 2131755375;
    public static final int input_device_psd = 2131755231;
    public static final int Error_Prompt = 2131755015;
    public static final int scannerBar = 2131755373;
    public static final int scannerErrorAdd = 2131755376;
    public static final int inputCode = 2131755227;
    public static final int sureLoginOut = 2131755391;
    public static final int inputPhone = 2131755228;
    public static final int modify_e = 2131755291;
    public static final int scannerBarTips = 2131755374;
    public static final int playerNull = 2131755363;
    public static final int loadingPlayer = 2131755275;
    public static final int welcome = 2131755438;
    public static final int pageUrl = 2131755343;
    public static final int pageStart = 2131755342;
    public static final int pageMain = 2131755341;
    public static final int webViewUA = 2131755437;
    public static final int privacy = 2131755365;
    public static final int thirdPartyBindWx = 2131755395;
    public static final int privacyContent = 2131755366;
    public static final int privacyUrl = 2131755367;
    public static final int wxLoginReject = 2131755443;
    public static final int wxLoginSuccess = 2131755444;
    public static final int wxInstall = 2131755440;
    public static final int prompt = 2131755368;
    public static final int enter_pass = 2131755143;
    public static final int enter_pass_again = 2131755144;
    public static final int wxLoginCancel = 2131755442;
    public static final int input_account_username = 2131755230;
    public static final int input_account_pwd = 2131755229;
    public static final int Hour = 2131755016;
    public static final int prompt_loading = 2131755369;
    public static final int update_reload = 2131755407;
    public static final int setting = 2131755383;

    public static final int permission = 2131755351;
    public static final int permissionCallWarn = 2131755352;
    public static final int permissionSetting = 2131755353;
    public static final int permissionWriteWarn = 2131755354;
    /**
     * This is the lowest value here, 0x7F100000, which is entry 0. The numbers follow the ASCII
     * order of the names. Names starting with a capital letter get the lowest entries because
     * 'A'-'Z' sort before '_' and 'a'-'z'. With numbering by sorted position, a new name sorting
     * earlier moves every later entry.
     */
    public static final int APP_ID = 2131755008;
    public static final int Connect_Failed = 2131755010;
    public static final int Error = 2131755014;
    public static final int Minute = 2131755017;
    public static final int No_Video = 2131755018;
    public static final int PassWord_Too_Long_Prompt = 2131755020;
    public static final int Play_Failed_Reconnet = 2131755021;
    public static final int Play_Opening = 2131755022;
    public static final int State_Cannot_Play = 2131755023;
    public static final int TurnOffTheLight = 2131755025;
    public static final int TurnOnTheLight = 2131755026;
    public static final int Video_Hint = 2131755027;
    /**
     * Library-prefixed names share the same 0x7F10 range as the app's own strings. They sit in
     * this one table, so their values depend on this build as well.
     */
    public static final int abc_action_bar_home_description = 2131755029;
    public static final int abc_action_bar_up_description = 2131755030;
    public static final int abc_action_menu_overflow_description = 2131755031;
    public static final int abc_action_mode_done = 2131755032;
    public static final int abc_activity_chooser_view_see_all = 2131755033;
    public static final int abc_activitychooserview_choose_application = 2131755034;
    public static final int abc_capital_off = 2131755035;
    public static final int abc_capital_on = 2131755036;
    public static final int abc_menu_alt_shortcut_label = 2131755037;
    public static final int abc_menu_ctrl_shortcut_label = 2131755038;
    public static final int abc_menu_delete_shortcut_label = 2131755039;
    public static final int abc_menu_enter_shortcut_label = 2131755040;
    public static final int abc_menu_function_shortcut_label = 2131755041;
    public static final int abc_menu_meta_shortcut_label = 2131755042;
    public static final int abc_menu_shift_shortcut_label = 2131755043;
    public static final int abc_menu_space_shortcut_label = 2131755044;
    public static final int abc_menu_sym_shortcut_label = 2131755045;
    public static final int abc_prepend_shortcut_label = 2131755046;
    public static final int abc_search_hint = 2131755047;
    public static final int abc_searchview_description_clear = 2131755048;
    public static final int abc_searchview_description_query = 2131755049;
    public static final int abc_searchview_description_search = 2131755050;
    public static final int abc_searchview_description_submit = 2131755051;
    public static final int abc_searchview_description_voice = 2131755052;
    public static final int abc_shareactionprovider_share_with = 2131755053;
    public static final int abc_shareactionprovider_share_with_application = 2131755054;
    public static final int abc_toolbar_collapse_description = 2131755055;
    public static final int aboutUs = 2131755056;
    public static final int agentweb_camera = 2131755058;
    public static final int agentweb_cancel = 2131755059;
    public static final int agentweb_click_open = 2131755060;
    public static final int agentweb_coming_soon_download = 2131755061;
    public static final int agentweb_continue = 2131755062;
    public static final int agentweb_current_downloaded_length = 2131755063;
    public static final int agentweb_current_downloading_progress = 2131755064;
    public static final int agentweb_default_page_error = 2131755065;
    public static final int agentweb_download = 2131755066;
    public static final int agentweb_download_fail = 2131755067;
    public static final int agentweb_download_task_has_been_exist = 2131755068;
    public static final int agentweb_file_chooser = 2131755069;
    public static final int agentweb_file_download = 2131755070;
    public static final int agentweb_honeycomblow = 2131755071;
    public static final int agentweb_leave = 2131755072;
    public static final int agentweb_leave_app_and_go_other_page = 2131755073;
    public static final int agentweb_loading = 2131755074;
    public static final int agentweb_max_file_length_limit = 2131755075;
    public static final int agentweb_message_show_continue = 2131755076;
    public static final int agentweb_message_show_ssl_error = 2131755077;
    public static final int agentweb_message_show_ssl_expired = 2131755078;
    public static final int agentweb_message_show_ssl_hostname_mismatch = 2131755079;
    public static final int agentweb_message_show_ssl_not_yet_valid = 2131755080;
    public static final int agentweb_message_show_ssl_untrusted = 2131755081;
    public static final int agentweb_tips = 2131755082;
    public static final int agentweb_title_ssl_error = 2131755083;
    public static final int agentweb_trickter = 2131755084;
    public static final int alarm_type_analyze = 2131755086;
    public static final int alarm_type_call = 2131755087;
    public static final int alarm_type_door_bell = 2131755088;
    public static final int alarm_type_door_lock_alarm = 2131755089;
    public static final int alarm_type_door_lock_notify = 2131755090;
    public static final int alarm_type_exception_msg = 2131755091;
    public static final int alarm_type_face_detect = 2131755092;
    public static final int alarm_type_face_recognition = 2131755093;
    public static final int alarm_type_force_dismantle = 2131755094;
    public static final int alarm_type_human_detect = 2131755095;
    public static final int alarm_type_interval_wake = 2131755096;
    public static final int alarm_type_low_battery = 2131755097;
    public static final int alarm_type_motion_detect = 2131755098;
    public static final int alarm_type_notice_msg = 2131755099;
    public static final int alarm_type_pir = 2131755100;
    public static final int alarm_type_remote_call = 2131755101;
    public static final int alarm_type_remote_snap = 2131755102;
    public static final int alarm_type_reserver_wake = 2131755103;
    /**
     * The spelling of this name is part of the lookup key. Callers and the string file must use it
     * letter for letter, and any change to it also changes its sort position and its number.
     */
    public static final int alarm_type_sotrage_read_error = 2131755104;
    public static final int alarm_type_storage_write_error = 2131755105;
    public static final int alarm_type_video_blind = 2131755106;
    public static final int alarm_type_video_loss = 2131755107;
    public static final int brvah_load_complete = 2131755113;
    public static final int brvah_load_end = 2131755114;
    public static final int brvah_load_failed = 2131755115;
    public static final int brvah_loading = 2131755116;
    public static final int chip_text = 2131755123;
    public static final int date_day = 2131755128;
    public static final int date_month = 2131755129;
    public static final int date_year = 2131755130;
    public static final int dev_set_dev_ability = 2131755133;
    public static final int download_click_open = 2131755134;
    public static final int download_coming_soon_download = 2131755135;
    public static final int download_current_downloaded_length = 2131755136;
    public static final int download_current_downloading_progress = 2131755137;
    public static final int download_download_fail = 2131755138;
    public static final int download_file_download = 2131755139;
    public static final int download_paused = 2131755140;
    public static final int download_tips = 2131755141;
    public static final int download_trickter = 2131755142;
    public static final int errorData = 2131755145;
    public static final int errorNet = 2131755146;
    public static final int errorRequest = 2131755147;
    public static final int exo_controls_fastforward_description = 2131755149;
    public static final int exo_controls_fullscreen_description = 2131755150;
    public static final int exo_controls_next_description = 2131755151;
    public static final int exo_controls_pause_description = 2131755152;
    public static final int exo_controls_play_description = 2131755153;
    public static final int exo_controls_previous_description = 2131755154;
    public static final int exo_controls_repeat_all_description = 2131755155;
    public static final int exo_controls_repeat_off_description = 2131755156;
    public static final int exo_controls_repeat_one_description = 2131755157;
    public static final int exo_controls_rewind_description = 2131755158;
    public static final int exo_controls_shuffle_description = 2131755159;
    public static final int exo_controls_stop_description = 2131755160;
    public static final int exo_download_completed = 2131755161;
    public static final int exo_download_description = 2131755162;
    public static final int exo_download_downloading = 2131755163;
    public static final int exo_download_failed = 2131755164;
    public static final int exo_download_notification_channel_name = 2131755165;
    public static final int exo_download_removing = 2131755166;
    public static final int exo_item_list = 2131755167;
    public static final int exo_track_bitrate = 2131755168;
    public static final int exo_track_mono = 2131755169;
    public static final int exo_track_resolution = 2131755170;
    public static final int exo_track_selection_auto = 2131755171;
    public static final int exo_track_selection_none = 2131755172;
    public static final int exo_track_selection_title_audio = 2131755173;
    public static final int exo_track_selection_title_text = 2131755174;
    public static final int exo_track_selection_title_video = 2131755175;
    public static final int exo_track_stereo = 2131755176;
    public static final int exo_track_surround = 2131755177;
    public static final int exo_track_surround_5_point_1 = 2131755178;
    public static final int exo_track_surround_7_point_1 = 2131755179;
    public static final int exo_track_unknown = 2131755180;
    public static final int exposed_dropdown_menu_content_description = 2131755181;
    public static final int extraId = 2131755182;
    public static final int extraTag = 2131755183;
    public static final int fileprovider = 2131755186;
    public static final int getCodeSuccess = 2131755190;
    public static final int hello = 2131755191;
    public static final int hello_world = 2131755192;
    public static final int hide_bottom_view_on_scroll_behavior = 2131755193;
    public static final int hms_abort = 2131755194;
    public static final int hms_abort_message = 2131755195;
    public static final int hms_base_vmall = 2131755196;
    public static final int hms_bindfaildlg_message = 2131755197;
    public static final int hms_bindfaildlg_title = 2131755198;
    public static final int hms_cancel = 2131755199;
    public static final int hms_check_failure = 2131755200;
    public static final int hms_check_no_update = 2131755201;
    public static final int hms_checking = 2131755202;
    public static final int hms_confirm = 2131755203;
    public static final int hms_download_failure = 2131755204;
    public static final int hms_download_no_space = 2131755205;
    public static final int hms_download_retry = 2131755206;
    public static final int hms_downloading = 2131755207;
    public static final int hms_downloading_loading = 2131755208;
    public static final int hms_downloading_new = 2131755209;
    public static final int hms_gamebox_name = 2131755210;
    public static final int hms_install = 2131755211;
    public static final int hms_install_message = 2131755212;
    public static final int hms_push_channel = 2131755213;
    public static final int hms_push_google = 2131755214;
    public static final int hms_push_vmall = 2131755215;
    public static final int hms_retry = 2131755216;
    public static final int hms_update = 2131755217;
    public static final int hms_update_continue = 2131755218;
    public static final int hms_update_message = 2131755219;
    public static final int hms_update_message_new = 2131755220;
    public static final int hms_update_nettype = 2131755221;
    public static final int hms_update_title = 2131755222;
    public static final int hyenaFileProvider = 2131755223;
    public static final int hyenaInstall = 2131755224;
    public static final int ijkplayer_dummy = 2131755226;
    public static final int kt_click_player = 2131755234;
    public static final int kt_click_stop = 2131755235;
    public static final int kt_guide_content = 2131755236;
    public static final int kt_guide_content2 = 2131755237;
    public static final int kt_guide_content3 = 2131755238;
    public static final int kt_guide_start = 2131755239;
    public static final int kt_ijk_input_open_reson = 2131755240;
    public static final int kt_ijk_input_open_submit = 2131755241;
    public static final int kt_ijk_open = 2131755242;
    public static final int kt_ijk_open_title = 2131755243;
    public static final int kt_jump = 2131755244;
    public static final int kt_know = 2131755245;
    public static final int kt_nor_play_back = 2131755246;
    public static final int kt_notify_ignore = 2131755247;
    public static final int kt_notify_open = 2131755248;
    public static final int kt_notify_setting = 2131755249;
    public static final int kt_notify_setting_warn = 2131755250;
    public static final int kt_play_back_collection = 2131755251;
    public static final int kt_play_back_dev_error = 2131755252;
    public static final int kt_play_back_dev_list = 2131755253;
    public static final int kt_play_back_history = 2131755254;
    public static final int kt_play_back_hk_error = 2131755255;
    public static final int kt_play_back_hk_input_ip = 2131755256;
    public static final int kt_play_back_nvr_error = 2131755257;
    public static final int kt_play_back_pws = 2131755258;
    public static final int kt_play_back_pws_error = 2131755259;
    public static final int kt_play_back_see = 2131755260;
    public static final int kt_play_back_serial_number = 2131755261;
    public static final int kt_play_back_title = 2131755262;
    public static final int kt_play_back_unline = 2131755263;
    public static final int kt_play_back_user = 2131755264;
    public static final int kt_play_back_warn = 2131755265;
    public static final int kt_play_history_warn = 2131755266;
    public static final int kt_privacy_tag = 2131755267;
    public static final int kt_privacy_warn = 2131755268;
    public static final int kt_scaner_photo = 2131755269;
    public static final int kt_scanner_fail = 2131755270;
    public static final int kt_share = 2131755272;
    public static final int kt_wx_service_warn = 2131755273;
    public static final int main_bottom_album = 2131755280;
    public static final int main_bottom_local_set = 2131755283;
    public static final int messageDetail = 2131755287;
    public static final int msgAllDelete = 2131755292;
    public static final int msgAllDeleteWarn = 2131755293;
    public static final int msgAllRead = 2131755294;
    public static final int mtrl_badge_numberless_content_description = 2131755295;
    public static final int mtrl_chip_close_icon_content_description = 2131755296;
    public static final int mtrl_exceed_max_badge_number_content_description = 2131755297;
    public static final int mtrl_exceed_max_badge_number_suffix = 2131755298;
    public static final int mtrl_picker_a11y_next_month = 2131755299;
    public static final int mtrl_picker_a11y_prev_month = 2131755300;
    public static final int mtrl_picker_announce_current_selection = 2131755301;
    public static final int mtrl_picker_cancel = 2131755302;
    public static final int mtrl_picker_confirm = 2131755303;
    public static final int mtrl_picker_date_header_selected = 2131755304;
    public static final int mtrl_picker_date_header_title = 2131755305;
    public static final int mtrl_picker_date_header_unselected = 2131755306;
    public static final int mtrl_picker_day_of_week_column_header = 2131755307;
    public static final int mtrl_picker_invalid_format = 2131755308;
    public static final int mtrl_picker_invalid_format_example = 2131755309;
    public static final int mtrl_picker_invalid_format_use = 2131755310;
    public static final int mtrl_picker_invalid_range = 2131755311;
    public static final int mtrl_picker_navigate_to_year_description = 2131755312;
    public static final int mtrl_picker_out_of_range = 2131755313;
    public static final int mtrl_picker_range_header_only_end_selected = 2131755314;
    public static final int mtrl_picker_range_header_only_start_selected = 2131755315;
    public static final int mtrl_picker_range_header_selected = 2131755316;
    public static final int mtrl_picker_range_header_title = 2131755317;
    public static final int mtrl_picker_range_header_unselected = 2131755318;
    public static final int mtrl_picker_save = 2131755319;
    public static final int mtrl_picker_text_input_date_hint = 2131755320;
    public static final int mtrl_picker_text_input_date_range_end_hint = 2131755321;
    public static final int mtrl_picker_text_input_date_range_start_hint = 2131755322;
    public static final int mtrl_picker_text_input_day_abbr = 2131755323;
    public static final int mtrl_picker_text_input_month_abbr = 2131755324;
    public static final int mtrl_picker_text_input_year_abbr = 2131755325;
    public static final int mtrl_picker_toggle_to_calendar_input_mode = 2131755326;
    public static final int mtrl_picker_toggle_to_day_selection = 2131755327;
    public static final int mtrl_picker_toggle_to_text_input_mode = 2131755328;
    public static final int mtrl_picker_toggle_to_year_selection = 2131755329;
    public static final int norAgreedPrivacy = 2131755332;
    public static final int notifyContent = 2131755336;
    public static final int password_error_tips = 2131755344;
    public static final int pickerview_cancel = 2131755355;
    public static final int pickerview_day = 2131755356;
    public static final int pickerview_month = 2131755359;
    public static final int pickerview_submit = 2131755361;
    public static final int pickerview_year = 2131755362;
    public static final int playerTitle = 2131755364;
    public static final int push_cat_body = 2131755370;
    public static final int push_cat_head = 2131755371;
    public static final int rationale_ask_again = 2131755372;
    public static final int spNameSystem = 2131755384;
    public static final int spNotifyReport = 2131755385;
    public static final int spNotifyVersion = 2131755386;
    public static final int spUpdateVersion = 2131755387;
    public static final int status_bar_notification_info_overflow = 2131755388;
    public static final int sureClearCache = 2131755390;
    public static final int system_default_channel = 2131755392;
    public static final int title_monitor = 2131755399;
    public static final int title_settings_dialog = 2131755400;
    public static final int update_start = 2131755408;
    public static final int upsdk_app_dl_installing = 2131755409;
    public static final int upsdk_app_download_info_new = 2131755410;
    public static final int upsdk_app_download_installing = 2131755411;
    public static final int upsdk_app_size = 2131755412;
    public static final int upsdk_app_version = 2131755413;
    public static final int upsdk_appstore_install = 2131755414;
    public static final int upsdk_apptouch_store_url = 2131755415;
    public static final int upsdk_cancel = 2131755416;
    public static final int upsdk_checking_update_prompt = 2131755417;
    public static final int upsdk_choice_update = 2131755418;
    public static final int upsdk_connect_server_fail_prompt_toast = 2131755419;
    public static final int upsdk_detail = 2131755420;
    public static final int upsdk_getting_message_fail_prompt_toast = 2131755421;
    public static final int upsdk_no_available_network_prompt_toast = 2131755422;
    public static final int upsdk_ota_app_name = 2131755423;
    public static final int upsdk_ota_cancel = 2131755424;
    public static final int upsdk_ota_force_cancel_new = 2131755425;
    public static final int upsdk_ota_notify_updatebtn = 2131755426;
    public static final int upsdk_ota_title = 2131755427;
    public static final int upsdk_storage_utils = 2131755428;
    public static final int upsdk_store_url = 2131755429;
    public static final int upsdk_third_app_dl_cancel_download_prompt_ex = 2131755430;
    public static final int upsdk_third_app_dl_install_failed = 2131755431;
    public static final int upsdk_third_app_dl_sure_cancel_download = 2131755432;
    public static final int upsdk_update_check_no_new_version = 2131755433;
    public static final int using = 2131755434;
    public static final int waiting = 2131755436;
    public static final int wxLoginBack = 2131755441;
    public static final int xm_open_video_f = 2131755446;
    public static final int zxing_app_name = 2131755447;
    public static final int zxing_button_ok = 2131755448;
    public static final int zxing_msg_camera_framework_bug = 2131755449;
    /**
     * This is the highest value here, 0x7F1001BA, which is entry 442. All entries fall in 0..442,
     * well below the sign bit, so every ID is a positive int.
     */
    public static final int zxing_msg_default_status = 2131755450;


}
