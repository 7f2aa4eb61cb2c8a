package com.elneria.app.presentation.view.adapters.wrap.base;

import android.view.View;

/**
 * Receives the events a row wrap reports: the view that fired (callers switch on its id) and the
 * row's data, usually the bound item first and an extra value (an action code) after it.
 * <p>
 * A wrap always reports through onItemClick. The hosts name their handler differently, so each
 * callback hands on to the next one by default; a host overrides the one it uses and the event
 * reaches it.
 */
public interface ItemClickListener {

    default void onItemClick(View view, Object... args) {
        onItemAction(view, args);
    }

    default void onItemAction(View view, Object... args) {
        onItemEvent(view, args);
    }

    default void onItemEvent(View view, Object... args) {
        onItemChildClick(view, args);
    }

    default void onItemChildClick(View view, Object... args) {
        handleItemEvent(view, args);
    }

    default void handleItemEvent(View view, Object... args) {
        onAttentionAction(view, args);
    }

    /**
     * End of the chain: a host that handles none of the callbacks ignores the event.
     */
    default void onAttentionAction(View view, Object... args) {
    }
}
