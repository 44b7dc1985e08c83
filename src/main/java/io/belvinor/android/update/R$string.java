/*
 * Each static final int names one string resource and fixes its identifier. The class has no
 * methods or state. Because the values are compile-time constants, Java inlines them into any
 * class that reads them, so a class compiled against an old value keeps that value until it is
 * rebuilt.
 */
package io.belvinor.android.update;

public final class R$string {
    /**
     * The abc_ entries run without gaps in the order listed, from 2131755011 to 2131755037, each
     * one greater than the line before.
     */
    public static final int abc_action_bar_home_description = 2131755011;
    public static final int abc_action_bar_up_description = 2131755012;
    public static final int abc_action_menu_overflow_description = 2131755013;
    public static final int abc_action_mode_done = 2131755014;
    public static final int abc_activity_chooser_view_see_all = 2131755015;
    public static final int abc_activitychooserview_choose_application = 2131755016;
    public static final int abc_capital_off = 2131755017;
    public static final int abc_capital_on = 2131755018;
    public static final int abc_menu_alt_shortcut_label = 2131755019;
    public static final int abc_menu_ctrl_shortcut_label = 2131755020;
    public static final int abc_menu_delete_shortcut_label = 2131755021;
    public static final int abc_menu_enter_shortcut_label = 2131755022;
    public static final int abc_menu_function_shortcut_label = 2131755023;
    public static final int abc_menu_meta_shortcut_label = 2131755024;
    public static final int abc_menu_shift_shortcut_label = 2131755025;
    public static final int abc_menu_space_shortcut_label = 2131755026;
    public static final int abc_menu_sym_shortcut_label = 2131755027;
    public static final int abc_prepend_shortcut_label = 2131755028;
    public static final int abc_search_hint = 2131755029;
    public static final int abc_searchview_description_clear = 2131755030;
    public static final int abc_searchview_description_query = 2131755031;
    public static final int abc_searchview_description_search = 2131755032;
    public static final int abc_searchview_description_submit = 2131755033;
    public static final int abc_searchview_description_voice = 2131755034;
    public static final int abc_shareactionprovider_share_with = 2131755035;
    public static final int abc_shareactionprovider_share_with_application = 2131755036;
    public static final int abc_toolbar_collapse_description = 2131755037;
    /**
     * These two values jump away from the block above: 2131755249 comes straight after 2131755037,
     * and then 2131755258. An identifier therefore cannot be worked out from its neighbours.
     */
    public static final int search_menu_title = 2131755249;
    public static final int status_bar_notification_info_overflow = 2131755258;
    /**
     * The update_ entries are again consecutive, from 2131755321 through 2131755327, one apart in
     * the order listed.
     */
    public static final int update_already_latest_version = 2131755321;
    public static final int update_check_fail = 2131755322;
    public static final int update_confirm = 2131755323;
    public static final int update_download_fail = 2131755324;
    public static final int update_go = 2131755325;
    public static final int update_md5_verify_fail = 2131755326;
    public static final int update_updating = 2131755327;
}
