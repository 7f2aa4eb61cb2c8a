/*
 * Exercises the "me" tab and the screens it opens against the test server. The tests cover the
 * profile and its counts, a user without an avatar, a failed profile request, profile editing with
 * school, avatar, text fields and the sex and birthday wheels, form validation, the topic and
 * praise lists, and invite sharing. Navigation goes through MeSteps and next(), and pickers'
 * results are handed back by hand with receiveResult. Expected values are mostly read back from
 * the server through ServerCalls.api, so screen and server must agree. The private helpers at the
 * end turn the app's list adapters into tid lists or PraiseBean lists for comparison.
 */
package com.elneria.app.me;

import static com.elneria.app.me.MeSteps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.elneria.app.AppTestBase;
import com.elneria.app.R;
import com.elneria.app.account.AccountSteps;
import com.elneria.app.account.ServerCalls;
import com.elneria.app.library.widgets.CustomEditeText;
import com.elneria.app.library.widgets.wheel.wheelcity.CityWheelView;
import com.elneria.app.presentation.model.dto.MyTopicItemBean;
import com.elneria.app.presentation.model.dto.PraiseBean;
import com.elneria.app.presentation.model.dto.TopicDto;
import com.elneria.app.presentation.presenter.listener.LoginManager;
import com.elneria.app.presentation.view.activitys.my.InviteFriendActivity;
import com.elneria.app.presentation.view.activitys.my.MyActivity;
import com.elneria.app.presentation.view.activitys.my.MyPraiseActivity;
import com.elneria.app.presentation.view.activitys.my.MyTopicActivity;
import com.elneria.app.presentation.view.activitys.my.MyUpdateInfoActivity;
import com.elneria.app.presentation.view.activitys.school.SearchSchoolActivity;
import com.elneria.app.presentation.view.activitys.school.SelectSchoolIndex;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

public class ProfileTest extends AppTestBase {

    @Test
    public void myTabShowsTheProfileAndCountsTheServerKeeps() {
        MeSteps.logIn(1);
        MyActivity my = MeSteps.myTab();
        // A visible logincontainer is the logged-in form of the tab.
        assertEquals(View.VISIBLE, my.findViewById(R.id.logincontainer).getVisibility());
        assertEquals("Alice", text(my, R.id.my_info_title));
        assertEquals("Hello, I am Alice", text(my, R.id.my_info_sign));
        // The four counts on screen must equal what my/index returns for the same user.
        JSONObject index = (JSONObject) ServerCalls.api("c=my&a=index");
        assertEquals(index.getString("threadNum"), text(my, R.id.my_ht_count));
        assertEquals(index.getString("followNum"), text(my, R.id.my_notice_count));
        assertEquals(index.getString("followMeNum"), text(my, R.id.my_favourite_count));
        assertEquals(index.getString("goodNum"), text(my, R.id.my_zan_count));
        // Seeded user 1 has at least three topics, so the first topic icon is shown.
        assertTrue(Integer.parseInt(text(my, R.id.my_ht_count)) >= 3);
        assertEquals(View.VISIBLE, my.findViewById(R.id.topic_icon1).getVisibility());
    }

    @Test
    public void myTabOfAUserWhoNeverSetAnAvatarShowsTheProfile() {
        // registered without a picture: the server sends an empty avatar
        String phone = "13912348888";
        // Registers a fresh user in three calls: request a code, check it with the code the test
        // server recorded, then register with a nickname and no picture.
        ServerCalls.get("c=user&a=getCodeByReg&username=" + phone);
        ServerCalls.get("c=user&a=checkCode&username=" + phone + "&code=" + server.smsCode(phone));
        ServerCalls.get("c=user&a=reg&username=" + phone + "&password=secret1&nickname=Plain");
        AccountSteps.logIn(phone, "secret1");
        assertEquals("", ((JSONObject) ServerCalls.api("c=my&a=index")).getString("avatar"));
        MyActivity my = MeSteps.myTab();
        assertEquals("Plain", text(my, R.id.my_info_title));
    }

