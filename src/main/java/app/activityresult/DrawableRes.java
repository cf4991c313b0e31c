/*
 * Holds a fixed table of named int constants, one public static final field per name, with no
 * methods. Most fields get a literal in their declaration. god_progress_loading_bg and the three
 * pull_to_refresh fields are declared blank and assigned in the static initializer at the end. The
 * two kinds read the same at run time but behave differently at compile time. Values are distinct
 * and rise in declaration order, with gaps between some neighbours.
 */
package app.activityresult;

/**
 * final prevents subclassing. With no constructor declared, Java supplies a public no-argument
 * one, but an instance would hold no state because every field is static.
 */
public final class DrawableRes {
  /**
   * A field with a literal initializer is a constant variable. The compiler copies its value into
   * each class that reads it, so reading it does not initialize DrawableRes, and it can serve as a
   * switch case label or annotation value. A change to the literal reaches those readers only when
   * they are recompiled.
   */
  public static final int abc_ab_share_pack_mtrl_alpha = 0x7f080076;

  public static final int abc_action_bar_item_background_material = 0x7f080077;

  public static final int abc_btn_borderless_material = 0x7f080078;

  public static final int abc_btn_check_material = 0x7f080079;

  public static final int abc_btn_check_material_anim = 0x7f08007a;

  public static final int abc_btn_check_to_on_mtrl_000 = 0x7f08007b;

  public static final int abc_btn_check_to_on_mtrl_015 = 0x7f08007c;

  public static final int abc_btn_colored_material = 0x7f08007d;

  public static final int abc_btn_default_mtrl_shape = 0x7f08007e;

  public static final int abc_btn_radio_material = 0x7f08007f;

  public static final int abc_btn_radio_material_anim = 0x7f080080;

  public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f080081;

  public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f080082;

  public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f080083;

  public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f080084;

  public static final int abc_cab_background_internal_bg = 0x7f080085;

  public static final int abc_cab_background_top_material = 0x7f080086;

  public static final int abc_cab_background_top_mtrl_alpha = 0x7f080087;

  public static final int abc_control_background_material = 0x7f080088;

  public static final int abc_dialog_material_background = 0x7f080089;

  public static final int abc_edit_text_material = 0x7f08008a;

  public static final int abc_ic_ab_back_material = 0x7f08008b;

  public static final int abc_ic_arrow_drop_right_black_24dp = 0x7f08008c;

  public static final int abc_ic_clear_material = 0x7f08008d;

  public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f08008e;

  public static final int abc_ic_go_search_api_material = 0x7f08008f;

  public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f080090;

  public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f080091;

  public static final int abc_ic_menu_overflow_material = 0x7f080092;

  public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f080093;

  public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f080094;

  public static final int abc_ic_menu_share_mtrl_alpha = 0x7f080095;

  public static final int abc_ic_search_api_material = 0x7f080096;

  public static final int abc_ic_star_black_16dp = 0x7f080097;

  public static final int abc_ic_star_black_36dp = 0x7f080098;

  public static final int abc_ic_star_black_48dp = 0x7f080099;

  public static final int abc_ic_star_half_black_16dp = 0x7f08009a;

  public static final int abc_ic_star_half_black_36dp = 0x7f08009b;

  public static final int abc_ic_star_half_black_48dp = 0x7f08009c;

  public static final int abc_ic_voice_search_api_material = 0x7f08009d;

  public static final int abc_item_background_holo_dark = 0x7f08009e;

  public static final int abc_item_background_holo_light = 0x7f08009f;

  public static final int abc_list_divider_material = 0x7f0800a0;

  public static final int abc_list_divider_mtrl_alpha = 0x7f0800a1;

  public static final int abc_list_focused_holo = 0x7f0800a2;

  public static final int abc_list_longpressed_holo = 0x7f0800a3;

  public static final int abc_list_pressed_holo_dark = 0x7f0800a4;

  public static final int abc_list_pressed_holo_light = 0x7f0800a5;

  public static final int abc_list_selector_background_transition_holo_dark = 0x7f0800a6;

  public static final int abc_list_selector_background_transition_holo_light = 0x7f0800a7;

  public static final int abc_list_selector_disabled_holo_dark = 0x7f0800a8;

  public static final int abc_list_selector_disabled_holo_light = 0x7f0800a9;

  public static final int abc_list_selector_holo_dark = 0x7f0800aa;

