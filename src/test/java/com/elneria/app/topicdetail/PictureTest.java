/*
 * Two pictures are posted straight to the server as the second seeded user, and the topic page
 * must show both. Tapping one opens ImgDetailActivity with both pictures handed over and the
 * tapped one current. On the second page the test saves the picture to the camera folder, sets it
 * as wallpaper and shares the topic through the share panel's wx entry. WallpaperShadow, installed
 * through @Config, catches the wallpaper bitmap so the test can assert it was set.
 */
package com.elneria.app.topicdetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.elneria.app.AppTestBase;
import com.elneria.app.R;
import com.elneria.app.account.ServerCalls;
import com.elneria.app.presentation.presenter.img.ImageItem;
import com.elneria.app.presentation.presenter.imageloader.SystemCameraHelper;
import com.elneria.app.presentation.view.activitys.img.ImgDetailActivity;
import com.elneria.app.presentation.view.activitys.topicdetail.TopicDetailActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import javax.imageio.ImageIO;

/**
 * A topic's pictures full screen, paged, saved, set as wallpaper and shared.
 */
@Config(shadows = PictureTest.WallpaperShadow.class)
public class PictureTest extends AppTestBase {

    /** Keeps the wallpaper the app sets; Robolectric's own shadow needs a class that SDK 35 lacks. */
    @Implements(WallpaperManager.class)
    public static class WallpaperShadow {
        /**
         * Last bitmap handed to setBitmap; null until the app sets one.
         */
        static Bitmap set;

        @Implementation
        protected void setBitmap(Bitmap bitmap) {
            set = bitmap;
        }
    }

    /** A picture as a phone uploads it with a topic. */
    private static String picture() throws Exception {
        // A 64 by 48 image with default pixels, encoded as PNG, then Base64, then URL-encoded,
        // since Base64 may contain +, / and = which carry meaning in a query string.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "png", out);
        return URLEncoder.encode(Base64.getEncoder().encodeToString(out.toByteArray()), "UTF-8");
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aTopicsPictureOpensFullScreenPagesSavesAndShares() throws Exception {
        // The phone has its storage card in.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        String bob = TopicSteps.session("13800000002");
        // Both encoded pictures go in one img parameter, joined by a comma; the answer's data
        // holds the tid and the stored pic list.
        JSONObject topic = ServerCalls.get("c=posts&a=setThread&message=Two+pictures&img=" + picture() + ","
                + picture() + "&" + bob).getJSONObject("data");
        String tid = topic.getString("tid");
        TopicDetailActivity detail = TopicSteps.open(tid, 0);
        TopicSteps.waitFor(detail, "Two pictures");
        ViewGroup strip = (ViewGroup) TopicSteps.shown(detail.getWindow().getDecorView(), R.id.wrap_center_img_container);
        assertEquals(2, strip.getChildCount());

        strip.getChildAt(0).findViewById(R.id.topic_iv).performClick();
        // peek, unlike get, leaves the intent queued, so next() below can still build the activity
        // from it.
        Intent opened = shadowOf(detail).peekNextStartedActivity();
        List<ImageItem> handed = (List<ImageItem>) opened.getSerializableExtra(ImgDetailActivity.IMG_SOURCES_KEY);
        assertEquals(2, handed.size());
        // The second item's primary key appears in the second stored picture's entry, tying the
        // handed order to the upload order.
        assertTrue(topic.getJSONArray("pic").getString(1).contains(handed.get(1).getPrimaryKey()));
        assertEquals(handed.get(0), opened.getSerializableExtra(ImgDetailActivity.CURRENT_KEY));
        ImgDetailActivity shown = next(detail, ImgDetailActivity.class);
        // The counter shows the current page counted from 1, with the total as a separate "/2"
        // text.
        assertEquals("1", text(shown, R.id.pagercount));
        assertEquals("/2", text(shown, R.id.pagertotal));

        ViewPager pager = (ViewPager) shown.findViewById(R.id.img_show_viewpager);
        pager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2", text(shown, R.id.pagercount));
        // Pages are tagged by position, so tag 1 is the second picture's page.
        View page = pager.findViewWithTag(1);
        idleUntil("the second picture", () -> TopicSteps.shown(page, R.id.sina_news_web_imgs_down) != null);

        TopicSteps.shown(page, R.id.sina_news_web_imgs_down).performClick();
        // The save writes into SystemCameraHelper.cameraDir, and exactly one non-empty file with
        // the zeze_download prefix is expected; list returns null if the folder does not exist.
        String[] saved = SystemCameraHelper.cameraDir.list((dir, name) -> name.startsWith("zeze_download"));
        assertNotNull(saved);
        assertEquals(1, saved.length);
        assertTrue(new File(SystemCameraHelper.cameraDir, saved[0]).length() > 0);

        // The middle word of the bar sets the picture as wallpaper.
        ArrayList<View> wallpaper = new ArrayList<>();
        // The wallpaper entry is found by its label and its id is checked, so a relabelled or
        // replaced entry fails here.
        page.findViewsWithText(wallpaper, "Set as wallpaper", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(R.id.set_wallpaper, wallpaper.get(0).getId());
        wallpaper.get(0).performClick();
        assertNotNull(WallpaperShadow.set);

        TopicSteps.shown(page, R.id.imgs_share).performClick();
        Dialog panel = ShadowDialog.getLatestDialog();
        panel.findViewById(R.id.share_to_wx_container).performClick();
        List<String> shares = ShareTest.shares();
        // The share recorded last carries the platform, the topic text and the topic's address
        // built from its tid.
        assertEquals("WEIXIN:Two pictures\nhttp://m.app.example/topic/" + tid, shares.get(shares.size() - 1));
    }
}
