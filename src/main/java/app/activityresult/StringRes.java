/*
 * Holds a fixed table of named int constants, one public static final field per name, with no
 * methods. Most fields carry a literal initializer. The load_more and pull_to_refresh groups are
 * mostly blank finals assigned in the static initializer at the end, so those fields are read at
 * run time rather than copied in by the compiler. Values are distinct and rise in declaration
 * order once the static-block values are placed at their fields, with gaps between some
 * neighbours.
 */
package app.activityresult;

public final class StringRes {
  /**
   * Literal-initialized fields are constant variables. Their values are inlined into reading
   * classes, so reading them does not initialize StringRes, and a changed value reaches those
   * classes only when they are recompiled.
   */
  public static final int abc_action_bar_home_description = 0x7f110000;

  public static final int abc_action_bar_up_description = 0x7f110001;

  public static final int abc_action_menu_overflow_description = 0x7f110002;

  public static final int abc_action_mode_done = 0x7f110003;

  public static final int abc_activity_chooser_view_see_all = 0x7f110004;

  public static final int abc_activitychooserview_choose_application = 0x7f110005;

  public static final int abc_capital_off = 0x7f110006;

  public static final int abc_capital_on = 0x7f110007;

  public static final int abc_menu_alt_shortcut_label = 0x7f110008;

  public static final int abc_menu_ctrl_shortcut_label = 0x7f110009;

  public static final int abc_menu_delete_shortcut_label = 0x7f11000a;

  public static final int abc_menu_enter_shortcut_label = 0x7f11000b;

  public static final int abc_menu_function_shortcut_label = 0x7f11000c;

  public static final int abc_menu_meta_shortcut_label = 0x7f11000d;

  public static final int abc_menu_shift_shortcut_label = 0x7f11000e;

  public static final int abc_menu_space_shortcut_label = 0x7f11000f;

  public static final int abc_menu_sym_shortcut_label = 0x7f110010;

  public static final int abc_prepend_shortcut_label = 0x7f110011;

  public static final int abc_search_hint = 0x7f110012;

  public static final int abc_searchview_description_clear = 0x7f110013;

  public static final int abc_searchview_description_query = 0x7f110014;

  public static final int abc_searchview_description_search = 0x7f110015;

  public static final int abc_searchview_description_submit = 0x7f110016;

  public static final int abc_searchview_description_voice = 0x7f110017;

  public static final int abc_shareactionprovider_share_with = 0x7f110018;

  public static final int abc_shareactionprovider_share_with_application = 0x7f110019;

  public static final int abc_toolbar_collapse_description = 0x7f11001a;

  /**
   * The sequence jumps from 0x7f11001a to 0x7f110028 here; values need not be contiguous.
   */
  public static final int appbar_scrolling_view_behavior = 0x7f110028;

  public static final int bottom_sheet_behavior = 0x7f110029;

  public static final int character_counter_content_description = 0x7f11002a;

  public static final int character_counter_overflowed_content_description = 0x7f11002b;

  public static final int character_counter_pattern = 0x7f11002c;

  public static final int chip_text = 0x7f11002d;

  public static final int clear_text_end_icon_content_description = 0x7f11002e;

  public static final int error_icon_content_description = 0x7f110034;

  public static final int exposed_dropdown_menu_content_description = 0x7f11003a;

  public static final int fab_transformation_scrim_behavior = 0x7f11003b;

  public static final int fab_transformation_sheet_behavior = 0x7f11003c;

  public static final int god_empty_tip = 0x7f11005a;

  public static final int god_error_tip = 0x7f11005b;

  public static final int god_load_fail = 0x7f110060;

  public static final int god_loading = 0x7f110061;

  public static final int god_search = 0x7f110065;

  public static final int hide_bottom_view_on_scroll_behavior = 0x7f110068;

  public static final int icon_content_description = 0x7f110069;

  public static final int item_view_role_description = 0x7f11006a;

  /**
   * A blank final, assigned once in the static block. It is not a constant variable, so it cannot
   * be a switch case label or annotation value, and reading it initializes StringRes.
   */
  public static final int load_more_to_refresh;

  public static final int load_more_to_refresh_complete;

  /**
   * Unlike its load_more neighbours, this field has a literal, so it is a compile-time constant
   * while the other three are not. Its 0x7f11006d lies between the 0x7f11006c and 0x7f11006e those
   * neighbours receive in the static block.
   */
  public static final int load_more_to_refresh_release = 0x7f11006d;

  public static final int load_more_to_refreshing;

