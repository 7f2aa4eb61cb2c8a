/*
 * Callback through which a search screen receives each changed keyword.
 */
package com.elneria.app.presentation.view.fragements.search;

public interface SearchKeywordListener {

    void onKeywordChanged(String keyword);
}
