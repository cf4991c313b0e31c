/*
 * Gives layout resources named integer ids as public static final fields. Constant variables set
 * at declaration are mixed with blank finals filled in by the static block. Together the two kinds
 * cover 2131492864 to 2131492891 without a gap. The remaining ids, from custom_dialog at
 * 2131492910 upward, are spread out with gaps between them.
 */
package app.resources;

/** Layout resource ids. */
public final class LayoutIds {

  /**
   * Blank final that the static block sets to 2131492864, the lowest id in this class. Reading it
   * from another class first triggers this class's initialization.
   */
  public static final int abc_action_bar_title_item;

  /**
   * Constant variable: its literal is inlined into referencing classes at compile time. It can
   * therefore serve as a switch case label, unlike its blank-final neighbours.
   */
  public static final int abc_action_bar_up_container = 2131492865;

  public static final int abc_action_menu_item_layout;

  public static final int abc_action_menu_layout;

  public static final int abc_action_mode_bar = 2131492868;

  public static final int abc_action_mode_close_item_material;

  public static final int abc_activity_chooser_view = 2131492870;

  public static final int abc_activity_chooser_view_list_item = 2131492871;

  public static final int abc_alert_dialog_button_bar_material = 2131492872;
  
  public static final int abc_alert_dialog_material = 2131492873;
  
  public static final int abc_alert_dialog_title_material = 2131492874;

  public static final int abc_cascading_menu_item_layout;

  public static final int abc_dialog_title_material;

  public static final int abc_expanded_menu_layout;

  public static final int abc_list_menu_item_checkbox;

  public static final int abc_list_menu_item_icon;

  public static final int abc_list_menu_item_layout;

  public static final int abc_list_menu_item_radio;

  public static final int abc_popup_menu_header_item_layout;

  public static final int abc_popup_menu_item_layout;

  public static final int abc_screen_content_include = 2131492884;

  public static final int abc_screen_simple;

  public static final int abc_screen_simple_overlay_action_mode;

  public static final int abc_screen_toolbar;

  public static final int abc_search_dropdown_item_icons_2line;

  public static final int abc_search_view;

  public static final int abc_select_dialog_material = 2131492890;

  public static final int abc_tooltip;

  /**
   * custom_dialog jumps from abc_tooltip's 2131492891 to 2131492910. From here on, every field
   * except support_simple_spinner_dropdown_item is set at its declaration.
   */
  public static final int custom_dialog = 2131492910;
  
  public static final int notification_action = 2131492988;
  
  public static final int notification_action_tombstone = 2131492989;
  
  public static final int notification_template_custom_big = 2131492996;
  
  public static final int notification_template_icon_group = 2131492997;
  
  public static final int notification_template_part_chronometer = 2131493001;
  
  public static final int notification_template_part_time = 2131493002;
  
  public static final int select_dialog_item_material = 2131493006;
  
  public static final int select_dialog_multichoice_material = 2131493007;
  
  public static final int select_dialog_singlechoice_material = 2131493008;
  
  /**
   * Blank final whose value, 2131493009, is one above select_dialog_singlechoice_material, even
   * though it is assigned in the static block rather than here.
   */
  public static final int support_simple_spinner_dropdown_item;

  // These ids are assigned at class initialization, not as compile-time constants.
  static {
    // Every blank final above is assigned exactly once here, in rising value order. Any one
    // missing or repeated fails compilation.
    abc_action_bar_title_item = 2131492864;
    abc_action_menu_item_layout = 2131492866;
    abc_action_menu_layout = 2131492867;
    abc_action_mode_close_item_material = 2131492869;
    abc_cascading_menu_item_layout = 2131492875;
    abc_dialog_title_material = 2131492876;
    abc_expanded_menu_layout = 2131492877;
    abc_list_menu_item_checkbox = 2131492878;
    abc_list_menu_item_icon = 2131492879;
    abc_list_menu_item_layout = 2131492880;
    abc_list_menu_item_radio = 2131492881;
    abc_popup_menu_header_item_layout = 2131492882;
    abc_popup_menu_item_layout = 2131492883;
    abc_screen_simple = 2131492885;
    abc_screen_simple_overlay_action_mode = 2131492886;
    abc_screen_toolbar = 2131492887;
    abc_search_dropdown_item_icons_2line = 2131492888;
    abc_search_view = 2131492889;
    abc_tooltip = 2131492891;
    support_simple_spinner_dropdown_item = 2131493009;
  }
}
