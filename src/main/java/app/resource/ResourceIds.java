/*
 * Holds int identifiers as public static final fields, listed in ascending value order and all
 * sharing the 0x7f08 prefix. Most are set in their declarations and so are compile-time constants.
 * Seven are blank finals assigned in the static block at the end, which keeps them out of constant
 * folding. The values form consecutive runs with gaps between the groups.
 */
package app.resource;

public final class ResourceIds {
	/**
	 * The 86 fields from here through abc_vector_test take every value from 0x7f080076 to
	 * 0x7f0800cb, one apart in declaration order. Values must stay distinct across the class,
	 * since a comparison against one field would also match any other with the same value. Because
	 * these initializers are constant expressions, javac copies the values into classes that read
	 * them, and a changed value reaches those classes only when they are recompiled.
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
    /**
     * No field here uses 0x7f0800cc to 0x7f0800ce; the btn_ run resumes at 0x7f0800cf.
     */
    public static final int btn_checkbox_checked_mtrl = 0x7f0800cf;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f0800d0;
    public static final int btn_checkbox_unchecked_mtrl = 0x7f0800d1;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f0800d2;
    /**
     * This blank final gets 0x7f0800d3 in the static block, and the next one gets 0x7f0800d4,
     * filling the slots just before 0x7f0800d5 below. Because they are assigned in a static
     * initializer, neither is a compile-time constant: readers fetch them at run time, and they
     * cannot serve as switch case labels.
     */
    public static final int btn_code_lock_default_holo;
    public static final int btn_code_lock_touched_holo;
    public static final int btn_code_lock_touched_holo2 = 0x7f0800d5;
    /**
     * 0x7f0800d6 through 0x7f0800d9 end the btn_ run; the next value used is 0x7f080133.
     */
    public static final int btn_radio_off_mtrl = 0x7f0800d6;
    public static final int btn_radio_off_to_on_mtrl_animation = 0x7f0800d7;
    public static final int btn_radio_on_mtrl = 0x7f0800d8;
    public static final int btn_radio_on_to_off_mtrl_animation = 0x7f0800d9;
    /**
     * These blank finals interleave with initialized neighbours. The static block gives
     * 0x7f080133, 0x7f080134 and 0x7f080135 to the first three fields; 0x7f080136 is set inline;
     * then 0x7f080137 static, 0x7f080138 inline and 0x7f080139 static. Together they form one
     * unbroken run.
     */
    public static final int indicator_code_lock_drag_direction_green_up;
    public static final int indicator_code_lock_drag_direction_red_up;
    public static final int indicator_code_lock_point_area_default_holo;
    public static final int indicator_code_lock_point_area_default_holo2 = 0x7f080136;
    public static final int indicator_code_lock_point_area_green_holo;
    public static final int indicator_code_lock_point_area_green_holo2 = 0x7f080138;
    public static final int indicator_code_lock_point_area_red_holo;
    /**
     * Twelve consecutive values, 0x7f08016e through 0x7f080179, one per field in order.
     */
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
     * The last two values, 0x7f08018a and 0x7f08018b, follow a gap after 0x7f080179.
     */
    public static final int tooltip_frame_dark = 0x7f08018a;
    public static final int tooltip_frame_light = 0x7f08018b;

    static {
        // Java requires each blank static final above to be assigned exactly once here, and
        // leaving one out is a compile error. These assignments run when ResourceIds is first
        // initialized.
        btn_code_lock_default_holo = 0x7f0800d3;
        btn_code_lock_touched_holo = 0x7f0800d4;
        indicator_code_lock_drag_direction_green_up = 0x7f080133;
        indicator_code_lock_drag_direction_red_up = 0x7f080134;
        indicator_code_lock_point_area_default_holo = 0x7f080135;
        indicator_code_lock_point_area_green_holo = 0x7f080137;
        // The last of the seven; with it, every value from 0x7f080133 to 0x7f080139 is taken.
        indicator_code_lock_point_area_red_holo = 0x7f080139;
    }
}
