/*
 * Maps drawable resource names to fixed int identifiers, one public static final field per name,
 * with no methods and no other state. Fields are listed in alphabetical order of name, and their
 * values rise in that same order, so each value is distinct. Gaps break the runs of consecutive
 * values. Every field is a compile-time constant, so Java copies its value into each class that
 * reads it; a value changed here reaches callers only after they are recompiled.
 */
package app.resource.drawable;

/**
 * The class is final and has no instance fields, so all use goes through the static constants. A
 * new field should keep the alphabetical order and take a value not already used, because two
 * equal constants could not both be case labels in one switch.
 */
public final class DrawableIds {
    /**
     * This is the smallest value in the table. The abc_ run that starts here rises by exactly one
     * per field through abc_vector_test at 2131165275, which is 86 fields with no gap.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131165190;
    public static final int abc_action_bar_item_background_material = 2131165191;
    public static final int abc_btn_borderless_material = 2131165192;
    public static final int abc_btn_check_material = 2131165193;
    public static final int abc_btn_check_material_anim = 2131165194;
    /**
     * The _000 and _015 suffixes are only part of the names and are unrelated to the values, which
     * stay adjacent at 2131165195 and 2131165196.
     */
    public static final int abc_btn_check_to_on_mtrl_000 = 2131165195;
    public static final int abc_btn_check_to_on_mtrl_015 = 2131165196;
    public static final int abc_btn_colored_material = 2131165197;
    public static final int abc_btn_default_mtrl_shape = 2131165198;
    public static final int abc_btn_radio_material = 2131165199;
    public static final int abc_btn_radio_material_anim = 2131165200;
    public static final int abc_btn_radio_to_on_mtrl_000 = 2131165201;
    public static final int abc_btn_radio_to_on_mtrl_015 = 2131165202;
    /**
     * These two names differ only in the suffix 00001 versus 00012, so a lookup by name must match
     * the whole suffix.
     */
    public static final int abc_btn_switch_to_on_mtrl_00001 = 2131165203;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 2131165204;
    public static final int abc_cab_background_internal_bg = 2131165205;
    public static final int abc_cab_background_top_material = 2131165206;
    public static final int abc_cab_background_top_mtrl_alpha = 2131165207;
    public static final int abc_control_background_material = 2131165208;
    public static final int abc_dialog_material_background = 2131165209;
    public static final int abc_edit_text_material = 2131165210;
    public static final int abc_ic_ab_back_material = 2131165211;
    public static final int abc_ic_arrow_drop_right_black_24dp = 2131165212;
    public static final int abc_ic_clear_material = 2131165213;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 2131165214;
    public static final int abc_ic_go_search_api_material = 2131165215;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131165216;
    public static final int abc_ic_menu_cut_mtrl_alpha = 2131165217;
    public static final int abc_ic_menu_overflow_material = 2131165218;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131165219;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 2131165220;
    public static final int abc_ic_menu_share_mtrl_alpha = 2131165221;
    public static final int abc_ic_search_api_material = 2131165222;
    public static final int abc_ic_star_black_16dp = 2131165223;
    public static final int abc_ic_star_black_36dp = 2131165224;
    public static final int abc_ic_star_black_48dp = 2131165225;
    public static final int abc_ic_star_half_black_16dp = 2131165226;
    public static final int abc_ic_star_half_black_36dp = 2131165227;
    public static final int abc_ic_star_half_black_48dp = 2131165228;
    public static final int abc_ic_voice_search_api_material = 2131165229;
    /**
     * In each dark and light pair of this run, dark sorts first and light is the dark value plus
     * one. For example, abc_item_background_holo_dark is 2131165230 and the light one is
     * 2131165231.
     */
    public static final int abc_item_background_holo_dark = 2131165230;
    public static final int abc_item_background_holo_light = 2131165231;
    public static final int abc_list_divider_material = 2131165232;
    public static final int abc_list_divider_mtrl_alpha = 2131165233;
    public static final int abc_list_focused_holo = 2131165234;
    public static final int abc_list_longpressed_holo = 2131165235;
    public static final int abc_list_pressed_holo_dark = 2131165236;
    public static final int abc_list_pressed_holo_light = 2131165237;
    public static final int abc_list_selector_background_transition_holo_dark = 2131165238;
    public static final int abc_list_selector_background_transition_holo_light = 2131165239;
    public static final int abc_list_selector_disabled_holo_dark = 2131165240;
    public static final int abc_list_selector_disabled_holo_light = 2131165241;
    public static final int abc_list_selector_holo_dark = 2131165242;
    public static final int abc_list_selector_holo_light = 2131165243;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 2131165244;
    public static final int abc_popup_background_mtrl_mult = 2131165245;
    public static final int abc_ratingbar_indicator_material = 2131165246;
    public static final int abc_ratingbar_material = 2131165247;
    public static final int abc_ratingbar_small_material = 2131165248;
    public static final int abc_scrubber_control_off_mtrl_alpha = 2131165249;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131165250;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131165251;
    public static final int abc_scrubber_primary_mtrl_alpha = 2131165252;
    public static final int abc_scrubber_track_mtrl_alpha = 2131165253;
    public static final int abc_seekbar_thumb_material = 2131165254;
    public static final int abc_seekbar_tick_mark_material = 2131165255;
    public static final int abc_seekbar_track_material = 2131165256;
    public static final int abc_spinner_mtrl_am_alpha = 2131165257;
    public static final int abc_spinner_textfield_background_material = 2131165258;
    public static final int abc_switch_thumb_material = 2131165259;
    public static final int abc_switch_track_mtrl_alpha = 2131165260;
    public static final int abc_tab_indicator_material = 2131165261;
    public static final int abc_tab_indicator_mtrl_alpha = 2131165262;
    public static final int abc_text_cursor_material = 2131165263;
    public static final int abc_text_select_handle_left_mtrl_dark = 2131165264;
    public static final int abc_text_select_handle_left_mtrl_light = 2131165265;
    public static final int abc_text_select_handle_middle_mtrl_dark = 2131165266;
    public static final int abc_text_select_handle_middle_mtrl_light = 2131165267;
    public static final int abc_text_select_handle_right_mtrl_dark = 2131165268;
    public static final int abc_text_select_handle_right_mtrl_light = 2131165269;
    public static final int abc_textfield_activated_mtrl_alpha = 2131165270;
    public static final int abc_textfield_default_mtrl_alpha = 2131165271;
    public static final int abc_textfield_search_activated_mtrl_alpha = 2131165272;
    public static final int abc_textfield_search_default_mtrl_alpha = 2131165273;
    public static final int abc_textfield_search_material = 2131165274;
    public static final int abc_vector_test = 2131165275;
    public static final int avd_hide_password = 2131165276;
    public static final int avd_show_password = 2131165277;
    /**
     * Values resume at 2131165283 after avd_show_password at 2131165277, so 2131165278 to
     * 2131165282 are not declared in this class.
     */
    public static final int btn_checkbox_checked_mtrl = 2131165283;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131165284;
    public static final int btn_checkbox_unchecked_mtrl = 2131165285;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131165286;
    public static final int btn_radio_off_mtrl = 2131165287;
    public static final int btn_radio_off_to_on_mtrl_animation = 2131165288;
    public static final int btn_radio_on_mtrl = 2131165289;
    public static final int btn_radio_on_to_off_mtrl_animation = 2131165290;
    /**
     * Fifteen values, 2131165291 to 2131165305, lie between btn_radio_on_to_off_mtrl_animation and
     * this field.
     */
    public static final int design_bottom_navigation_item_background = 2131165306;
    public static final int design_fab_background = 2131165307;
    public static final int design_ic_visibility = 2131165308;
    public static final int design_ic_visibility_off = 2131165309;
    public static final int design_password_eye = 2131165310;
    public static final int design_snackbar_background = 2131165311;
    /**
     * This is the widest gap in the table. After design_snackbar_background at 2131165311 the next
     * value is 2131165360, so 48 values are left undeclared.
     */
    public static final int ic_calendar_black_24dp = 2131165360;
    /**
     * 2131165361 is skipped before this field, so code must not assume that neighbouring ic_
     * fields differ by one.
     */
    public static final int ic_clear_black_24dp = 2131165362;
    public static final int ic_edit_black_24dp = 2131165363;
    /**
     * Four values, 2131165364 to 2131165367, are skipped before this left and right pair.
     */
    public static final int ic_keyboard_arrow_left_black_24dp = 2131165368;
    public static final int ic_keyboard_arrow_right_black_24dp = 2131165369;
    public static final int ic_menu_arrow_down_black_24dp = 2131165370;
    public static final int ic_menu_arrow_up_black_24dp = 2131165371;
    public static final int ic_mtrl_checked_circle = 2131165372;
    public static final int ic_mtrl_chip_checked_black = 2131165373;
    public static final int ic_mtrl_chip_checked_circle = 2131165374;
    public static final int ic_mtrl_chip_close_circle = 2131165375;
    /**
     * This field follows an eleven-value gap after 2131165375. From here through
     * notify_panel_notification_icon_bg the values run unbroken from 2131165387 to 2131165409,
     * which is 23 fields.
     */
    public static final int mtrl_dialog_background = 2131165387;
    public static final int mtrl_dropdown_arrow = 2131165388;
    public static final int mtrl_ic_arrow_drop_down = 2131165389;
    public static final int mtrl_ic_arrow_drop_up = 2131165390;
    public static final int mtrl_ic_cancel = 2131165391;
    public static final int mtrl_ic_error = 2131165392;
    public static final int mtrl_popupmenu_background = 2131165393;
    public static final int mtrl_popupmenu_background_dark = 2131165394;
    public static final int mtrl_slider_label = 2131165395;
    public static final int mtrl_tabs_default_indicator = 2131165396;
    public static final int navigation_empty_icon = 2131165397;
    /**
     * The order follows the full names, so the plain notification_bg at 2131165399 comes before
     * notification_bg_low at 2131165400, which comes before notification_bg_low_normal at
     * 2131165401.
     */
    public static final int notification_action_background = 2131165398;
    public static final int notification_bg = 2131165399;
    public static final int notification_bg_low = 2131165400;
    public static final int notification_bg_low_normal = 2131165401;
    public static final int notification_bg_low_pressed = 2131165402;
    public static final int notification_bg_normal = 2131165403;
    public static final int notification_bg_normal_pressed = 2131165404;
    public static final int notification_icon_background = 2131165405;
    public static final int notification_template_icon_bg = 2131165406;
    public static final int notification_template_icon_low_bg = 2131165407;
    public static final int notification_tile_bg = 2131165408;
    public static final int notify_panel_notification_icon_bg = 2131165409;
    /**
     * The qmui_ fields begin at 2131165415, leaving 2131165410 to 2131165414 undeclared. They then
     * climb by one through qmui_tips_point at 2131165446, which is 32 fields.
     */
    public static final int qmui_divider = 2131165415;
    public static final int qmui_divider_bottom_bitmap = 2131165416;
    public static final int qmui_divider_top_bitmap = 2131165417;
    public static final int qmui_icon_checkbox_checked = 2131165418;
    public static final int qmui_icon_checkbox_normal = 2131165419;
    public static final int qmui_icon_checkmark = 2131165420;
    public static final int qmui_icon_chevron = 2131165421;
    public static final int qmui_icon_notify_done = 2131165422;
    public static final int qmui_icon_notify_error = 2131165423;
    public static final int qmui_icon_notify_info = 2131165424;
    public static final int qmui_icon_popup_close = 2131165425;
    public static final int qmui_icon_popup_close_with_bg = 2131165426;
    public static final int qmui_icon_quick_action_more_arrow_left = 2131165427;
    public static final int qmui_icon_quick_action_more_arrow_right = 2131165428;
    public static final int qmui_icon_scroll_bar = 2131165429;
    public static final int qmui_icon_switch_checked = 2131165430;
    public static final int qmui_icon_switch_normal = 2131165431;
    public static final int qmui_icon_tip_new = 2131165432;
    public static final int qmui_icon_topbar_back = 2131165433;
    public static final int qmui_popup_arrow_down = 2131165434;
    public static final int qmui_popup_bg = 2131165435;
    public static final int qmui_s_checkbox = 2131165436;
    public static final int qmui_s_icon_switch = 2131165437;
    public static final int qmui_s_list_item_bg_1 = 2131165438;
    public static final int qmui_s_list_item_bg_2 = 2131165439;
    /**
     * qmui_s_switch_thumb at 2131165440 and qmui_switch_thumb at 2131165442 are separate
     * constants, so a caller must not mix up the two names.
     */
    public static final int qmui_s_switch_thumb = 2131165440;
    public static final int qmui_s_switch_track = 2131165441;
    /**
     * Each thumb and track field is followed by a _checked field holding the next value. For
     * example, 2131165442 here is followed by 2131165443.
     */
    public static final int qmui_switch_thumb = 2131165442;
    public static final int qmui_switch_thumb_checked = 2131165443;
    public static final int qmui_switch_track = 2131165444;
    public static final int qmui_switch_track_checked = 2131165445;
    public static final int qmui_tips_point = 2131165446;
    /**
     * Ten values, 2131165447 to 2131165456, are skipped before this field.
     */
    public static final int test_custom_background = 2131165457;
    public static final int tooltip_frame_dark = 2131165458;
    /**
     * This is the last and largest value. A new field sorting after this name needs a value above
     * 2131165459 to keep the ascending order.
     */
    public static final int tooltip_frame_light = 2131165459;
}