  public static final int abc_list_selector_holo_light = 0x7f0800ab;

  public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f0800ac;

  public static final int abc_popup_background_mtrl_mult = 0x7f0800ad;

  public static final int abc_ratingbar_indicator_material = 0x7f0800ae;

  public static final int abc_ratingbar_material = 0x7f0800af;

  public static final int abc_ratingbar_small_material = 0x7f0800b0;

  public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f0800b1;

  public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f0800b2;

  public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f0800b3;

  public static final int abc_scrubber_primary_mtrl_alpha = 0x7f0800b4;

  public static final int abc_scrubber_track_mtrl_alpha = 0x7f0800b5;

  public static final int abc_seekbar_thumb_material = 0x7f0800b6;

  public static final int abc_seekbar_tick_mark_material = 0x7f0800b7;

  public static final int abc_seekbar_track_material = 0x7f0800b8;

  public static final int abc_spinner_mtrl_am_alpha = 0x7f0800b9;

  public static final int abc_spinner_textfield_background_material = 0x7f0800ba;

  public static final int abc_switch_thumb_material = 0x7f0800bb;

  public static final int abc_switch_track_mtrl_alpha = 0x7f0800bc;

  public static final int abc_tab_indicator_material = 0x7f0800bd;

  public static final int abc_tab_indicator_mtrl_alpha = 0x7f0800be;

  public static final int abc_text_cursor_material = 0x7f0800bf;

  public static final int abc_text_select_handle_left_mtrl_dark = 0x7f0800c0;

  public static final int abc_text_select_handle_left_mtrl_light = 0x7f0800c1;

  public static final int abc_text_select_handle_middle_mtrl_dark = 0x7f0800c2;

  public static final int abc_text_select_handle_middle_mtrl_light = 0x7f0800c3;

  public static final int abc_text_select_handle_right_mtrl_dark = 0x7f0800c4;

  public static final int abc_text_select_handle_right_mtrl_light = 0x7f0800c5;

  public static final int abc_textfield_activated_mtrl_alpha = 0x7f0800c6;

  public static final int abc_textfield_default_mtrl_alpha = 0x7f0800c7;

  public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f0800c8;

  public static final int abc_textfield_search_default_mtrl_alpha = 0x7f0800c9;

  public static final int abc_textfield_search_material = 0x7f0800ca;

  public static final int abc_vector_test = 0x7f0800cb;

  public static final int avd_hide_password = 0x7f0800cc;

  public static final int avd_show_password = 0x7f0800cd;

  /**
   * The sequence skips 0x7f0800ce between avd_show_password and this field; values need not be
   * contiguous.
   */
  public static final int btn_checkbox_checked_mtrl = 0x7f0800cf;

  public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f0800d0;

  public static final int btn_checkbox_unchecked_mtrl = 0x7f0800d1;

  public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f0800d2;

  public static final int btn_radio_off_mtrl = 0x7f0800d6;

  public static final int btn_radio_off_to_on_mtrl_animation = 0x7f0800d7;

  public static final int btn_radio_on_mtrl = 0x7f0800d8;

  public static final int btn_radio_on_to_off_mtrl_animation = 0x7f0800d9;

  public static final int common_line_bottom_bg = 0x7f0800dd;

  public static final int common_line_top_bg = 0x7f0800de;

  public static final int common_line_top_bottom_bg = 0x7f0800df;

  public static final int design_bottom_navigation_item_background = 0x7f0800e2;

  public static final int design_fab_background = 0x7f0800e3;

  public static final int design_ic_visibility = 0x7f0800e4;

  public static final int design_ic_visibility_off = 0x7f0800e5;

  public static final int design_password_eye = 0x7f0800e6;

  public static final int design_snackbar_background = 0x7f0800e7;

  public static final int god_divider_bg = 0x7f0800ed;

  public static final int god_empty = 0x7f0800ee;

  public static final int god_error = 0x7f0800ef;

  public static final int god_ic_search = 0x7f0800f0;

  public static final int god_progress_loading = 0x7f0800f1;

  /**
   * Has no initializer, so it is a blank final that the static block must assign exactly once; the
   * compiler rejects the class if that assignment is dropped or repeated. It is not a constant
   * variable, so readers fetch it at run time, which triggers initialization of DrawableRes, and
   * it cannot be a switch case label or annotation value.
   */
  public static final int god_progress_loading_bg;

