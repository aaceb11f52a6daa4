/*
 * Single-method callback that hands a List of Contact objects to its implementer.
 */
package com.talsalia.wandianlm.listener;

import com.talsalia.wandianlm.tools.Contact;

import java.util.List;

public interface ContactSearchListener {
	public void search(List<Contact> listC);
}
