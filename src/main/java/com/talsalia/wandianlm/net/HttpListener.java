/*
 * Two-method callback: onSuccess receives a parsed JSONObject response, while onFailed takes no
 * arguments.
 */
package com.talsalia.wandianlm.net;

import org.json.JSONObject;

public interface HttpListener {
	public void onFailed();
	public void onSuccess(JSONObject response);
}
