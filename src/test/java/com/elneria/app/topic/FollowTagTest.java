/*
 * Following the music tag from its page adds it to the user's followed tags on the server, and
 * leaving through the top bar removes it again. Each step is confirmed by polling the server's
 * my/getTag list by name, because the app's request completes only after the tap returns.
 */
package com.elneria.app.topic;

import static org.junit.Assert.assertFalse;

import com.elneria.app.AppTestBase;
import com.elneria.app.account.ServerCalls;
import com.elneria.app.presentation.presenter.listener.LoginManager;
import com.elneria.app.presentation.view.activitys.label.TagDetailActivity;

import org.junit.Test;

/** Following a tag from its page, then unfollowing it through the top bar's "more" pop. */
public class FollowTagTest extends AppTestBase {

    @Test
    public void followsAndUnfollowsATag() {
        TopicsSteps.logIn(1);
        String alice = "uid=10001&authcode=" + LoginManager.getInstance().getAuthcode();
        // The tag must start unfollowed, or the "followed" wait below would pass before the join
        // did anything.
        assertFalse(TopicsSteps.names(ServerCalls.get("c=my&a=getTag&" + alice).getJSONArray("data")).contains("music"));
        TagDetailActivity page = TopicsSteps.tagPage("4", "music", false);
        TopicsSteps.join(page);
        idleUntil("followed", () -> TopicsSteps.names(ServerCalls.get("c=my&a=getTag&" + alice).getJSONArray("data")).contains("music"));
        TopicsSteps.leave(page);
        idleUntil("unfollowed", () -> !TopicsSteps.names(ServerCalls.get("c=my&a=getTag&" + alice).getJSONArray("data")).contains("music"));
    }
}
