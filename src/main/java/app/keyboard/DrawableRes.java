/*
 * Integer identifiers for drawable resources, held as named constants with no methods so other
 * code refers to them by name rather than by number. Most fields are compile-time constants, but
 * eight keyboard fields are blank finals filled in by the static initializer. That changes how
 * other classes read them (see the notes on those fields).
 */
package app.keyboard;

/**
 * Declared final and holding only static fields, so it cannot be subclassed and carries no
 * instance state.
 */
public final class DrawableRes {

    /**
     * A static final int with a constant initializer is inlined by the Java compiler into every
     * class that reads it, so changing a value here needs those classes recompiled, and reading it
     * does not trigger initialization of DrawableRes.
     */
    public static final int btn_checkbox_checked_mtrl = 2131230927;

    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131230928;

    public static final int btn_checkbox_unchecked_mtrl = 2131230929;

    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131230930;

    public static final int btn_radio_off_mtrl = 2131230934;

    public static final int btn_radio_off_to_on_mtrl_animation = 2131230935;

    public static final int btn_radio_on_mtrl = 2131230936;

    public static final int btn_radio_on_to_off_mtrl_animation = 2131230937;

    public static final int header_icon = 2131230973;

    public static final int keyboard_icon_s2 = 2131231048;

    public static final int keyboard_input_box = 2131231049;

    public static final int keyboard_logo = 2131231050;

    public static final int keyboard_pop_window = 2131231051;

    public static final int keyboard_space = 2131231054;

    public static final int left_arrow = 2131231060;

    /**
     * The four selector_keyboard_ ids are consecutive (2131231108 to 2131231111) in the same order
     * as declared here.
     */
    public static final int selector_keyboard_btn = 2131231108;

    public static final int selector_keyboard_btn_c = 2131231109;

    public static final int selector_keyboard_btn_deep = 2131231110;

    public static final int selector_keyboard_icon_exit = 2131231111;

    /**
     * The abc_ block runs from 2131230838 to 2131230923 with no gaps across its 86 fields. It is
     * listed after the keyboard group even though its values are smaller, so declaration order
     * says nothing about value order.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131230838;

    public static final int abc_action_bar_item_background_material = 2131230839;

    public static final int abc_btn_borderless_material = 2131230840;

    public static final int abc_btn_check_material = 2131230841;

    public static final int abc_btn_check_material_anim = 2131230842;

    public static final int abc_btn_check_to_on_mtrl_000 = 2131230843;

    public static final int abc_btn_check_to_on_mtrl_015 = 2131230844;

    public static final int abc_btn_colored_material = 2131230845;

    public static final int abc_btn_default_mtrl_shape = 2131230846;

    public static final int abc_btn_radio_material = 2131230847;

    public static final int abc_btn_radio_material_anim = 2131230848;

    public static final int abc_btn_radio_to_on_mtrl_000 = 2131230849;

    public static final int abc_btn_radio_to_on_mtrl_015 = 2131230850;

    public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230851;

    public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230852;

    public static final int abc_cab_background_internal_bg = 2131230853;

    public static final int abc_cab_background_top_material = 2131230854;

    public static final int abc_cab_background_top_mtrl_alpha = 2131230855;

    public static final int abc_control_background_material = 2131230856;

    public static final int abc_dialog_material_background = 2131230857;

    public static final int abc_edit_text_material = 2131230858;

    public static final int abc_ic_ab_back_material = 2131230859;

    public static final int abc_ic_arrow_drop_right_black_24dp = 2131230860;

    public static final int abc_ic_clear_material = 2131230861;

    public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230862;

    public static final int abc_ic_go_search_api_material = 2131230863;

    public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230864;

    public static final int abc_ic_menu_cut_mtrl_alpha = 2131230865;

    public static final int abc_ic_menu_overflow_material = 2131230866;

    public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230867;

    public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230868;

    public static final int abc_ic_menu_share_mtrl_alpha = 2131230869;

    public static final int abc_ic_search_api_material = 2131230870;

    public static final int abc_ic_star_black_16dp = 2131230871;

    public static final int abc_ic_star_black_36dp = 2131230872;

    public static final int abc_ic_star_black_48dp = 2131230873;

    public static final int abc_ic_star_half_black_16dp = 2131230874;

    public static final int abc_ic_star_half_black_36dp = 2131230875;

    public static final int abc_ic_star_half_black_48dp = 2131230876;

    public static final int abc_ic_voice_search_api_material = 2131230877;

    public static final int abc_item_background_holo_dark = 2131230878;

    public static final int abc_item_background_holo_light = 2131230879;

    public static final int abc_list_divider_material = 2131230880;

    public static final int abc_list_divider_mtrl_alpha = 2131230881;

    public static final int abc_list_focused_holo = 2131230882;

    public static final int abc_list_longpressed_holo = 2131230883;

    public static final int abc_list_pressed_holo_dark = 2131230884;

    public static final int abc_list_pressed_holo_light = 2131230885;

    public static final int abc_list_selector_background_transition_holo_dark = 2131230886;

    public static final int abc_list_selector_background_transition_holo_light = 2131230887;

    public static final int abc_list_selector_disabled_holo_dark = 2131230888;

    public static final int abc_list_selector_disabled_holo_light = 2131230889;

    public static final int abc_list_selector_holo_dark = 2131230890;

    public static final int abc_list_selector_holo_light = 2131230891;

    public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230892;

    public static final int abc_popup_background_mtrl_mult = 2131230893;

    public static final int abc_ratingbar_indicator_material = 2131230894;

    public static final int abc_ratingbar_material = 2131230895;

    public static final int abc_ratingbar_small_material = 2131230896;

    public static final int abc_scrubber_control_off_mtrl_alpha = 2131230897;

    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230898;

    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230899;

    public static final int abc_scrubber_primary_mtrl_alpha = 2131230900;

    public static final int abc_scrubber_track_mtrl_alpha = 2131230901;

    public static final int abc_seekbar_thumb_material = 2131230902;

    public static final int abc_seekbar_tick_mark_material = 2131230903;

    public static final int abc_seekbar_track_material = 2131230904;

    public static final int abc_spinner_mtrl_am_alpha = 2131230905;

    public static final int abc_spinner_textfield_background_material = 2131230906;

    public static final int abc_switch_thumb_material = 2131230907;

    public static final int abc_switch_track_mtrl_alpha = 2131230908;

    public static final int abc_tab_indicator_material = 2131230909;

    public static final int abc_tab_indicator_mtrl_alpha = 2131230910;

    public static final int abc_text_cursor_material = 2131230911;

    public static final int abc_text_select_handle_left_mtrl_dark = 2131230912;

    public static final int abc_text_select_handle_left_mtrl_light = 2131230913;

    public static final int abc_text_select_handle_middle_mtrl_dark = 2131230914;

    public static final int abc_text_select_handle_middle_mtrl_light = 2131230915;

    public static final int abc_text_select_handle_right_mtrl_dark = 2131230916;

    public static final int abc_text_select_handle_right_mtrl_light = 2131230917;

    public static final int abc_textfield_activated_mtrl_alpha = 2131230918;

    public static final int abc_textfield_default_mtrl_alpha = 2131230919;

    public static final int abc_textfield_search_activated_mtrl_alpha = 2131230920;

    public static final int abc_textfield_search_default_mtrl_alpha = 2131230921;

    public static final int abc_textfield_search_material = 2131230922;

    public static final int abc_vector_test = 2131230923;

    /**
     * The keyboard_ drawables are split over three places in this class (the group above, this
     * group, and the static block), but together their values form one unbroken run. It follows
     * alphabetical name order from keyboard_bg at 2131231039 to keyboard_yellow_dot at 2131231058,
     * so checking a new keyboard_ value for clashes means looking at all three places.
     */
    public static final int keyboard_btn = 2131231040;

