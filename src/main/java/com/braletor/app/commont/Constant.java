package com.braletor.app.commont;

/**
 * Application-wide settings of the older client.
 */
public class Constant {

	/**
	 * Folder of the offline reply cache, ending with "/"; set by Zz_Application at start. While it
	 * is null, Jq_HttpCache keeps no cache.
	 */
	public static String JSONPATH = null;
}
