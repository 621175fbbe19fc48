/*
 * Groups modes in a static registry by Theme, then by type, into sets of modes.
 */
package com.kk.superwidget.mod;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public class MODPool {
	private static Set modeSet;
	private static HashMap typeMap;
	private static HashMap themeMap = new HashMap();

	/**
	 * A mode with a null Theme or type is not stored. The static typeMap and modeSet fields only
	 * hold the maps found or created for this call.
	 */
	public static void putModePool(MOD mode) {
		String Theme = mode.Theme;
		String type = mode.type;
		if (Theme != null && type != null) {
			if (themeMap.get(Theme) == null) {
				typeMap = new HashMap();
				themeMap.put(Theme, typeMap);
				modeSet = new HashSet();
				typeMap.put(type, modeSet);
			} else {
				typeMap = (HashMap) themeMap.get(Theme);
				if (typeMap.get(type) == null) {
					modeSet = new HashSet();
					typeMap.put(type, modeSet);
				} else {
					modeSet = (Set) typeMap.get(type);
				}
			}
			// Being a Set, adding an equal mode again leaves one entry.
			modeSet.add(mode);

		}

	}

	public HashMap getTheme(String Theme) {
		return (HashMap) themeMap.get(Theme);
	}

	/**
	 * Returns null when the theme or the type has no entry.
	 */
	public Set getType(String Theme, String type) {
		Set set = null;
		HashMap typeMap = (HashMap) themeMap.get(Theme);
		if (typeMap != null) {
			set = (Set) typeMap.get(type);
		}
		return set;
	}

}
