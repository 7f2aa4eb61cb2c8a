package com.elneria.app.library.widgets.SwipeMenu;

/**
 * Fills the menu a row reveals when swiped; called once for each row view made.
 */
public interface SwipeMenuCreator {
    void create(SwipeMenu menu);
}
