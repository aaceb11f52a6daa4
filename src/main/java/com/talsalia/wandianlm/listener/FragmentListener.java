/*
 * Single-method callback interface whose flash() takes no arguments and returns nothing.
 */
package com.talsalia.wandianlm.listener;

public interface FragmentListener {
	public void flash();
}
