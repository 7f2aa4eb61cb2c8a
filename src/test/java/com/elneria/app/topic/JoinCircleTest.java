package com.elneria.app.topic;

import com.elneria.app.AppTestBase;
import com.elneria.app.account.ServerCalls;
import com.elneria.app.presentation.presenter.listener.LoginManager;
import com.elneria.app.presentation.view.activitys.label.TagDetailActivity;

import org.junit.Test;

/** Joining a circle from its page, then leaving it through the top bar's "more" pop. */
public class JoinCircleTest extends AppTestBase {

    @Test
    public void joinsAndLeavesACircle() {
        TopicsSteps.logIn(1); // Alice, not in "Exam Help" (circle 3)
        String alice = "uid=10001&authcode=" + LoginManager.getInstance().getAuthcode();
        TagDetailActivity page = TopicsSteps.tagPage("3", "Exam Help", true);
        TopicsSteps.join(page);
        idleUntil("joined", () -> TopicsSteps.names(ServerCalls.get("c=my&a=getForum&" + alice).getJSONArray("data")).contains("Exam Help"));
        TopicsSteps.leave(page);
        idleUntil("left", () -> !TopicsSteps.names(ServerCalls.get("c=my&a=getForum&" + alice).getJSONArray("data")).contains("Exam Help"));
    }
}
