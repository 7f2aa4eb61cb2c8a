/*
 * Emptiness checks that count null as empty.
 */
package org.elrivex.mini.utils;

import java.util.Collection;

/**
 * Null-safe emptiness checks.
 */
public class ValidationUtils {

	public static boolean isEmpty(Collection<?> collection) {
		return collection == null || collection.isEmpty();
	}

	public static boolean isEmpty(CharSequence text) {
		return text == null || text.length() == 0;
	}
}
