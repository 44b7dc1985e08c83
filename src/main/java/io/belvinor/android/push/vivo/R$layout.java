package io.belvinor.android.push.vivo;

/**
 * Layout resource IDs for this package, with the values aapt assigned. Each value packs a package,
 * type and entry. For example, 0x7f0c0011 is package 0x7f, type 0x0c, entry 0x0011, and every
 * field here shares the 0x7f0c prefix. Entries are not contiguous (0x7f0c002c is followed by
 * 0x7f0c0030), so never derive one ID from another by arithmetic; refer to each by name. These are
 * static final int constants, so javac inlines them into the classes that read them. A changed
 * value reaches only code recompiled against it. The numbers can shift whenever resources are
 * added or removed, so don't store them across builds or compare them with IDs saved earlier.
 */
public final class R$layout {
	// aapt resource value: 0x7f0c0011
	public static final int abc_action_bar_title_item = 0x7f0c0011;

	// aapt resource value: 0x7f0c0012
	public static final int abc_action_bar_up_container = 0x7f0c0012;

	// aapt resource value: 0x7f0c0013
	public static final int abc_action_menu_item_layout = 0x7f0c0013;

	// aapt resource value: 0x7f0c0014
	public static final int abc_action_menu_layout = 0x7f0c0014;

	// aapt resource value: 0x7f0c0015
	public static final int abc_action_mode_bar = 0x7f0c0015;

	// aapt resource value: 0x7f0c0016
	public static final int abc_action_mode_close_item_material = 0x7f0c0016;

	// aapt resource value: 0x7f0c0017
	public static final int abc_activity_chooser_view = 0x7f0c0017;

	// aapt resource value: 0x7f0c0018
	public static final int abc_activity_chooser_view_list_item = 0x7f0c0018;

	// aapt resource value: 0x7f0c0019
	public static final int abc_alert_dialog_button_bar_material = 0x7f0c0019;

	// aapt resource value: 0x7f0c001a
	public static final int abc_alert_dialog_material = 0x7f0c001a;

	// aapt resource value: 0x7f0c001b
	public static final int abc_alert_dialog_title_material = 0x7f0c001b;

	// aapt resource value: 0x7f0c001c
	public static final int abc_cascading_menu_item_layout = 0x7f0c001c;

	// aapt resource value: 0x7f0c001d
	public static final int abc_dialog_title_material = 0x7f0c001d;

	// aapt resource value: 0x7f0c001e
	public static final int abc_expanded_menu_layout = 0x7f0c001e;

	// aapt resource value: 0x7f0c001f
	public static final int abc_list_menu_item_checkbox = 0x7f0c001f;

	// aapt resource value: 0x7f0c0020
	public static final int abc_list_menu_item_icon = 0x7f0c0020;

	// aapt resource value: 0x7f0c0021
	public static final int abc_list_menu_item_layout = 0x7f0c0021;

	// aapt resource value: 0x7f0c0022
	public static final int abc_list_menu_item_radio = 0x7f0c0022;

	// aapt resource value: 0x7f0c0023
	public static final int abc_popup_menu_header_item_layout = 0x7f0c0023;

	// aapt resource value: 0x7f0c0024
	public static final int abc_popup_menu_item_layout = 0x7f0c0024;

	// aapt resource value: 0x7f0c0025
	public static final int abc_screen_content_include = 0x7f0c0025;

	// aapt resource value: 0x7f0c0026
	public static final int abc_screen_simple = 0x7f0c0026;

	// aapt resource value: 0x7f0c0027
	public static final int abc_screen_simple_overlay_action_mode = 0x7f0c0027;

	// aapt resource value: 0x7f0c0028
	public static final int abc_screen_toolbar = 0x7f0c0028;

	// aapt resource value: 0x7f0c0029
	public static final int abc_search_dropdown_item_icons_2line = 0x7f0c0029;

	// aapt resource value: 0x7f0c002a
	public static final int abc_search_view = 0x7f0c002a;

	// aapt resource value: 0x7f0c002b
	public static final int abc_select_dialog_material = 0x7f0c002b;

	// aapt resource value: 0x7f0c002c
	public static final int abc_tooltip = 0x7f0c002c;

	// aapt resource value: 0x7f0c0030
	public static final int custom_dialog = 0x7f0c0030;

	// aapt resource value: 0x7f0c0037
	public static final int notification_action = 0x7f0c0037;

	// aapt resource value: 0x7f0c0038
	public static final int notification_action_tombstone = 0x7f0c0038;

	// aapt resource value: 0x7f0c003f
	public static final int notification_template_custom_big = 0x7f0c003f;

	// aapt resource value: 0x7f0c0040
	public static final int notification_template_icon_group = 0x7f0c0040;

	// aapt resource value: 0x7f0c0044
	public static final int notification_template_part_chronometer = 0x7f0c0044;

	// aapt resource value: 0x7f0c0045
	public static final int notification_template_part_time = 0x7f0c0045;

	// aapt resource value: 0x7f0c0065
	public static final int select_dialog_item_material = 0x7f0c0065;

	// aapt resource value: 0x7f0c0066
	public static final int select_dialog_multichoice_material = 0x7f0c0066;

	// aapt resource value: 0x7f0c0067
	public static final int select_dialog_singlechoice_material = 0x7f0c0067;

	// aapt resource value: 0x7f0c006b
	public static final int support_simple_spinner_dropdown_item = 0x7f0c006b;
}
