package com.elneria.app.presentation.presenter.img;

/**
 * Pixel size of an image file; 0 when the file could not be read.
 */
public class ImageDimensions {

    public final int width;

    public final int height;

    public ImageDimensions(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