    @Test
    public void myTabKeepsMeLoggedInWhenTheServerCannotBeReached() {
        MeSteps.logIn(1);
        ShadowToast.reset();
        // the profile request fails as on a dropped network
        System.setProperty("api.root", "http://127.0.0.1:9");
        MyActivity my;
        // The finally block restores api.root to the test server even if the wait fails, so later
        // tests reach it.
        try {
            // openMyTab rather than myTab, since myTab would wait for counts that never arrive.
            my = MeSteps.openMyTab();
            idleUntil("the failed profile request", () -> ShadowToast.shownToastCount() > 0);
        } finally {
            System.setProperty("api.root", server.root());
        }
        // A failed profile request must not log the user out.
        assertTrue(LoginManager.getInstance().isLoggedIn());
        assertEquals(View.VISIBLE, my.findViewById(R.id.logincontainer).getVisibility());
    }

    @Test
    public void editedProfileIsSavedOnTheServerAndShownOnMyScreen() throws Exception {
        MeSteps.logIn(4);
        MyActivity my = MeSteps.myTab();
        // The old avatar is kept to prove the upload below replaced it.
        String oldAvatar = ((JSONObject) ServerCalls.api("c=my&a=index")).getString("avatar");
        my.findViewById(R.id.my_info_container).performClick();
        MyUpdateInfoActivity edit = next(my, MyUpdateInfoActivity.class);
        assertEquals("Dave", ((CustomEditeText) edit.findViewById(R.id.my_updata_nike_content)).getEdtiText());

        // another school, from the school row
        pickTheSecondSchool(edit);
        // A new avatar, as the image picker hands it back.
        edit.findViewById(R.id.my_info_container).performClick();
        // A 40 by 40 RGB PNG in a temp file; its path goes back under "imgselects", the extra the
        // picker's result carries.
        File picture = File.createTempFile("avatar", ".png");
        ImageIO.write(new BufferedImage(40, 40, BufferedImage.TYPE_INT_RGB), "png", picture);
        ArrayList<String> picked = new ArrayList<String>();
        picked.add(picture.getPath());
        // Passing the picker's own request intent lets receiveResult find the matching request
        // code.
        Intent picker = shadowOf(edit).getNextStartedActivityForResult().intent;
        shadowOf(edit).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("imgselects", picked));

        ((CustomEditeText) edit.findViewById(R.id.my_updata_nike_content)).setEdtiText("Dave Stone");
        ((CustomEditeText) edit.findViewById(R.id.my_updata_sign_content)).setEdtiText("Out running");
        ((CustomEditeText) edit.findViewById(R.id.my_updata_qq_content)).setEdtiText("123456789");
        ((CustomEditeText) edit.findViewById(R.id.my_updata_email_content)).setEdtiText("dave@mail.example");
        // the wheel turned to its first sex, 男
        edit.findViewById(R.id.my_updata_sex_container).performClick();
        ((CityWheelView) ShadowDialog.getLatestDialog().findViewById(R.id.wheelcity_country)).setCurrentItem(0);
        // The sex wheel and the birthday wheel share the dialog_timer_yes confirm button.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_timer_yes).performClick();
        edit.findViewById(R.id.my_updata_birthday_container).performClick();
        // The birthday is confirmed at the wheel's starting position; whatever date it shows is
        // what the server must store.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_timer_yes).performClick();
        String birth = text(edit, R.id.my_updata_birthday_content);
        // The my_updata_xz_content field is filled once a birthday is set and must match the
        // server's constellation.
        String sign = text(edit, R.id.my_updata_xz_content);
        assertFalse(sign.isEmpty());
        // The save action finishes the screen at once, while the server update goes on
        // asynchronously.
        edit.findViewById(R.id.nav_center_right_title).performClick();
        assertTrue(edit.isFinishing());