  public static final int material_slider_range_end = 0x7f110077;

  public static final int material_slider_range_start = 0x7f110078;

  public static final int mtrl_badge_numberless_content_description = 0x7f11007b;

  public static final int mtrl_chip_close_icon_content_description = 0x7f11007c;

  public static final int mtrl_exceed_max_badge_number_content_description = 0x7f11007d;

  public static final int mtrl_exceed_max_badge_number_suffix = 0x7f11007e;

  public static final int mtrl_picker_a11y_next_month = 0x7f11007f;

  public static final int mtrl_picker_a11y_prev_month = 0x7f110080;

  public static final int mtrl_picker_announce_current_selection = 0x7f110081;

  public static final int mtrl_picker_cancel = 0x7f110082;

  public static final int mtrl_picker_confirm = 0x7f110083;

  public static final int mtrl_picker_date_header_selected = 0x7f110084;

  public static final int mtrl_picker_date_header_title = 0x7f110085;

  public static final int mtrl_picker_date_header_unselected = 0x7f110086;

  public static final int mtrl_picker_day_of_week_column_header = 0x7f110087;

  public static final int mtrl_picker_invalid_format = 0x7f110088;

  public static final int mtrl_picker_invalid_format_example = 0x7f110089;

  public static final int mtrl_picker_invalid_format_use = 0x7f11008a;

  public static final int mtrl_picker_invalid_range = 0x7f11008b;

  public static final int mtrl_picker_navigate_to_year_description = 0x7f11008c;

  public static final int mtrl_picker_out_of_range = 0x7f11008d;

  public static final int mtrl_picker_range_header_only_end_selected = 0x7f11008e;

  public static final int mtrl_picker_range_header_only_start_selected = 0x7f11008f;

  public static final int mtrl_picker_range_header_selected = 0x7f110090;

  public static final int mtrl_picker_range_header_title = 0x7f110091;

  public static final int mtrl_picker_range_header_unselected = 0x7f110092;

  public static final int mtrl_picker_save = 0x7f110093;

  public static final int mtrl_picker_text_input_date_hint = 0x7f110094;

  public static final int mtrl_picker_text_input_date_range_end_hint = 0x7f110095;

  public static final int mtrl_picker_text_input_date_range_start_hint = 0x7f110096;

  public static final int mtrl_picker_text_input_day_abbr = 0x7f110097;

  public static final int mtrl_picker_text_input_month_abbr = 0x7f110098;

  public static final int mtrl_picker_text_input_year_abbr = 0x7f110099;

  public static final int mtrl_picker_toggle_to_calendar_input_mode = 0x7f11009a;

  public static final int mtrl_picker_toggle_to_day_selection = 0x7f11009b;

  public static final int mtrl_picker_toggle_to_text_input_mode = 0x7f11009c;

  public static final int mtrl_picker_toggle_to_year_selection = 0x7f11009d;

  public static final int password_toggle_content_description = 0x7f1100a1;

  public static final int path_password_eye = 0x7f1100a2;

  public static final int path_password_eye_mask_strike_through = 0x7f1100a3;

  public static final int path_password_eye_mask_visible = 0x7f1100a4;

  public static final int path_password_strike_through = 0x7f1100a5;

  /**
   * These five pull_to_refresh fields are blank finals assigned consecutive values, 0x7f1100a6
   * through 0x7f1100aa, in the static block.
   */
  public static final int pull_to_last_refresh_time;

  public static final int pull_to_refresh;

  public static final int pull_to_refresh_complete;

  public static final int pull_to_refresh_release;

  public static final int pull_to_refreshing;

  /**
   * The literal sequence resumes after the static-block values, from 0x7f1100aa to 0x7f1100af.
   */
  public static final int search_menu_title = 0x7f1100af;

  public static final int status_bar_notification_info_overflow = 0x7f1100bf;

  static {
    // Runs once at class initialization and assigns each of the eight blank finals exactly once.
    // The compiler rejects the class if any assignment is removed or duplicated, so adding a blank
    // field means adding its line here.
    load_more_to_refresh = 0x7f11006b;
    load_more_to_refresh_complete = 0x7f11006c;
    load_more_to_refreshing = 0x7f11006e;
    pull_to_last_refresh_time = 0x7f1100a6;
    pull_to_refresh = 0x7f1100a7;
    pull_to_refresh_complete = 0x7f1100a8;
    pull_to_refresh_release = 0x7f1100a9;
    pull_to_refreshing = 0x7f1100aa;
  }
}
