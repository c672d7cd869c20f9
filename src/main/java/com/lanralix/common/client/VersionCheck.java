/*
 * Exposes the client version through one constant ClientVersionInfo: getVersionInfo returns its
 * text, and main prints that text to standard output.
 */
package com.lanralix.common.client;

/**
 * Bandi Client API Info.
 *
 */
public class VersionCheck {

	public static final ClientVersionInfo versionInfo =
			new ClientVersionInfo("Bandi Agent", "ALL", "v7.0.1", "1.0.11");  
	
	/**
	 * Test Main
	 */
	public static void main(String[] args) {
		String name = VersionCheck.getVersionInfo();
		System.out.println("Agent Version:" + name);
	}
	public static String getVersionInfo() {
		return versionInfo.getVersionInfo();
	}

}
