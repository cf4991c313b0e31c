/*
 * Holds named int constants grouped by name prefix, with values that rise strictly in declaration
 * order and so are pairwise distinct. Every field except god_photo_tip is initialized with a
 * literal, making it a compile-time constant that javac copies into any class reading it, so a
 * changed value reaches those classes only when they are recompiled. god_photo_tip is a blank
 * final set in the static initializer, so readers load it at run time, and reading it initializes
 * this class.
 */
package app.photo.ui;

public final class StringIds {
    /**
     * The 27 abc_ fields run without gaps from 2131820544 to 2131820570, each one more than the
     * field before it.
     */
    public static final int abc_action_bar_home_description = 2131820544;
    public static final int abc_action_bar_up_description = 2131820545;
    public static final int abc_action_menu_overflow_description = 2131820546;
    public static final int abc_action_mode_done = 2131820547;
    public static final int abc_activity_chooser_view_see_all = 2131820548;
    public static final int abc_activitychooserview_choose_application = 2131820549;
    public static final int abc_capital_off = 2131820550;
    public static final int abc_capital_on = 2131820551;
    public static final int abc_menu_alt_shortcut_label = 2131820552;
    public static final int abc_menu_ctrl_shortcut_label = 2131820553;
    public static final int abc_menu_delete_shortcut_label = 2131820554;
    public static final int abc_menu_enter_shortcut_label = 2131820555;
    public static final int abc_menu_function_shortcut_label = 2131820556;
    public static final int abc_menu_meta_shortcut_label = 2131820557;
    public static final int abc_menu_shift_shortcut_label = 2131820558;
    public static final int abc_menu_space_shortcut_label = 2131820559;
    public static final int abc_menu_sym_shortcut_label = 2131820560;
    public static final int abc_prepend_shortcut_label = 2131820561;
    public static final int abc_search_hint = 2131820562;
    public static final int abc_searchview_description_clear = 2131820563;
    public static final int abc_searchview_description_query = 2131820564;
    public static final int abc_searchview_description_search = 2131820565;
    public static final int abc_searchview_description_submit = 2131820566;
    public static final int abc_searchview_description_voice = 2131820567;
    public static final int abc_shareactionprovider_share_with = 2131820568;
    public static final int abc_shareactionprovider_share_with_application = 2131820569;
    public static final int abc_toolbar_collapse_description = 2131820570;

    /**
     * This group starts at 2131820584, so the 13 values 2131820571 to 2131820583 are unused in
     * this class; 2131820584 through 2131820589 are consecutive.
     */
    public static final int appbar_scrolling_view_behavior = 2131820584;
    public static final int bottom_sheet_behavior = 2131820585;
    public static final int character_counter_content_description = 2131820586;
    public static final int character_counter_overflowed_content_description = 2131820587;
    public static final int character_counter_pattern = 2131820588;
    public static final int chip_text = 2131820589;

    /**
     * Unlike the groups above, these five are not contiguous: steps of 6 separate the first three,
     * then two consecutive values follow.
     */
    public static final int clear_text_end_icon_content_description = 2131820590;
    public static final int error_icon_content_description = 2131820596;
    public static final int exposed_dropdown_menu_content_description = 2131820602;
    public static final int fab_transformation_scrim_behavior = 2131820603;
    public static final int fab_transformation_sheet_behavior = 2131820604;

    /**
     * The god_ fields span 2131820634 to 2131820645 with gaps; god_photo_tip's 2131820643, set in
     * the static block, falls between god_loading and god_photo_title, so ascending order holds
     * across both kinds of initialization.
     */
    public static final int god_empty_tip = 2131820634;
    public static final int god_error_tip = 2131820635;
    public static final int god_load_fail = 2131820640;
    public static final int god_loading = 2131820641;
    /**
     * Without a literal here this is not a constant expression, so other classes reading it fetch
     * the value from this class at run time instead of an inlined copy.
     */
    public static final int god_photo_tip;
    public static final int god_photo_title = 2131820644;
    public static final int god_search = 2131820645;

    public static final int hide_bottom_view_on_scroll_behavior = 2131820648;
    public static final int icon_content_description = 2131820649;

