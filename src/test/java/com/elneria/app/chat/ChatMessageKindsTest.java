/*
 * Drives the chat screen as the ERIN user to send a face emoji, a press-to-talk voice clip and a
 * picked file to FRANK, then checks FRANK's received copy of each. Each test opens the chat
 * through chatWithFrank and ends in frankGets. frankGets first waits for the sender's side to
 * report success, and only then switches the login to FRANK to read his conversation. The voice
 * test reaches the screen's private recorder by reflection to supply the recorded bytes, and the
 * file test answers the screen's pick request with a file it writes itself.
 */
package com.elneria.app.chat;

import static com.elneria.app.chat.ChatSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.easemob.chat.VoiceMessageBody;
import com.easemob.util.PathUtil;
import com.easemob.util.VoiceRecorder;
import com.elneria.app.AppTestBase;
import com.elneria.app.R;
import com.elneria.app.presentation.presenter.commit.FaceImgLibrary;
import com.elneria.app.presentation.view.activitys.message.huanxin.ChatActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** Emoji, voice and file messages from Erin's chat screen reach Frank. (The screen offers no way to send a location.) */
public class ChatMessageKindsTest extends AppTestBase {

    @Test
    public void aFaceFromThePanelIsSentInTheText() {
        ChatActivity chat = chatWithFrank();
        chat.findViewById(R.id.iv_emoticons_normal).performClick();
        final ViewPager pager = chat.findViewById(R.id.comment_viewpager_face);
        // The face pages are built asynchronously, so the test idles until the pager holds a view
        // tagged 0, the first page.
        idleUntil("faces shown", () -> pager.findViewWithTag(0) != null);
        AbsListView firstPage = pager.findViewWithTag(0).findViewById(R.id.dialog_face_gridview);
        // Builds a fresh cell for the first face from the grid's adapter and clicks its image, so
        // the click goes through the handling the adapter attached to that cell.
        firstPage.getAdapter().getView(0, null, firstPage).findViewById(R.id.img_face).performClick();
        String face = FaceImgLibrary.getInstance().getAllFaceKeys().get(0);
        assertEquals(face, ((EditText) chat.findViewById(R.id.et_sendmessage)).getText().toString());
        chat.findViewById(R.id.btn_send).performClick();

        EMMessage got = frankGets(EMMessage.Type.TXT);
        assertEquals(face, ((TextMessageBody) got.getBody()).getMessage());
    }

    @Test
    public void aVoiceRecordedWithThePressToTalkButtonIsSentWithItsLength() throws Exception {
        // Storage is marked mounted before the chat screen is created, so any storage check made
        // by the screen or the recorder afterwards sees it available.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ChatActivity chat = chatWithFrank();
        chat.findViewById(R.id.btn_set_mode_voice).performClick();
        View speak = chat.findViewById(R.id.btn_press_to_speak);
        assertTrue(speak.isShown());
        long down = SystemClock.uptimeMillis();
        // True means the button consumed the press that starts recording.
        assertTrue(speak.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 10, 10, 0)));
        // the microphone fills the recording for two seconds
        Field recorder = ChatActivity.class.getDeclaredField("voiceRecorder");
        recorder.setAccessible(true);
        String path = ((VoiceRecorder) recorder.get(chat)).getVoiceFilePath();
        Files.write(new File(path).toPath(), "#!AMR\n voice".getBytes(StandardCharsets.US_ASCII));
        // Both the real clock and the release event's time move 2100 ms past the press; the
        // expected length of 2 shows the clip is counted in whole seconds.
        Thread.sleep(2100);
        speak.dispatchTouchEvent(MotionEvent.obtain(down, down + 2100, MotionEvent.ACTION_UP, 10, 10, 0));

        VoiceMessageBody voice = (VoiceMessageBody) frankGets(EMMessage.Type.VOICE).getBody();
        assertEquals(2, voice.getLength());
        // The sent voice message's local file must hold exactly the bytes written into the
        // recorder's path.
        assertEquals("#!AMR\n voice", new String(Files.readAllBytes(new File(voice.getLocalUrl()).toPath()),
                StandardCharsets.US_ASCII));
    }

    @Test
    public void aPickedFileIsSent() throws IOException {
        ChatActivity chat = chatWithFrank();
        chat.findViewById(R.id.btn_file).performClick();
        // The file button must start a picker for result under REQUEST_PICK_FILE; the pending
        // request is taken here so its result can be answered.
        ShadowActivity.IntentForResult pick = shadowOf(chat).getNextStartedActivityForResult();
        assertEquals(ChatActivity.REQUEST_PICK_FILE, pick.requestCode);
        File notes = new File(app().getCacheDir(), "notes.txt");
        try (FileOutputStream out = new FileOutputStream(notes)) {
            out.write("meeting at nine".getBytes(StandardCharsets.UTF_8));
        }
        // Answers that request with RESULT_OK and a file URI for notes.txt, as a picker would
        // return it.
        shadowOf(chat).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(notes)));

        // frankGets leaves FRANK logged in, so the file folder read next is his.
        frankGets(EMMessage.Type.FILE);
        // Frank's copy of the attachment lies in his chat file folder
        assertEquals("meeting at nine", new String(Files.readAllBytes(
                new File(PathUtil.getInstance().getFilePath(), "notes.txt").toPath()), StandardCharsets.UTF_8));
    }

    private static ChatActivity chatWithFrank() {
        login(ERIN);
        return openChat(FRANK, "Frank");
    }

    /** Waits until Erin's last message to Frank is sent and of the type, then returns Frank's copy of it. */
    private static EMMessage frankGets(final EMMessage.Type type) {
        final EMConversation withFrank = EMChatManager.getInstance().getConversation(imUser(FRANK));
        // Polls the sender's conversation until its newest message is of the asked type and marked
        // SUCCESS; a newer message of another type keeps it waiting.
        idleUntil(type + " sent", () -> withFrank.getLastMessage() != null && withFrank.getLastMessage().getType() == type
                && withFrank.getLastMessage().status == EMMessage.Status.SUCCESS);
        // The switch comes only after the send succeeded, and FRANK stays the logged-in user for
        // the rest of the test.
        login(FRANK);
        // FRANK's conversation is keyed by the sender's chat user, e.g. imUser(ERIN) gives
        // "u10005", and its newest message is taken as his copy.
        EMMessage got = EMChatManager.getInstance().getConversation(imUser(ERIN)).getLastMessage();
        assertEquals(type, got.getType());
        assertEquals(EMMessage.Status.SUCCESS, got.status);
        return got;
    }
}
