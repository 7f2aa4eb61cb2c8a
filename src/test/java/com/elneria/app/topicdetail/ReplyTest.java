/*
 * Checks the reply box on the topic detail screen. A reply made of typed text, a face taken from
 * the face panel and a picture returned by the picker is sent and stored on the server under the
 * logged-in user. Text left in the box survives closing it and opening the topic again. replyBox
 * opens the dialog by tapping the comment field and takes Robolectric's latest dialog, so it must
 * run once the screen is shown. The picker's answer is handed to the activity through its shadow
 * instead of starting the picker.
 */
package com.elneria.app.topicdetail;

import static com.elneria.app.topicdetail.TopicSteps.tap;
import static com.elneria.app.topicdetail.TopicSteps.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.elneria.app.AppTestBase;
import com.elneria.app.R;
import com.elneria.app.account.ServerCalls;
import com.elneria.app.library.widgets.CommonalityListView;
import com.elneria.app.presentation.view.activitys.topicdetail.TopicDetailActivity;
import com.elneria.app.topic.TopicsSteps;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/** Replying to a topic with text, a face and a picture; the draft is kept when the box is left. */
public class ReplyTest extends AppTestBase {

    /**
     * ShadowDialog.getLatestDialog gives the most recently shown dialog, so this relies on the tap
     * having opened it; the isShowing check guards against getting an old, closed one.
     */
    private static Dialog replyBox(TopicDetailActivity detail) {
        tap(detail, R.id.nomal_comment_content);
        Dialog box = ShadowDialog.getLatestDialog();
        assertTrue(box.isShowing());
        return box;
    }

    private static EditText field(Dialog box) {
        return (EditText) box.findViewById(R.id.dialog_content_edtitext);
    }

    @Test
    public void sendsAReplyWithTextAFaceAndAPicture() throws Exception {
        TopicSteps.login("13800000002");
        TopicDetailActivity detail = TopicSteps.open("3", 0);
        waitFor(detail, "Anyone going hiking this weekend?");

        Dialog box = replyBox(detail);
        EditText text = field(box);
        text.setText("Count me in ");
        // The cursor goes to the end so that the face is inserted after the typed text, which the
        // startsWith check below relies on.
        text.setSelection(text.length());
        box.findViewById(R.id.dialog_more_faces).performClick();
        // Idling the main looper lets the face panel appear before shown searches it for a visible
        // img_face, and the first one found is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        TopicSteps.shown(box.getWindow().getDecorView(), R.id.img_face).performClick();
        String typed = text.getText().toString();
        // The face must add at least one character after the text, but its form is not checked;
        // typed is then reused to find the reply on the screen and on the server.
        assertTrue(typed, typed.startsWith("Count me in ") && typed.length() > "Count me in ".length());

        box.findViewById(R.id.dialog_more_functions).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TopicSteps.shown(box.getWindow().getDecorView(), R.id.dialog_photo_img).performClick();
        // The photo button starts an activity for a result; its intent is kept so that the result
        // given below matches that request.
        Intent picker = shadowOf(detail).getNextStartedActivityForResult().intent;
        File picture = new File(RuntimeEnvironment.getApplication().getFilesDir(), "hill.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // A 40 by 30 PNG written to the app's files folder gives the picker result a real file
            // path.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ArrayList<String> chosen = new ArrayList<>();
        // The imgselects extra carries a list of absolute paths.
        chosen.add(picture.getAbsolutePath());
        // The picture comes back from the picker as ImageListActivity hands it over.
        shadowOf(detail).receiveResult(picker, 17, new Intent().putExtra("imgselects", chosen));
        shadowOf(Looper.getMainLooper()).idle();

        box.findViewById(R.id.dialog_btn_send).performClick();
        // the reply shows below the topic's picture
        CommonalityListView list = (CommonalityListView) detail.findViewById(R.id.detail_topic_listivew);
        // Each round scrolls to the end again, since the new reply's row can be added below the
        // part of the list in view.
        idleUntil("the reply", () -> { TopicsSteps.scrollToEnd(list); return TopicSteps.texts(detail).contains(typed); });

        JSONArray posts = ServerCalls.get("c=posts&a=getThread&tid=3").getJSONObject("data").getJSONArray("posts");
        // Entry 0 of posts is taken as the new reply, and its message must be the typed text
        // followed by an [img= tag.
        JSONObject reply = posts.getJSONObject(0);
        assertEquals("Bob", reply.getString("author"));
        assertTrue(reply.getString("message"), reply.getString("message").startsWith(typed + "[img="));
    }

    @Test
    public void keepsTheDraftWhenTheBoxIsLeft() {
        TopicSteps.login("13800000002");
        TopicDetailActivity detail = TopicSteps.open("5", 0);
        waitFor(detail, "Movie night on Friday in hall B");
        Dialog box = replyBox(detail);
        field(box).setText("Half written");
        // cancel closes the box, and idling lets whatever the cancel posted run before the topic
        // is opened again.
        box.cancel();
        shadowOf(Looper.getMainLooper()).idle();

        TopicDetailActivity again = TopicSteps.open("5", 0);
        waitFor(again, "Movie night on Friday in hall B");
        // The draft shows in a new screen for the same topic, so it outlives the first activity.
        assertEquals("Half written", field(replyBox(again)).getText().toString());
    }
}
