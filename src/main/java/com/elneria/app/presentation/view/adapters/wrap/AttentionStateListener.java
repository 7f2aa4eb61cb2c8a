/*
 * Handles taps on a row's follow button. Each callback first requires login and an online state;
 * without them nothing changes. It then writes -1 to the dto's is_follow, redraws the button from
 * that value, logs the follow-click events, and passes the button, dto and a code to the adapter's
 * handleFollowStatusResult. onUnAdd passes 1 and onAdd passes 0.
 */
package com.elneria.app.presentation.view.adapters.wrap;

import com.elneria.app.library.widgets.AttentionView;
import com.elneria.app.presentation.model.dto.AttentionPersionDto;
import com.elneria.app.presentation.presenter.analytics.EventTracker;
import com.elneria.app.presentation.presenter.attention.AttentionItemPresenter;
import com.elneria.app.presentation.view.activitys.home.RecommandAttentionActivity;

class AttentionStateListener implements AttentionView.OnAttentionListener {

    final AttentionPersonAdapter adapter;
    final AttentionPersionDto person;
    /**
     * A new listener is installed on every bind, so this holder and dto match the row currently
     * shown.
     */
    final AttentionPersonAdapter.ViewHolder holder;

    AttentionStateListener(AttentionPersonAdapter adapter,AttentionPersionDto person,AttentionPersonAdapter.ViewHolder holder){
        this.adapter = adapter;
        this.person = person;
        this.holder = holder;
    }

    @Override
    public void onUnAdd(AttentionView.AttentionType currentState) {
        if(AttentionItemPresenter.checkLoginAndOnline(adapter.context)){
            // The button is redrawn from -1 before handleFollowStatusResult is called.
            person.setIs_follow(-1);
            holder.attentionView.operateAddViewState(person.getIs_follow());
            EventTracker.getInstance().trackInterestedAttentionClick(adapter.context,person.getUid());
            if(adapter.context instanceof RecommandAttentionActivity){
                EventTracker.getInstance().trackInterestedAttentionPopClick(adapter.context,person.getUid());
            }
            adapter.handleFollowStatusResult(holder.attentionView,person,Integer.valueOf(1));
        }
    }

    @Override
    public void onAdd(AttentionView.AttentionType currentState) {
        if(AttentionItemPresenter.checkLoginAndOnline(adapter.context)){
            person.setIs_follow(-1);
            holder.attentionView.operateAddViewState(person.getIs_follow());
            EventTracker.getInstance().trackInterestedAttentionClick(adapter.context,person.getUid());
            if(adapter.context instanceof RecommandAttentionActivity){
                EventTracker.getInstance().trackInterestedAttentionPopClick(adapter.context,person.getUid());
            }
            adapter.handleFollowStatusResult(holder.attentionView,person,Integer.valueOf(0));
        }
    }
}
