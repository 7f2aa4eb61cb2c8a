/*
 * Single-method contract for objects that supply a value on request.
 */
package com.elneria.app.library.utils.viewparse;

public interface BundleInjectable {

	Object getValue();
}
