package com.ralbenex.fitness;

/** 文本资源
 */
public final class R$string {
  /**
   * Each ID packs three fields as 0xPPTTEEEE. The top byte is the package, 0x7f. The next byte is
   * the resource type, 0x11 for every string in this class. The low 16 bits are the entry index.
   * This first entry has index 0x0000, and every later constant is exactly one higher than the one
   * before it, so the index also gives a name's position in the list.
   */
  public static final int N_NCalendar_calendar_background_illegal = 0x7f110000;

  /**
   * Indices follow the sorted order of the names. Inserting a new name therefore shifts the value
   * of every name that sorts after it. Refer to these fields by name, and never store or persist
   * the raw number across builds.
   */
  public static final int N_NCalendar_child_num = 0x7f110001;

  /**
   * Each field is a static final int set to a literal, so Java copies the value into every class
   * that reads it at compile time. A class compiled against an older copy of this file keeps the
   * old number until it is compiled again.
   */
  public static final int N_NCalendar_set_calendar_background_illegal = 0x7f110002;

  /**
   * This name comes after N_NCalendar_set_calendar_background_illegal because lowercase 'c' sorts
   * after uppercase 'N' at the third character.
   */
  public static final int N_calendarState_illegal = 0x7f110003;

  public static final int N_date_format_illegal = 0x7f110004;

  public static final int N_date_format_jump = 0x7f110005;

  public static final int N_disabledString = 0x7f110006;

  public static final int N_end_after_20991231 = 0x7f110007;

  public static final int N_factual_scroll_view = 0x7f110008;

  public static final int N_holidayText = 0x7f110009;

  public static final int N_initialize_date_illegal = 0x7f11000a;

  public static final int N_set_checked_dates_count_illegal = 0x7f11000b;

  public static final int N_set_checked_dates_illegal = 0x7f11000c;

  public static final int N_start_after_end = 0x7f11000d;

  public static final int N_start_before_19010101 = 0x7f11000e;

  public static final int N_stretch_month_height = 0x7f11000f;

  public static final int N_workdayText = 0x7f110010;

  /**
   * Uppercase letters sort before lowercase ones in this ordering, so every name beginning with N_
   * gets a lower index than the first lowercase name. This entry takes index 0x11, or 17, right
   * after the seventeen N_ entries at 0x00 through 0x10.
   */
  public static final int abc_action_bar_home_description = 0x7f110011;

  public static final int abc_action_bar_up_description = 0x7f110012;

  public static final int abc_action_menu_overflow_description = 0x7f110013;

  public static final int abc_action_mode_done = 0x7f110014;

  public static final int abc_activity_chooser_view_see_all = 0x7f110015;

  public static final int abc_activitychooserview_choose_application = 0x7f110016;

  public static final int abc_capital_off = 0x7f110017;

  public static final int abc_capital_on = 0x7f110018;

  public static final int abc_menu_alt_shortcut_label = 0x7f110019;

  public static final int abc_menu_ctrl_shortcut_label = 0x7f11001a;

  public static final int abc_menu_delete_shortcut_label = 0x7f11001b;

  public static final int abc_menu_enter_shortcut_label = 0x7f11001c;

  public static final int abc_menu_function_shortcut_label = 0x7f11001d;

  public static final int abc_menu_meta_shortcut_label = 0x7f11001e;

  public static final int abc_menu_shift_shortcut_label = 0x7f11001f;

  public static final int abc_menu_space_shortcut_label = 0x7f110020;

  public static final int abc_menu_sym_shortcut_label = 0x7f110021;

  public static final int abc_prepend_shortcut_label = 0x7f110022;

  public static final int abc_search_hint = 0x7f110023;

  public static final int abc_searchview_description_clear = 0x7f110024;

  public static final int abc_searchview_description_query = 0x7f110025;

  public static final int abc_searchview_description_search = 0x7f110026;

  public static final int abc_searchview_description_submit = 0x7f110027;

  public static final int abc_searchview_description_voice = 0x7f110028;

  public static final int abc_shareactionprovider_share_with = 0x7f110029;

  public static final int abc_shareactionprovider_share_with_application = 0x7f11002a;

  public static final int abc_toolbar_collapse_description = 0x7f11002b;

  public static final int abdomen = 0x7f11002c;

  public static final int aboutme = 0x7f11002d;

