/*
 * Posts a topic with one picture. The main screen's publish button opens the image picker, and the
 * picked file is answered back by hand. The editor that then opens sends the text and picture, and
 * the topic must appear in the followed feed and in the user's threads on the server. A second
 * test posts a 2600 by 1950 picture and checks the stored size. picture() writes a solid blue JPEG
 * to the cache directory for editorWith to hand to the editor.
 */
package com.elneria.app.topic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.elneria.app.AppTestBase;
import com.elneria.app.R;
import com.elneria.app.account.ServerCalls;
import com.elneria.app.presentation.presenter.listener.LoginManager;
import com.elneria.app.presentation.view.activitys.MainActivity;
import com.elneria.app.presentation.view.activitys.home.HomeActivity;
import com.elneria.app.presentation.view.activitys.publictopic.EditTopicActivity;
import com.elneria.app.presentation.view.activitys.publictopic.ImageListActivity;
import com.elneria.app.presentation.view.fragements.home.AttentionFragement;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/** Posting a topic with a picture from the publish button. */
public class PostTopicTest extends AppTestBase {

    @Test
    public void postsATopicWithAPicture() throws Exception {
        TopicsSteps.logIn(1);
        String alice = "uid=10001&authcode=" + LoginManager.getInstance().getAuthcode();
        HomeActivity home = TopicsSteps.home();
        // The feed is opened and loaded before posting, because the new topic is later looked for
        // in this same list.
        View feed = TopicsSteps.fragment(home, AttentionFragement.class).getView();
        idleUntil("the feed", () -> TopicsSteps.topics(TopicsSteps.items(feed, R.id.attention_listview)).size() > 0);

        EditTopicActivity edit = editorWith(picture());
        ((EditText) edit.findViewById(R.id.sent_topic_content)).setText("Hello from the lake");
        edit.findViewById(R.id.sent_topic_btn).performClick();
        // The editor is already finishing right after the tap, while the topic reaches the feed
        // only later, hence the wait below.
        assertTrue(edit.isFinishing());

        idleUntil("the new topic in the feed", () -> TopicsSteps.topics(TopicsSteps.items(feed, R.id.attention_listview))
                .contains("Hello from the lake"));
        // Entry 0 of my/getThread is taken as the newest thread, the one just posted.
        JSONObject mine = ServerCalls.get("c=my&a=getThread&" + alice).getJSONArray("data").getJSONObject(0);
        assertEquals("Hello from the lake", mine.getString("description"));
        assertTrue(mine.toString(), mine.getString("pic").contains("/stub/img/"));
    }

    @Test
    public void aLargePictureIsUploadedAtMost1280PxOnItsLongestSide() throws Exception {
        TopicsSteps.logIn(1);
        String alice = "uid=10001&authcode=" + LoginManager.getInstance().getAuthcode();
        View feed = TopicsSteps.fragment(TopicsSteps.home(), AttentionFragement.class).getView();
        idleUntil("the feed", () -> TopicsSteps.topics(TopicsSteps.items(feed, R.id.attention_listview)).size() > 0);
        EditTopicActivity edit = editorWith(picture(2600, 1950));
        ((EditText) edit.findViewById(R.id.sent_topic_content)).setText("The whole lake");
        edit.findViewById(R.id.sent_topic_btn).performClick();

        idleUntil("the new topic in the feed", () -> TopicsSteps.topics(TopicsSteps.items(feed, R.id.attention_listview))
                .contains("The whole lake"));
        String pic = ServerCalls.get("c=my&a=getThread&" + alice).getJSONArray("data").getJSONObject(0)
                .getJSONArray("pic").getString(0);
        // The stored picture entry starts with the uploaded size: 2600 by 1950 scaled so the
        // longest side is 1280 gives 1280 by 1950 × 1280 / 2600 = 960.
        assertTrue(pic, pic.startsWith("[img=1280,960]"));
    }

    /** Taps publish on the main screen; the picker answers with the picture; returns the editor that opens. */
    static EditTopicActivity editorWith(String picture) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.center_content_container).performClick();
        // Tapping publish must start the picker for a result; the assert below fails if any other
        // screen was started.
        Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(ImageListActivity.class.getName(), pick.getComponent().getClassName());
        ArrayList<String> chosen = new ArrayList<String>();
        chosen.add(picture);
        // The picker's answer is fed back by hand with its result code and the list of selected
        // paths; the main screen then starts the editor, which next() builds and returns.
        shadowOf(main).receiveResult(pick, ImageListActivity.RESULT_IMGS_CODE,
                new Intent().putExtra(ImageListActivity.SELECTED_IMGS_KEY, chosen));
        return next(main, EditTopicActivity.class);
    }

    static String picture() throws Exception {
        return picture(40, 30);
    }

    static String picture(int width, int height) throws Exception {
        // Every call writes the same lake.jpg, so a later picture replaces an earlier one.
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), "lake.jpg");
        Bitmap b = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return f.getAbsolutePath();
    }
}
