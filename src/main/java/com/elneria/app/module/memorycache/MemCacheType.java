/*
 * Identifies the two cache slots; Value() gives the map key MemoryCacheManagers files each slot
 * under.
 */
package com.elneria.app.module.memorycache;

public enum MemCacheType {
	SOFTREFERENCECACHE("soft"),
	HARDCACHE("hard");
	
	private String value;
	private MemCacheType(String value) {
		this.value = value;
	}
	
	public String Value() {
		return value;
	}
}