    public static final int keyboard_btn_c = 2131231041;

    public static final int keyboard_btn_deep = 2131231042;

    public static final int keyboard_del = 2131231043;

    public static final int keyboard_del_s = 2131231044;

    public static final int keyboard_icon_s = 2131231047;

    public static final int keyboard_bg = 2131231039;

    public static final int tooltip_frame_dark = 2131231114;

    public static final int tooltip_frame_light = 2131231115;

    /**
     * The notification ids form one contiguous run from 2131231086 to 2131231097, but they are not
     * declared in value order; notification_action_background is the lowest yet appears last.
     */
    public static final int notification_template_icon_bg = 2131231094;

    public static final int notification_template_icon_low_bg = 2131231095;

    public static final int notification_tile_bg = 2131231096;

    public static final int notify_panel_notification_icon_bg = 2131231097;

    public static final int notification_bg = 2131231087;

    public static final int notification_icon_background = 2131231093;

    public static final int notification_bg_normal = 2131231091;

    public static final int notification_bg_normal_pressed = 2131231092;

    public static final int notification_bg_low = 2131231088;

    public static final int notification_bg_low_normal = 2131231089;

    public static final int notification_bg_low_pressed = 2131231090;

    public static final int notification_action_background = 2131231086;


    /**
     * These eight fields are declared without a value and assigned in the static block below; the
     * compiler rejects the class if any is left unassigned or assigned twice. Unlike the constants
     * above they are not constant expressions, so they cannot be used as switch case labels. Other
     * classes read their values at run time, after DrawableRes is initialized, instead of getting
     * a copy fixed at compile time.
     */
    public static final int keyboard_shift_no;

    public static final int keyboard_up_unenable;

    public static final int keyboard_yellow_dot;

    public static final int keyboard_down_unenable;

    public static final int keyboard_down;


    public static final int keyboard_up;

    public static final int keyboard_shift;

    public static final int keyboard_white_dot;
    static {
        // Assignment order here differs from declaration order. That is harmless because all eight
        // are set before class initialization finishes and no other initializer in this class
        // reads them.
        keyboard_down = 2131231045;
        keyboard_down_unenable = 2131231046;
        keyboard_shift = 2131231052;
        keyboard_shift_no = 2131231053;
        keyboard_up = 2131231055;
        keyboard_up_unenable = 2131231056;
        keyboard_white_dot = 2131231057;
        keyboard_yellow_dot = 2131231058;
    }
}