  public static final int god_progress_loading_inner = 0x7f0800f3;

  public static final int god_progress_loading_outer = 0x7f0800f4;

  public static final int god_search_bg = 0x7f0800f5;

  public static final int god_search_nor_bg = 0x7f0800f6;

  public static final int god_search_pre_bg = 0x7f0800f7;

  public static final int ic_mtrl_checked_circle = 0x7f080118;

  public static final int ic_mtrl_chip_checked_black = 0x7f080119;

  public static final int ic_mtrl_chip_checked_circle = 0x7f08011a;

  public static final int ic_mtrl_chip_close_circle = 0x7f08011b;

  public static final int item_background = 0x7f08013a;

  public static final int item_line_background = 0x7f08013b;

  public static final int item_line_bottom_background = 0x7f08013c;

  public static final int item_line_top_background = 0x7f08013d;

  public static final int item_white_background = 0x7f08013e;

  public static final int list_longpressed_holo_light = 0x7f080155;

  public static final int list_pressed_holo_light = 0x7f080156;

  public static final int list_selector_background_transition = 0x7f080157;

  public static final int material_ic_calendar_black_24dp = 0x7f08015d;

  public static final int material_ic_clear_black_24dp = 0x7f08015e;

  public static final int material_ic_edit_black_24dp = 0x7f08015f;

  public static final int material_ic_keyboard_arrow_left_black_24dp = 0x7f080160;

  public static final int material_ic_keyboard_arrow_right_black_24dp = 0x7f080161;

  public static final int material_ic_menu_arrow_down_black_24dp = 0x7f080162;

  public static final int material_ic_menu_arrow_up_black_24dp = 0x7f080163;

  public static final int mtrl_dialog_background = 0x7f080164;

  public static final int mtrl_dropdown_arrow = 0x7f080165;

  public static final int mtrl_ic_arrow_drop_down = 0x7f080166;

  public static final int mtrl_ic_arrow_drop_up = 0x7f080167;

  public static final int mtrl_ic_cancel = 0x7f080168;

  public static final int mtrl_ic_error = 0x7f080169;

  public static final int mtrl_popupmenu_background = 0x7f08016a;

  public static final int mtrl_popupmenu_background_dark = 0x7f08016b;

  public static final int mtrl_tabs_default_indicator = 0x7f08016c;

  public static final int navigation_empty_icon = 0x7f08016d;

  public static final int notification_action_background = 0x7f08016e;

  public static final int notification_bg = 0x7f08016f;

  public static final int notification_bg_low = 0x7f080170;

  public static final int notification_bg_low_normal = 0x7f080171;

  public static final int notification_bg_low_pressed = 0x7f080172;

  public static final int notification_bg_normal = 0x7f080173;

  public static final int notification_bg_normal_pressed = 0x7f080174;

  public static final int notification_icon_background = 0x7f080175;

  public static final int notification_template_icon_bg = 0x7f080176;

  public static final int notification_template_icon_low_bg = 0x7f080177;

  public static final int notification_tile_bg = 0x7f080178;

  public static final int notify_panel_notification_icon_bg = 0x7f080179;

  /**
   * A blank final like god_progress_loading_bg. This field and the next two get the consecutive
   * values 0x7f08017c, 0x7f08017d and 0x7f08017e in the static block.
   */
  public static final int pull_to_refresh_complete;

  public static final int pull_to_refresh_down;

  public static final int pull_to_refresh_rotate;

  /**
   * The literal sequence resumes after the three static-block values, skipping from 0x7f080179 to
   * 0x7f080189.
   */
  public static final int test_custom_background = 0x7f080189;

  public static final int tooltip_frame_dark = 0x7f08018a;

  public static final int tooltip_frame_light = 0x7f08018b;

  public static final int transparent = 0x7f08018d;

  static {
    // Runs once when DrawableRes is initialized, before any read of the four blank fields can
    // finish. Each value fills the gap its declaration position leaves among the literals. For
    // example, god_progress_loading_bg sits between god_progress_loading (0x7f0800f1) and
    // god_progress_loading_inner (0x7f0800f3) and gets 0x7f0800f2.
    god_progress_loading_bg = 0x7f0800f2;
    pull_to_refresh_complete = 0x7f08017c;
    pull_to_refresh_down = 0x7f08017d;
    pull_to_refresh_rotate = 0x7f08017e;
  }
}
