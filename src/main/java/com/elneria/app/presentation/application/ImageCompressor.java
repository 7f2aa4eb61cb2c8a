/*
 * Declares an empty class with no fields or methods.
 */
package com.elneria.app.presentation.application;

public class ImageCompressor {
}