        // Waits on the new signature, which appears on the tab only after the save has come back.
        idleUntil("the saved profile on my screen", () -> "Out running".equals(text(my, R.id.my_info_sign)));
        assertEquals("Dave Stone", text(my, R.id.my_info_title));
        JSONObject index = (JSONObject) ServerCalls.api("c=my&a=index");
        assertEquals("Dave Stone", index.getString("nickname"));
        // The first wheel entry is stored on the server as sex "1".
        assertEquals("1", index.getString("sex"));
        // East River College is the second school of the search list, the one pickTheSecondSchool
        // picks.
        assertEquals("East River College", index.getString("school_class_info"));
        assertEquals(birth, index.getString("birth"));
        assertEquals(sign, index.getString("constellation"));
        assertEquals("123456789", index.getString("qq"));
        assertEquals("dave@mail.example", index.getString("email"));
        assertNotEquals(oldAvatar, index.getString("avatar"));
    }

    @Test
    public void theLastDayOnTheBirthdayWheelIsADayOfTheShownMonth() {
        MeSteps.logIn(5);
        MyActivity my = MeSteps.myTab();
        my.findViewById(R.id.my_info_container).performClick();
        MyUpdateInfoActivity edit = next(my, MyUpdateInfoActivity.class);
        // the wheels open on April 2005; the day wheel turned to its end
        edit.findViewById(R.id.my_updata_birthday_container).performClick();
        Dialog wheels = ShadowDialog.getLatestDialog();
        ((CityWheelView) wheels.findViewById(R.id.wheelcity_ccity)).setCurrentItem(30);
        wheels.findViewById(R.id.dialog_timer_yes).performClick();
        // The text is year.month.day without zero padding, as in 2005.4.30.
        assertEquals("2005.4.30", text(edit, R.id.my_updata_birthday_content));
    }

    @Test
    public void anEditMadeBeforePickingASchoolIsKept() {
        MeSteps.logIn(4);
        MyActivity my = MeSteps.myTab();
        my.findViewById(R.id.my_info_container).performClick();
        MyUpdateInfoActivity edit = next(my, MyUpdateInfoActivity.class);
        ((CustomEditeText) edit.findViewById(R.id.my_updata_nike_content)).setEdtiText("Dave Stone");
        // Picking a school passes through two screens and back; the nickname typed before must
        // survive the round trip.
        pickTheSecondSchool(edit);
        assertEquals("East River College", text(edit, R.id.my_updata_school_content));
        assertEquals("Dave Stone", ((CustomEditeText) edit.findViewById(R.id.my_updata_nike_content)).getEdtiText());
    }

    @Test
    public void anEmptyNicknameOrABadEmailIsNotSaved() {
        MeSteps.logIn(6);
        MyActivity my = MeSteps.myTab();
        my.findViewById(R.id.my_info_container).performClick();
        MyUpdateInfoActivity edit = next(my, MyUpdateInfoActivity.class);
        CustomEditeText nick = (CustomEditeText) edit.findViewById(R.id.my_updata_nike_content);
        CustomEditeText email = (CustomEditeText) edit.findViewById(R.id.my_updata_email_content);

        nick.setEdtiText("");
        edit.findViewById(R.id.nav_center_right_title).performClick();
        // An empty nickname is refused with the string_nike_is_empty toast.
        assertEquals(edit.getString(R.string.string_nike_is_empty), ShadowToast.getTextOfLatestToast());

        nick.setEdtiText("Franky");
        email.setEdtiText("not an address");
        edit.findViewById(R.id.nav_center_right_title).performClick();
        assertEquals(edit.getString(R.string.string_my_email_is_vailed), ShadowToast.getTextOfLatestToast());
        // The bad email keeps the screen open, and the server keeps the old nickname "Frank".
        assertFalse(edit.isFinishing());
        assertEquals("Frank", ((JSONObject) ServerCalls.api("c=my&a=index")).getString("nickname"));
    }

    @Test
    public void myTopicsAndTheTopicsIRepliedToAreListed() {
        MeSteps.logIn(2);
        MyActivity my = MeSteps.myTab();
        my.findViewById(R.id.my_ht_container).performClick();
        MyTopicActivity mine = next(my, MyTopicActivity.class);
        // The server's topic list, in order, must equal the shown list exactly.
        List<String> expected = tids((JSONArray) ServerCalls.api("c=my&a=getThread"));
        assertFalse(expected.isEmpty());
        idleUntil("my topics", () -> shownTopics(mine).size() == expected.size());
        assertEquals(expected, shownTopics(mine));

        // my_ht_attent opens the same MyTopicActivity class, this time listing the topics replied
        // to, as from c=my&a=getPosts.
        my.findViewById(R.id.my_ht_attent).performClick();
        MyTopicActivity replied = next(my, MyTopicActivity.class);
        idleUntil("the topics I replied to", () -> !shownTopics(replied).isEmpty());
        assertEquals(tids((JSONArray) ServerCalls.api("c=my&a=getPosts")), shownTopics(replied));
        // Seeded user 2 has replied to topic 1.
        assertTrue(shownTopics(replied).contains("1"));
    }

    @Test
    public void praiseOfMyTopicsIsListed() {
        MeSteps.logIn(3);
        JSONArray mine = (JSONArray) ServerCalls.api("c=my&a=getThread");
        String tid = mine.getJSONObject(0).getString("tid");
        // Seeded user 6, Frank, recommends user 3's first topic, so at least one praise row
        // exists.
        ServerCalls.apiAs(6, "c=posts&a=recommendThread&tid=" + tid);
        MyActivity my = MeSteps.myTab();
        my.findViewById(R.id.my_zan_container).performClick();
        MyPraiseActivity praise = next(my, MyPraiseActivity.class);
        idleUntil("the praise list", () -> praises(praise).size() > 0);
        PraiseBean row = praises(praise).get(0);
        // The row's author is the user who gave the praise, not the topic's owner.
        assertEquals("Frank", row.getAuthor());
        assertEquals(mine.getJSONObject(0).getString("subject"), row.getSubject());
    }

    @Test
    public void inviteSharesMyInviteLinkAndCopiesIt() {
        MeSteps.logIn(5);
        MyActivity my = MeSteps.myTab();
        my.findViewById(R.id.my_invite_f).performClick();
        InviteFriendActivity invite = next(my, InviteFriendActivity.class);
        assertTrue(text(invite, R.id.invite_f_uid).contains("10005"));
        invite.findViewById(R.id.invite_f_wx_container).performClick();
        List<String> shares = com.umeng.socialize.controller.a_2.a("com.umeng.share").getShares();
        // Only the last entry of the returned list is checked; it must start with WEIXIN: and
        // carry the invite path for uid 10005.
        String last = shares.get(shares.size() - 1);
        assertTrue(last, last.startsWith("WEIXIN:"));
        assertTrue(last, last.contains("http://m.invite-site.example/invite/10005"));

        invite.findViewById(R.id.invite_f_copy_container).performClick();
        ClipboardManager clip = (ClipboardManager) invite.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied text is the clipboard's first item and must hold the same invite path.
        assertTrue(clip.getPrimaryClip().getItemAt(0).getText().toString().contains("/invite/10005"));
    }

    /**
     * Keeps the server's order, one tid per JSON object.
     */
    private static List<String> tids(JSONArray topics) {
        List<String> l = new ArrayList<String>();
        for (int i = 0; i < topics.size(); i++) {
            l.add(topics.getJSONObject(i).getString("tid"));
        }
        return l;
    }

    /**
     * Flattens the adapter's items: each MyTopicItemBean contributes the tids of its getThread
     * list in order, and items of other types are skipped.
     */
    private static List<String> shownTopics(MyTopicActivity screen) {
        List<String> l = new ArrayList<String>();
        for (Object item : MeSteps.items(screen, R.id.my_topic_listview)) {
            if (item instanceof MyTopicItemBean) {
                for (TopicDto t : ((MyTopicItemBean) item).getThread()) {
                    l.add(t.getTid());
                }
            }
        }
        return l;
    }

    /**
     * Keeps only the adapter's PraiseBean items, in adapter order.
     */
    private static List<PraiseBean> praises(MyPraiseActivity screen) {
        List<PraiseBean> l = new ArrayList<PraiseBean>();
        for (Object item : MeSteps.items(screen, R.id.my_attention_listivew)) {
            if (item instanceof PraiseBean) {
                l.add((PraiseBean) item);
            }
        }
        return l;
    }

    /** Picks the second school of the search list from the school row, as the pickers hand it back. */
    private static void pickTheSecondSchool(MyUpdateInfoActivity edit) {
        edit.findViewById(R.id.my_updata_school_container).performClick();
        SelectSchoolIndex school = next(edit, SelectSchoolIndex.class);
        school.findViewById(R.id.school_select_school_container).performClick();
        SearchSchoolActivity search = next(school, SearchSchoolActivity.class);
        ListView schools = (ListView) search.findViewById(R.id.school_data_listview);
        // The search results load asynchronously; at least two are needed to pick the second.
        idleUntil("the schools", () -> schools.getAdapter().getCount() > 1);
        // Builds the row view at position 1 and clicks its container, which sets the search
        // screen's result.
        schools.getAdapter().getView(1, null, schools).findViewById(R.id.search_school_container).performClick();
        // Hands the search result to the school screen using the search screen's own start intent
        // as the request.
        shadowOf(school).receiveResult(search.getIntent(), shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        school.findViewById(R.id.school_select_ok).performClick();
        // After confirming, the school screen's result goes back to the edit screen the same way.
        shadowOf(edit).receiveResult(school.getIntent(), shadowOf(school).getResultCode(), shadowOf(school).getResultIntent());
    }
}
