/*
 * Base URL constants: AppActionImpl appends request paths to BIZ or FXURL, and DOWNLOAD is BIZ
 * plus a fixed subpath.
 */
package com.talsalia.wandianlm.net;

public class Api {
	public static final String BIZ = "http://api.sample-store.example/";
	public static final String DOWNLOAD = BIZ + "huasb/";
	public static final String FXURL = "https://mall.sample-store.example/";
	public static final String FXURL2 = "http://local.sample-store.example/";
}
