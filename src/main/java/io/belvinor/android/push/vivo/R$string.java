package io.belvinor.android.push.vivo;

/**
 * String resource IDs for this package, packed the same way as the layout IDs but with type byte
 * 0x10. For example, 0x7f100003 is package 0x7f, type 0x10, entry 0x0003. Jumps such as 0x7f10001d
 * to 0x7f100051 mean a field's position in this list says nothing about its ID. The int is a
 * handle, not text; a lookup such as Context.getString(int) turns it into the localized string. As
 * compile-time constants these are inlined into callers, so any change here needs those callers
 * rebuilt.
 */
public final class R$string {
	// aapt resource value: 0x7f100003
	public static final int abc_action_bar_home_description = 0x7f100003;

	// aapt resource value: 0x7f100004
	public static final int abc_action_bar_up_description = 0x7f100004;

	// aapt resource value: 0x7f100005
	public static final int abc_action_menu_overflow_description = 0x7f100005;

	// aapt resource value: 0x7f100006
	public static final int abc_action_mode_done = 0x7f100006;

	// aapt resource value: 0x7f100007
	public static final int abc_activity_chooser_view_see_all = 0x7f100007;

	// aapt resource value: 0x7f100008
	public static final int abc_activitychooserview_choose_application = 0x7f100008;

	// aapt resource value: 0x7f100009
	public static final int abc_capital_off = 0x7f100009;

	// aapt resource value: 0x7f10000a
	public static final int abc_capital_on = 0x7f10000a;

	// aapt resource value: 0x7f10000b
	public static final int abc_menu_alt_shortcut_label = 0x7f10000b;

	// aapt resource value: 0x7f10000c
	public static final int abc_menu_ctrl_shortcut_label = 0x7f10000c;

	// aapt resource value: 0x7f10000d
	public static final int abc_menu_delete_shortcut_label = 0x7f10000d;

	// aapt resource value: 0x7f10000e
	public static final int abc_menu_enter_shortcut_label = 0x7f10000e;

	// aapt resource value: 0x7f10000f
	public static final int abc_menu_function_shortcut_label = 0x7f10000f;

	// aapt resource value: 0x7f100010
	public static final int abc_menu_meta_shortcut_label = 0x7f100010;

	// aapt resource value: 0x7f100011
	public static final int abc_menu_shift_shortcut_label = 0x7f100011;

	// aapt resource value: 0x7f100012
	public static final int abc_menu_space_shortcut_label = 0x7f100012;

	// aapt resource value: 0x7f100013
	public static final int abc_menu_sym_shortcut_label = 0x7f100013;

	// aapt resource value: 0x7f100014
	public static final int abc_prepend_shortcut_label = 0x7f100014;

	// aapt resource value: 0x7f100015
	public static final int abc_search_hint = 0x7f100015;

	// aapt resource value: 0x7f100016
	public static final int abc_searchview_description_clear = 0x7f100016;

	// aapt resource value: 0x7f100017
	public static final int abc_searchview_description_query = 0x7f100017;

	// aapt resource value: 0x7f100018
	public static final int abc_searchview_description_search = 0x7f100018;

	// aapt resource value: 0x7f100019
	public static final int abc_searchview_description_submit = 0x7f100019;

	// aapt resource value: 0x7f10001a
	public static final int abc_searchview_description_voice = 0x7f10001a;

	// aapt resource value: 0x7f10001b
	public static final int abc_shareactionprovider_share_with = 0x7f10001b;

	// aapt resource value: 0x7f10001c
	public static final int abc_shareactionprovider_share_with_application = 0x7f10001c;

	// aapt resource value: 0x7f10001d
	public static final int abc_toolbar_collapse_description = 0x7f10001d;

	// aapt resource value: 0x7f100051
	public static final int androidx_startup = 0x7f100051;

	// aapt resource value: 0x7f1000f9
	public static final int search_menu_title = 0x7f1000f9;

	// aapt resource value: 0x7f100102
	public static final int status_bar_notification_info_overflow = 0x7f100102;
}
