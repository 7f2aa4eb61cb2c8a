package com.elneria.app.library.widgets.wheel.wheelcity;

/**
 * Told when a wheel's current item changes.
 */
public interface OnWheelChangedListener {
    void onChanged(CityWheelView wheel, int oldValue, int newValue);
}
