/*
 * Forwards follow and unfollow taps from friend search rows to the fragment's presenter. param[0]
 * carries the row's SearchFrindResultDto and param[1] an Integer action code: 0 calls addAttention
 * and 1 calls removeAttention, each with the tapped view cast to AttentionView.
 */
package com.elneria.app.presentation.view.fragements.search;

import android.view.View;

import com.elneria.app.library.widgets.AttentionView;
import com.elneria.app.presentation.model.dto.search.SearchFrindResultDto;
import com.elneria.app.presentation.view.adapters.wrap.base.ItemClickListener;

class AttentionActionListener implements ItemClickListener {

    /**
     * Owning fragment; its package-private searchPresenter field is read at each tap, so the tap
     * uses whatever presenter initData has set.
     */
    final SearchFriendFragment fragment;

    /**
     * @param fragment the fragment to set
     */
    AttentionActionListener(final SearchFriendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAttentionAction(final View view, final Object... param) {
        if (param != null && param.length > 0) {
            SearchFrindResultDto dto = (SearchFrindResultDto) param[0];
            // Codes other than 0 and 1 fall through to default and do nothing.
            switch ((Integer) param[1]) {
                case 0:
                    fragment.searchPresenter.addAttention(dto, (AttentionView) view);
                    break;
                case 1:
                    fragment.searchPresenter.removeAttention(dto, (AttentionView) view);
                    break;
                default:
                    break;
            }
        }
    }
}
