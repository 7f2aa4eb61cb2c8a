package com.elneria.app.topicdetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.elneria.app.AppTestBase;
import com.elneria.app.R;
import com.elneria.app.account.ServerCalls;
import com.elneria.app.library.utils.ActivityUtils;
import com.elneria.app.presentation.presenter.img.ImageItem;
import com.elneria.app.presentation.presenter.imageloader.CameraHelper2;
import com.elneria.app.presentation.view.activitys.img.ImgDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * T16 (and T15 for a picture): pictures full screen, paged, saved and shared. Setting a wallpaper is
 * not driven: Robolectric 4.18.1 cannot load WallpaperManager on SDK 35 (NoClassDefFoundError).
 */
public class PictureTest extends AppTestBase {

    /** A topic's picture as the topic lists hand it to the picture screen. */
    private static ImageItem picture(String tid) {
        String entry = ServerCalls.get("c=posts&a=getThread&tid=" + tid).getJSONObject("data")
                .getJSONArray("thread").getJSONObject(0).getJSONArray("pic").getString(0);
        String url = entry.substring(entry.indexOf(']') + 1, entry.indexOf(',', entry.indexOf(']')));
        ImageItem item = new ImageItem();
        item.setName(tid);
        item.setPath("Topic " + tid);
        item.setThumbnailPath("Topic " + tid);
        item.setSecondaryKey(url);
        item.setPrimaryKey(url);
        return item;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void pagesSavesAndSharesAPicture() {
        // The phone has its storage card in.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ArrayList<ImageItem> pictures = new ArrayList<>();
        pictures.add(picture("1"));
        pictures.add(picture("3"));
        Activity topic = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityUtils.startImgDetailActivity(topic, pictures, pictures.get(0));
        ImgDetailActivity shown = next(topic, ImgDetailActivity.class);
        assertEquals("1", text(shown, R.id.pagercount));
        assertEquals("/2", text(shown, R.id.pagertotal));

        ViewPager pager = (ViewPager) shown.findViewById(R.id.img_show_viewpager);
        pager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2", text(shown, R.id.pagercount));
        View page = pager.findViewWithTag(1);
        idleUntil("the second picture", () -> TopicSteps.shown(page, R.id.sina_news_web_imgs_down) != null);

        TopicSteps.shown(page, R.id.sina_news_web_imgs_down).performClick();
        String[] saved = CameraHelper2.cameraDir.list((dir, name) -> name.startsWith("zeze_download"));
        assertNotNull(saved);
        assertEquals(1, saved.length);
        assertTrue(new File(CameraHelper2.cameraDir, saved[0]).length() > 0);

        TopicSteps.shown(page, R.id.imgs_share).performClick();
        Dialog panel = ShadowDialog.getLatestDialog();
        panel.findViewById(R.id.share_to_wx_container).performClick();
        List<String> shares = ShareTest.shares();
        assertEquals("WEIXIN:Topic 3\nhttp://m.app.example/topic/3", shares.get(shares.size() - 1));
    }
}
