package com.elneria.app.me;

import static com.elneria.app.me.MeSteps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.elneria.app.AppTestBase;
import com.elneria.app.R;
import com.elneria.app.presentation.view.activitys.my.MyActivity;

import org.junit.Test;

public class ProfileTest extends AppTestBase {

    @Test
    public void myTabShowsTheProfileAndCountsTheServerKeeps() {
        MeSteps.logIn(1);
        MyActivity my = MeSteps.myTab();
        assertEquals(View.VISIBLE, my.findViewById(R.id.logincontainer).getVisibility());
        assertEquals("Alice", text(my, R.id.my_info_title));
        assertEquals("Hello, I am Alice", text(my, R.id.my_info_sign));
        com.alibaba.fastjson.JSONObject index = (com.alibaba.fastjson.JSONObject) MeSteps.api("c=my&a=index");
        assertEquals(index.getString("threadNum"), text(my, R.id.my_ht_count));
        assertEquals(index.getString("followNum"), text(my, R.id.my_notice_count));
        assertEquals(index.getString("followMeNum"), text(my, R.id.my_favourite_count));
        assertEquals(index.getString("goodNum"), text(my, R.id.my_zan_count));
        assertTrue(Integer.parseInt(text(my, R.id.my_ht_count)) >= 3);
        assertEquals(View.VISIBLE, my.findViewById(R.id.topic_icon1).getVisibility());
    }
}
