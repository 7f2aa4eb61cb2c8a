/*
 * Parameterised action that switches the main activity's bottom bar to the home page. It then
 * forwards all of its arguments unchanged to the action registered in the shared registry under
 * the home activity's topic key.
 */
package com.elneria.app.presentation.view.activitys;

import com.elneria.app.library.widgets.IndexBottomView;
import com.elneria.app.presentation.presenter.events.ParamActionRegistry;
import com.elneria.app.presentation.view.activitys.home.HomeActivity;

class MainHomeCallback implements ParamActionRegistry.ParamAction {
    final MainActivity activity;

    MainHomeCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run(Object... what) {
        activity.bottomView.setDefaultPage(IndexBottomView.IndexBottomType.HOME);
        ParamActionRegistry.getInstance().runAction(HomeActivity.SENT_TOPIC_KEY, what);
    }

}