  public static final int activity_imp = 0x7f11002e;

  public static final int agree = 0x7f11002f;

  public static final int alcohol = 0x7f110030;

  /**
   * Worked example: 0x7f110031 splits into package 0x7f, type 0x11 and entry 0x0031. That is 49 in
   * decimal, so this is the fiftieth name in the sorted list.
   */
  public static final int app_name = 0x7f110031;

  public static final int app_name_huawei = 0x7f110032;

  public static final int appbar_scrolling_view_behavior = 0x7f110033;

  public static final int banben = 0x7f110034;

  public static final int bottom_sheet_behavior = 0x7f110035;

  public static final int bottomsheet_action_expand_halfway = 0x7f110036;

  public static final int bread = 0x7f110037;

  public static final int callme = 0x7f110038;

  public static final int cancel = 0x7f110039;

  public static final int character_counter_content_description = 0x7f11003a;

  public static final int character_counter_overflowed_content_description = 0x7f11003b;

  public static final int character_counter_pattern = 0x7f11003c;

  public static final int chest = 0x7f11003d;

  public static final int chip_text = 0x7f11003e;

  public static final int chocolate = 0x7f11003f;

  public static final int clear_text_end_icon_content_description = 0x7f110040;

  public static final int click_to_restart = 0x7f110041;

  public static final int co2 = 0x7f110042;

  public static final int comment_tilte = 0x7f110043;

  public static final int comment_yes = 0x7f110044;

  public static final int commnet_no = 0x7f110045;

  public static final int completed = 0x7f110046;

  public static final int confirm = 0x7f110047;

  public static final int course_1 = 0x7f110048;

  /**
   * Sorting compares characters, not numbers, so course_10 and course_11 land between course_1 and
   * course_2. Stepping through these IDs in numeric order gives course_1, course_10, course_11,
   * course_2 and so on, not the numbered order.
   */
  public static final int course_10 = 0x7f110049;

  public static final int course_11 = 0x7f11004a;

  public static final int course_2 = 0x7f11004b;

  public static final int course_3 = 0x7f11004c;

  /**
   * Values stay dense. course_5 takes 0x7f11004d, one past course_3 at 0x7f11004c, because no name
   * sorts between them. Adding such a name would move course_5 and every field after it up by one.
   */
  public static final int course_5 = 0x7f11004d;

  public static final int course_6 = 0x7f11004e;

  public static final int course_7 = 0x7f11004f;

  public static final int course_8 = 0x7f110050;

  public static final int course_9 = 0x7f110051;

  public static final int dessert = 0x7f110052;

  public static final int do_again = 0x7f110053;

  public static final int eat_log = 0x7f110054;

  public static final int end_train = 0x7f110055;

  public static final int error_icon_content_description = 0x7f110056;

  public static final int exo_controls_fastforward_description = 0x7f110057;

  public static final int exo_controls_next_description = 0x7f110058;

  public static final int exo_controls_pause_description = 0x7f110059;

  public static final int exo_controls_play_description = 0x7f11005a;

  public static final int exo_controls_previous_description = 0x7f11005b;

  public static final int exo_controls_repeat_all_description = 0x7f11005c;

  public static final int exo_controls_repeat_off_description = 0x7f11005d;

  public static final int exo_controls_repeat_one_description = 0x7f11005e;

  public static final int exo_controls_rewind_description = 0x7f11005f;

  public static final int exo_controls_shuffle_description = 0x7f110060;

  public static final int exo_controls_stop_description = 0x7f110061;

  public static final int exposed_dropdown_menu_content_description = 0x7f110062;

  public static final int fab_transformation_scrim_behavior = 0x7f110063;

  public static final int fab_transformation_sheet_behavior = 0x7f110064;

  public static final int fankui = 0x7f110065;

  /**
   * feeling1 to feeling6 run from 0x7f110066 to 0x7f11006b as six consecutive values, because no
   * other name sorts among them.
   */
  public static final int feeling1 = 0x7f110066;

  public static final int feeling2 = 0x7f110067;

  public static final int feeling3 = 0x7f110068;

  public static final int feeling4 = 0x7f110069;

  public static final int feeling5 = 0x7f11006a;

  public static final int feeling6 = 0x7f11006b;

  public static final int food = 0x7f11006c;

