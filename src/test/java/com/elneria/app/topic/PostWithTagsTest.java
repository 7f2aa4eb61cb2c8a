/*
 * A tag found by search in the tag selector must go with a posted topic and then come back as the
 * user's recent tag. The editor starts the selector for a result, and the test builds the selector
 * from that intent, types into its tag group, picks the found tag and confirms. The selector's
 * result is handed back to the editor by hand before posting. The server's thread list and
 * recent-tag list are then read to check the tag.
 */
package com.elneria.app.topic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.elneria.app.AppTestBase;
import com.elneria.app.R;
import com.elneria.app.account.ServerCalls;
import com.elneria.app.library.widgets.TagGroup;
import com.elneria.app.presentation.presenter.listener.LoginManager;
import com.elneria.app.presentation.view.activitys.publictopic.EditTopicActivity;
import com.elneria.app.presentation.view.activitys.publictopic.TagSelectActivity_2;
import com.elneria.app.presentation.view.fragements.home.AttentionFragement;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

/** Posting with tags: tags searched (tag/so) and picked in the tag selector go with the post; they then come back as recent tags. */
public class PostWithTagsTest extends AppTestBase {

    @Test
    public void postsATopicWithASearchedTag() throws Exception {
        TopicsSteps.logIn(1);
        String alice = "uid=10001&authcode=" + LoginManager.getInstance().getAuthcode();
        // Recent tags must start empty, so the last check proves that this post added music.
        assertEquals(0, ServerCalls.get("c=tag&a=getLastTag&" + alice).getJSONArray("data").size());
        // the home feed is what sends a written topic
        View feed = TopicsSteps.fragment(TopicsSteps.home(), AttentionFragement.class).getView();
        idleUntil("the feed", () -> TopicsSteps.topics(TopicsSteps.items(feed, R.id.attention_listview)).size() > 0);
        EditTopicActivity edit = PostTopicTest.editorWith(PostTopicTest.picture());
        edit.findViewById(R.id.sent_topic_tag_container).performClick();
        Intent pick = shadowOf(edit).getNextStartedActivityForResult().intent;
        // The selector is built from the very intent the editor sent, so it receives whatever
        // extras the editor put on it.
        TagSelectActivity_2 select = org.robolectric.Robolectric.buildActivity(TagSelectActivity_2.class, pick).setup().get();

        // typing searches the tags; a tap on a found tag picks it
        input((TagGroup) select.findViewById(R.id.tag_more)).setText("mus");
        ListView results = (ListView) select.findViewById(R.id.tag_data_listview);
        // The type label switching to the search-use text is the sign that the search results are
        // bound.
        idleUntil("the found tags", () -> ((TextView) select.findViewById(R.id.select_tag_data_type)).getText().toString()
                .equals(select.getString(R.string.string_select_tag_search_use)));
        // the list's row, made by its adapter (under Robolectric the list is laid out 0 high, so it holds no rows)
        View row = results.getAdapter().getView(0, null, results);
        // The found tag's text view is looked up by id 0 inside the row's result view.
        TextView found = (TextView) row.findViewById(R.id.tag_data_resultview).findViewById(0);
        assertEquals("music", found.getText().toString());
        found.performClick();
        assertEquals(java.util.Arrays.asList("music"), ((TagGroup) select.findViewById(R.id.tag_more)).getTagsByList());
        input((TagGroup) select.findViewById(R.id.tag_more)).setText(""); // typed text left there would become a tag too
        select.findViewById(R.id.nav_center_right_title).performClick();
        assertTrue(select.isFinishing());
        ShadowActivity s = shadowOf(select);
        // The selector's result code and intent are passed to the editor's pending request, as the
        // system would do on return.
        shadowOf(edit).receiveResult(pick, s.getResultCode(), s.getResultIntent());

        ((EditText) edit.findViewById(R.id.sent_topic_content)).setText("Tonight's playlist");
        edit.findViewById(R.id.sent_topic_btn).performClick();
        // Polls until the newest thread is this one, so the reads below see it rather than an
        // older post.
        idleUntil("the posted topic", () -> ServerCalls.get("c=my&a=getThread&" + alice).getJSONArray("data")
                .getJSONObject(0).getString("description").equals("Tonight's playlist"));
        JSONObject mine = ServerCalls.get("c=my&a=getThread&" + alice).getJSONArray("data").getJSONObject(0);
        JSONArray tags = mine.getJSONArray("tag");
        assertEquals(mine.toString(), 1, tags.size());
        assertEquals("music", tags.getJSONObject(0).getString("tagname"));
        assertEquals("music", ServerCalls.get("c=tag&a=getLastTag&" + alice).getJSONArray("data").getJSONObject(0).getString("name"));
    }

    /** The tag group's input field. */
    private static EditText input(TagGroup group) {
        // Scans from the last child back, so the last EditText in the group is returned; a group
        // without one fails with its child count.
        for (int i = group.getChildCount() - 1; i >= 0; i--) {
            View v = group.getChildAt(i);
            if (v instanceof EditText) {
                return (EditText) v;
            }
        }
        throw new AssertionError("no input in the tag group " + ((ViewGroup) group).getChildCount());
    }
}
