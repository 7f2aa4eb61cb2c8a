package com.elneria.app.presentation.presenter.commit;

import com.a.a.h;

import java.util.List;
import java.util.Map;

/**
 * The subclass keeps List<Map<String, Object>> readable at runtime despite erasure.
 */
final class FastJsonHelper$3 extends h<List<Map<String, Object>>> {
}
