/*
 * Declares an empty public class with no fields, constructors or methods.
 */
package com.elneria.app.presentation.view.adapters;

public class Placeholder {

}