  /**
   * food sorts before food1 because a shorter prefix comes first. food1 to food7 then run
   * consecutively from 0x7f11006d to 0x7f110073.
   */
  public static final int food1 = 0x7f11006d;

  public static final int food2 = 0x7f11006e;

  public static final int food3 = 0x7f11006f;

  public static final int food4 = 0x7f110070;

  public static final int food5 = 0x7f110071;

  public static final int food6 = 0x7f110072;

  public static final int food7 = 0x7f110073;

  public static final int food_goal = 0x7f110074;

  public static final int free_mode = 0x7f110075;

  public static final int from_ad = 0x7f110076;

  public static final int from_am = 0x7f110077;

  public static final int from_att = 0x7f110078;

  public static final int from_friend = 0x7f110079;

  public static final int from_other = 0x7f11007a;

  public static final int get_plan = 0x7f11007b;

  public static final int goal_protein = 0x7f11007c;

  public static final int goal_train = 0x7f11007d;

  public static final int goal_water = 0x7f11007e;

  public static final int goal_weight = 0x7f11007f;

  public static final int gongsi = 0x7f110080;

  public static final int group_limit = 0x7f110081;

  public static final int group_num = 0x7f110082;

  public static final int haunch = 0x7f110083;

  public static final int health = 0x7f110084;

  public static final int hide_bottom_view_on_scroll_behavior = 0x7f110085;

  public static final int history = 0x7f110086;

  public static final int home = 0x7f110087;

  public static final int ice = 0x7f110088;

  public static final int icon_content_description = 0x7f110089;

  public static final int input_age = 0x7f11008a;

  public static final int input_current_pro = 0x7f11008b;

  public static final int input_current_train = 0x7f11008c;

  public static final int input_current_water = 0x7f11008d;

  public static final int input_current_weight = 0x7f11008e;

  public static final int input_goal_pro = 0x7f11008f;

  public static final int input_goal_train = 0x7f110090;

  public static final int input_goal_water = 0x7f110091;

  public static final int input_goal_weight = 0x7f110092;

  public static final int input_goal_weight2 = 0x7f110093;

  public static final int input_height = 0x7f110094;

  public static final int input_name = 0x7f110095;

  public static final int input_pro_tip = 0x7f110096;

  public static final int input_tip = 0x7f110097;

  public static final int input_train_tip = 0x7f110098;

  public static final int input_water_tip = 0x7f110099;

  public static final int input_weight = 0x7f11009a;

  public static final int input_weight_tip = 0x7f11009b;

  public static final int item_view_role_description = 0x7f11009c;

  public static final int leg = 0x7f11009d;

  public static final int less_activity = 0x7f11009e;

  public static final int load_more = 0x7f11009f;

  public static final int loading = 0x7f1100a0;

  public static final int man = 0x7f1100a1;

  public static final int material_clock_display_divider = 0x7f1100a2;

  public static final int material_clock_toggle_content_description = 0x7f1100a3;

  public static final int material_hour_selection = 0x7f1100a4;

  public static final int material_hour_suffix = 0x7f1100a5;

  public static final int material_minute_selection = 0x7f1100a6;

  public static final int material_minute_suffix = 0x7f1100a7;

  public static final int material_slider_range_end = 0x7f1100a8;

  public static final int material_slider_range_start = 0x7f1100a9;

  public static final int material_timepicker_am = 0x7f1100aa;

  public static final int material_timepicker_clock_mode_description = 0x7f1100ab;

  public static final int material_timepicker_hour = 0x7f1100ac;

  public static final int material_timepicker_minute = 0x7f1100ad;

  public static final int material_timepicker_pm = 0x7f1100ae;

  public static final int material_timepicker_select_time = 0x7f1100af;

  public static final int material_timepicker_text_input_mode_description = 0x7f1100b0;

  public static final int mtrl_badge_numberless_content_description = 0x7f1100b1;

  public static final int mtrl_chip_close_icon_content_description = 0x7f1100b2;

  public static final int mtrl_exceed_max_badge_number_content_description = 0x7f1100b3;

  public static final int mtrl_exceed_max_badge_number_suffix = 0x7f1100b4;

  public static final int mtrl_picker_a11y_next_month = 0x7f1100b5;

  public static final int mtrl_picker_a11y_prev_month = 0x7f1100b6;

  public static final int mtrl_picker_announce_current_selection = 0x7f1100b7;

