package com.elneria.app.presentation.presenter.commit;

import com.a.a.h;

import java.util.Map;

/**
 * The subclass keeps Map<String, String> readable at runtime despite erasure.
 */
final class FastJsonHelper$1 extends h<Map<String, String>> {
}
