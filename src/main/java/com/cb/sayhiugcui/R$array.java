package com.cb.sayhiugcui;

public final class R$array {
	/**
	 * Type 0x03: 2130903043 is 0x7F030003, entry 3.
	 */
	public static final int exo_playback_speeds = 2130903043;
	public static final int exo_speed_multiplied_by_100 = 2130903044;

	private R$array() {
	}
}
