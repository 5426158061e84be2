package com.cb.sayhiugcui;

public final class R$bool {
	/**
	 * Type 0x05: 2131034112 is 0x7F050000, entry 0.
	 */
	public static final int abc_action_bar_embed_tabs = 2131034112;
	public static final int abc_config_actionMenuItemAllCaps = 2131034113;
	public static final int mtrl_btn_textappearance_all_caps = 2131034117;

	private R$bool() {
	}
}
