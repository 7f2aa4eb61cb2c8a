package com.elneria.app.presentation.presenter.commit;

import com.a.a.h;

import java.util.Map;

/**
 * The subclass keeps Map<String, Object> readable at runtime despite erasure.
 */
final class FastJsonHelper$2 extends h<Map<String, Object>> {
}