  public static final int mtrl_picker_cancel = 0x7f1100b8;

  public static final int mtrl_picker_confirm = 0x7f1100b9;

  public static final int mtrl_picker_date_header_selected = 0x7f1100ba;

  public static final int mtrl_picker_date_header_title = 0x7f1100bb;

  public static final int mtrl_picker_date_header_unselected = 0x7f1100bc;

  public static final int mtrl_picker_day_of_week_column_header = 0x7f1100bd;

  public static final int mtrl_picker_invalid_format = 0x7f1100be;

  public static final int mtrl_picker_invalid_format_example = 0x7f1100bf;

  public static final int mtrl_picker_invalid_format_use = 0x7f1100c0;

  public static final int mtrl_picker_invalid_range = 0x7f1100c1;

  public static final int mtrl_picker_navigate_to_year_description = 0x7f1100c2;

  public static final int mtrl_picker_out_of_range = 0x7f1100c3;

  public static final int mtrl_picker_range_header_only_end_selected = 0x7f1100c4;

  public static final int mtrl_picker_range_header_only_start_selected = 0x7f1100c5;

  public static final int mtrl_picker_range_header_selected = 0x7f1100c6;

  public static final int mtrl_picker_range_header_title = 0x7f1100c7;

  public static final int mtrl_picker_range_header_unselected = 0x7f1100c8;

  public static final int mtrl_picker_save = 0x7f1100c9;

  public static final int mtrl_picker_text_input_date_hint = 0x7f1100ca;

  public static final int mtrl_picker_text_input_date_range_end_hint = 0x7f1100cb;

  public static final int mtrl_picker_text_input_date_range_start_hint = 0x7f1100cc;

  public static final int mtrl_picker_text_input_day_abbr = 0x7f1100cd;

  public static final int mtrl_picker_text_input_month_abbr = 0x7f1100ce;

  public static final int mtrl_picker_text_input_year_abbr = 0x7f1100cf;

  public static final int mtrl_picker_toggle_to_calendar_input_mode = 0x7f1100d0;

  public static final int mtrl_picker_toggle_to_day_selection = 0x7f1100d1;

  public static final int mtrl_picker_toggle_to_text_input_mode = 0x7f1100d2;

  public static final int mtrl_picker_toggle_to_year_selection = 0x7f1100d3;

  public static final int next = 0x7f1100d4;

  public static final int no_agree = 0x7f1100d5;

  public static final int no_data = 0x7f1100d6;

  public static final int no_url = 0x7f1100d7;

  public static final int password_toggle_content_description = 0x7f1100d8;

  public static final int path_password_eye = 0x7f1100d9;

  public static final int path_password_eye_mask_strike_through = 0x7f1100da;

  public static final int path_password_eye_mask_visible = 0x7f1100db;

  public static final int path_password_strike_through = 0x7f1100dc;

  public static final int phone_tip = 0x7f1100dd;

  public static final int pickerview_cancel = 0x7f1100de;

  public static final int pickerview_day = 0x7f1100df;

  public static final int pickerview_hours = 0x7f1100e0;

  public static final int pickerview_minutes = 0x7f1100e1;

  public static final int pickerview_month = 0x7f1100e2;

  public static final int pickerview_seconds = 0x7f1100e3;

  public static final int pickerview_submit = 0x7f1100e4;

  public static final int pickerview_year = 0x7f1100e5;

  public static final int plan = 0x7f1100e6;

  public static final int plan_ready = 0x7f1100e7;

  public static final int private_pro = 0x7f1100e8;

  public static final int private_tip = 0x7f1100e9;

  public static final int protein = 0x7f1100ea;

  public static final int protein_goal = 0x7f1100eb;

  public static final int protein_log = 0x7f1100ec;

  public static final int protein_log2 = 0x7f1100ed;

  public static final int push_up_plan = 0x7f1100ee;

  public static final int relax_limit = 0x7f1100ef;

  public static final int relax_time = 0x7f1100f0;

  public static final int relax_time2 = 0x7f1100f1;

  public static final int relax_time_end = 0x7f1100f2;

  public static final int relax_time_start = 0x7f1100f3;

  public static final int replay = 0x7f1100f4;

  public static final int reprisal = 0x7f1100f5;

  public static final int search_menu_title = 0x7f1100f6;

  public static final int select_time = 0x7f1100f7;

