/*
 * In-memory string and integer settings, keyed by name and held in static maps. The maps stay null
 * until a SettingManager is constructed, and each construction replaces both, dropping any stored
 * values.
 */
package com.example.supertennis;

import java.util.HashMap;

public class SettingManager {
	static HashMap<String, Integer> intMap;
	static HashMap<String, String> strMap;

	SettingManager() {
		intMap = new HashMap<String, Integer>();
		strMap = new HashMap<String, String>();
	}

	public static void loadSettings() {
	}

	public static void load() {

	}

	public static void save() {

	}

	public static String getString(String value) {
		return strMap.get(value);
	}

	public static int getInt(String value) {
		// A missing key returns null, which throws NullPointerException when unboxed to int.
		return intMap.get(value);
	}

	public static void setStrValue(String key, String value) {
		strMap.put(key, value);
	}

	public static void setIntValue(String key, int i) {
		intMap.put(key, i);
	}
}
