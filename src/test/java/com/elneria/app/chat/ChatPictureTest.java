/*
 * Sends a picked picture from CAROL to DAVE and checks that DAVE's copy carries CAROL's user card
 * and that her avatar in his chat opens her profile. The test answers the screen's gallery pick
 * with a tiny PNG it writes itself. It then waits for the send to succeed before switching the
 * login to DAVE.
 */
package com.elneria.app.chat;

import static com.elneria.app.chat.ChatSteps.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Base64;
import android.widget.ListView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.elneria.app.AppTestBase;
import com.elneria.app.R;
import com.elneria.app.module.support.chat.applib.utils.UserInfoGetUtils;
import com.elneria.app.presentation.presenter.messager.ChatHelper;
import com.elneria.app.presentation.view.activitys.message.huanxin.ChatActivity;
import com.elneria.app.presentation.view.activitys.otherpeople.ChatPersionInfoActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ChatPictureTest extends AppTestBase {

    /** A 1x1 PNG. */
    private static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==";

    @Test
    public void aPickedPictureIsSentWithTheSendersCardWhichOpensTheirProfile() throws IOException {
        login(CAROL);
        ChatActivity chat = openChat(DAVE, "Dave");
        chat.findViewById(R.id.btn_picture).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(chat).getNextStartedActivityForResult();
        // The picture button must start an ACTION_PICK on the external images content URI, and the
        // test replies to that request.
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.intent.getData());
        File picture = new File(app().getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            out.write(Base64.decode(PNG, Base64.DEFAULT));
        }
        shadowOf(chat).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        final EMConversation withDave = EMChatManager.getInstance().getConversation(imUser(DAVE));
        // Exactly one message, an image marked SUCCESS, means the picture is the whole
        // conversation and has been sent.
        idleUntil("picture sent", () -> withDave.getMsgCount() == 1
                && withDave.getLastMessage().getType() == EMMessage.Type.IMAGE
                && withDave.getLastMessage().status == EMMessage.Status.SUCCESS);

        // Dave gets the picture with Carol's card; her avatar on it opens her profile
        login(DAVE);
        EMMessage got = EMChatManager.getInstance().getConversation(imUser(CAROL)).getLastMessage();
        assertEquals(EMMessage.Type.IMAGE, got.getType());
        // The sender's card rides in the "cmd_message_key" attribute; its uid for CAROL is
        // "10003", as ChatSteps.uid derives it.
        assertEquals(uid(CAROL), UserInfoGetUtils.getUserInfo(got, "cmd_message_key").getUid());
        ChatActivity daves = openChat(CAROL, "Carol");
        ListView list = daves.findViewById(R.id.list);
        ((ChatHelper.MessageViewHolder) list.getAdapter().getView(0, null, list).getTag()).avatarView.performClick();
        final ChatPersionInfoActivity profile = next(daves, ChatPersionInfoActivity.class);
        // The profile loads asynchronously, so the test idles until "Carol" is among its visible
        // texts.
        idleUntil("Carol's profile", () -> visibleTexts(profile.getWindow().getDecorView()).contains("Carol"));
    }
}