  public static final int self_confidence = 0x7f1100f8;

  public static final int shoulders = 0x7f1100f9;

  public static final int speed = 0x7f1100fa;

  public static final int start = 0x7f1100fb;

  public static final int start_train = 0x7f1100fc;

  public static final int status_bar_notification_info_overflow = 0x7f1100fd;

  public static final int sugar = 0x7f1100fe;

  public static final int surface = 0x7f1100ff;

  public static final int time_and_unit = 0x7f110100;

  public static final int time_limit = 0x7f110101;

  public static final int time_mode = 0x7f110102;

  public static final int times = 0x7f110103;

  public static final int times_limit = 0x7f110104;

  public static final int tip = 0x7f110105;

  public static final int tips_not_wifi = 0x7f110106;

  public static final int tips_not_wifi_cancel = 0x7f110107;

  public static final int tips_not_wifi_confirm = 0x7f110108;

  public static final int to_today = 0x7f110109;

  public static final int today_cop = 0x7f11010a;

  public static final int today_goal = 0x7f11010b;

  public static final int today_task = 0x7f11010c;

  public static final int train = 0x7f11010d;

  public static final int train_course = 0x7f11010e;

  public static final int train_goal = 0x7f11010f;

  public static final int train_log = 0x7f110110;

  public static final int train_log2 = 0x7f110111;

  public static final int train_mode = 0x7f110112;

  public static final int train_time = 0x7f110113;

  /**
   * The same character ordering puts training_course10 before training_course2.
   */
  public static final int training_course1 = 0x7f110114;

  public static final int training_course10 = 0x7f110115;

  public static final int training_course2 = 0x7f110116;

  public static final int training_course3 = 0x7f110117;

  public static final int training_course4 = 0x7f110118;

  public static final int training_course5 = 0x7f110119;

  public static final int training_course6 = 0x7f11011a;

  public static final int training_course7 = 0x7f11011b;

  public static final int training_course8 = 0x7f11011c;

  public static final int training_course9 = 0x7f11011d;

  public static final int use_time = 0x7f11011e;

  public static final int user_pro = 0x7f11011f;

  public static final int video_loading_faild = 0x7f110120;

  public static final int wangzhi = 0x7f110121;

  public static final int water = 0x7f110122;

  public static final int water_goal = 0x7f110123;

  public static final int water_log = 0x7f110124;

  public static final int water_log2 = 0x7f110125;

  /**
   * week1 through week7 have consecutive values, 0x7f110126 to 0x7f11012c, because no other name
   * sorts among them. Arithmetic such as week1 + n holds only while that stays true, and only
   * within the same build.
   */
  public static final int week1 = 0x7f110126;

  public static final int week2 = 0x7f110127;

  public static final int week3 = 0x7f110128;

  public static final int week4 = 0x7f110129;

  public static final int week5 = 0x7f11012a;

  public static final int week6 = 0x7f11012b;

  public static final int week7 = 0x7f11012c;

  public static final int weight = 0x7f11012d;

  public static final int weight_goal = 0x7f11012e;

  public static final int weight_log = 0x7f11012f;

  public static final int weight_log2 = 0x7f110130;

  public static final int woman = 0x7f110131;

  public static final int ycuwq_datepicker_cancel = 0x7f110132;

  public static final int ycuwq_datepicker_decide = 0x7f110133;

  public static final int ycuwq_datepicker_hour = 0x7f110134;

  public static final int ycuwq_datepicker_minute = 0x7f110135;

  public static final int yoga_learn = 0x7f110136;

  public static final int your_activity = 0x7f110137;

  public static final int your_age = 0x7f110138;

  public static final int your_goal_weight = 0x7f110139;

  public static final int your_height = 0x7f11013a;

  public static final int your_intro = 0x7f11013b;

  public static final int your_name = 0x7f11013c;

  public static final int your_power = 0x7f11013d;

  public static final int your_sex = 0x7f11013e;

  public static final int your_tip = 0x7f11013f;

  /**
   * This is the last entry, index 0x140 or 320, so the class holds 321 string IDs in all. A new
   * name that sorts after this one would take 0x7f110141 without shifting any value above.
   */
  public static final int your_weight = 0x7f110140;

  /**
   * The class only holds constants, and the private constructor keeps anyone from creating an
   * instance.
   */
  private R$string() {}
}
