/*
 * Treats null, empty and whitespace-only strings alike as empty.
 */
package com.talsalia.wandianlm.tools;

public class util {
	public static boolean isNull(String s) {
		return s == null || s.trim().length() == 0;
	}
}
