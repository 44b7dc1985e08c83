/*
 * Maps string names to fixed int values, one public static final field per name, with no methods
 * or instance state. Callers read a field such as button_description to get its int. Because each
 * initializer is a constant expression, the Java compiler copies the value into any class that
 * references it, so a changed value here reaches only code compiled afterward.
 */
package com.BV.LinearGradient;

/**
 * Declared final so it cannot be subclassed; with no constructor written, Java supplies a public
 * no-argument one, but an instance carries nothing since every field is static.
 */
public final class R$string {
    /**
     * The first block, through toolbar_description, runs in ascending value order from 2131755079
     * to 2131755264, with gaps such as 2131755080 to 2131755082 unassigned here; no value anywhere
     * in the class repeats another, so each name maps to its own int.
     */
    public static final int alert_description = 2131755079;
    public static final int button_description = 2131755083;
    public static final int combobox_description = 2131755112;
    public static final int header_description = 2131755137;
    public static final int image_description = 2131755166;
    public static final int imagebutton_description = 2131755167;
    public static final int link_description = 2131755168;
    public static final int menu_description = 2131755169;
    public static final int menubar_description = 2131755170;
    public static final int menuitem_description = 2131755171;
    public static final int progressbar_description = 2131755240;
    public static final int radiogroup_description = 2131755245;
    /**
     * rn_tab_description at 2131755246 directly follows radiogroup_description at 2131755245, so
     * within this block the numbers carry no grouping by name prefix.
     */
    public static final int rn_tab_description = 2131755246;
    public static final int scrollbar_description = 2131755247;
    public static final int search_description = 2131755248;
    /**
     * search_menu_title breaks the _description naming of its neighbours but sits in the same
     * sequence, one above search_description at 2131755248.
     */
    public static final int search_menu_title = 2131755249;
    public static final int spinbutton_description = 2131755251;
    public static final int state_busy_description = 2131755252;
    public static final int state_collapsed_description = 2131755253;
    public static final int state_expanded_description = 2131755254;
    public static final int state_mixed_description = 2131755255;
    public static final int state_off_description = 2131755256;
    public static final int state_on_description = 2131755257;
    public static final int summary_description = 2131755259;
    public static final int tablist_description = 2131755261;
    public static final int timer_description = 2131755263;
    public static final int toolbar_description = 2131755264;
    /**
     * The abc_ block restarts lower, at 2131755011, and counts up by one to 2131755037 with no
     * gaps, so declaration order does not follow value order across the whole class.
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
     * The catalyst_ block fills 2131755084 to 2131755111 consecutively, landing between
     * button_description (2131755083) and combobox_description (2131755112) of the first block, so
     * any new field given a value in that span would collide with an existing one.
     */
    public static final int catalyst_change_bundle_location = 2131755084;
    public static final int catalyst_copy_button = 2131755085;
    public static final int catalyst_debug = 2131755086;
    public static final int catalyst_debug_chrome = 2131755087;
    public static final int catalyst_debug_chrome_stop = 2131755088;
    public static final int catalyst_debug_connecting = 2131755089;
    public static final int catalyst_debug_error = 2131755090;
    public static final int catalyst_debug_nuclide = 2131755091;
    public static final int catalyst_debug_nuclide_error = 2131755092;
    public static final int catalyst_debug_stop = 2131755093;
    public static final int catalyst_dismiss_button = 2131755094;
    public static final int catalyst_heap_capture = 2131755095;
    public static final int catalyst_hot_reloading = 2131755096;
    public static final int catalyst_hot_reloading_auto_disable = 2131755097;
    public static final int catalyst_hot_reloading_auto_enable = 2131755098;
    public static final int catalyst_hot_reloading_stop = 2131755099;
    public static final int catalyst_inspector = 2131755100;
    public static final int catalyst_loading_from_url = 2131755101;
    public static final int catalyst_perf_monitor = 2131755102;
    public static final int catalyst_perf_monitor_stop = 2131755103;
    public static final int catalyst_reload = 2131755104;
    public static final int catalyst_reload_button = 2131755105;
    public static final int catalyst_reload_error = 2131755106;
    public static final int catalyst_report_button = 2131755107;
    public static final int catalyst_sample_profiler_disable = 2131755108;
    public static final int catalyst_sample_profiler_enable = 2131755109;
    public static final int catalyst_settings = 2131755110;
    public static final int catalyst_settings_title = 2131755111;
    /**
     * Declared last, yet its value 2131755258 falls inside the first block's range, between
     * state_on_description (2131755257) and summary_description (2131755259).
     */
    public static final int status_bar_notification_info_overflow = 2131755258;
}