    /**
     * These four run consecutively from 2131820651 to 2131820654.
     */
    public static final int load_more_to_refresh = 2131820651;
    public static final int load_more_to_refresh_complete = 2131820652;
    public static final int load_more_to_refresh_release = 2131820653;
    public static final int load_more_to_refreshing = 2131820654;


    /**
     * 2131820669 is not used in this class; after 2131820670, the 31 mtrl_picker_ fields take
     * 2131820671 to 2131820701 without gaps.
     */
    public static final int mtrl_badge_numberless_content_description = 2131820667;
    public static final int mtrl_chip_close_icon_content_description = 2131820668;
    public static final int mtrl_exceed_max_badge_number_suffix = 2131820670;
    public static final int mtrl_picker_a11y_next_month = 2131820671;
    public static final int mtrl_picker_a11y_prev_month = 2131820672;
    public static final int mtrl_picker_announce_current_selection = 2131820673;
    public static final int mtrl_picker_cancel = 2131820674;
    public static final int mtrl_picker_confirm = 2131820675;
    public static final int mtrl_picker_date_header_selected = 2131820676;
    public static final int mtrl_picker_date_header_title = 2131820677;
    public static final int mtrl_picker_date_header_unselected = 2131820678;
    public static final int mtrl_picker_day_of_week_column_header = 2131820679;
    public static final int mtrl_picker_invalid_format = 2131820680;
    public static final int mtrl_picker_invalid_format_example = 2131820681;
    public static final int mtrl_picker_invalid_format_use = 2131820682;
    public static final int mtrl_picker_invalid_range = 2131820683;
    public static final int mtrl_picker_navigate_to_year_description = 2131820684;
    public static final int mtrl_picker_out_of_range = 2131820685;
    public static final int mtrl_picker_range_header_only_end_selected = 2131820686;
    public static final int mtrl_picker_range_header_only_start_selected = 2131820687;
    public static final int mtrl_picker_range_header_selected = 2131820688;
    public static final int mtrl_picker_range_header_title = 2131820689;
    public static final int mtrl_picker_range_header_unselected = 2131820690;
    public static final int mtrl_picker_save = 2131820691;
    public static final int mtrl_picker_text_input_date_hint = 2131820692;
    public static final int mtrl_picker_text_input_date_range_end_hint = 2131820693;
    public static final int mtrl_picker_text_input_date_range_start_hint = 2131820694;
    public static final int mtrl_picker_text_input_day_abbr = 2131820695;
    public static final int mtrl_picker_text_input_month_abbr = 2131820696;
    public static final int mtrl_picker_text_input_year_abbr = 2131820697;
    public static final int mtrl_picker_toggle_to_calendar_input_mode = 2131820698;
    public static final int mtrl_picker_toggle_to_day_selection = 2131820699;
    public static final int mtrl_picker_toggle_to_text_input_mode = 2131820700;
    public static final int mtrl_picker_toggle_to_year_selection = 2131820701;
    /**
     * The password and path fields take 2131820705 to 2131820709, and the pull_ fields continue
     * directly from 2131820710 to 2131820714.
     */
    public static final int password_toggle_content_description = 2131820705;
    public static final int path_password_eye = 2131820706;
    public static final int path_password_eye_mask_strike_through = 2131820707;
    public static final int path_password_eye_mask_visible = 2131820708;
    public static final int path_password_strike_through = 2131820709;
    public static final int pull_to_last_refresh_time = 2131820710;
    public static final int pull_to_refresh = 2131820711;
    public static final int pull_to_refresh_complete = 2131820712;
    public static final int pull_to_refresh_release = 2131820713;
    public static final int pull_to_refreshing = 2131820714;

    /**
     * The last two values, 2131820719 and 2131820735, are the highest here; a field appended after
     * them keeps the ascending order only with a value above 2131820735.
     */
    public static final int search_menu_title = 2131820719;

    public static final int status_bar_notification_info_overflow = 2131820735;

    static {
        // Runs once during class initialization, before any read of god_photo_tip through this
        // class completes; exactly one assignment is required for the blank final, as zero or two
        // would not compile.
        god_photo_tip = 2131820643;
    }
}
