/*
 * Shows one circle's detail. onCreateOk finds the title view and sends a topic-detail request for
 * url, and QuanziInfoCallback receives the reply along with a reference to this fragment.
 * Page-view statistics are started in onResume and ended in onPause.
 */
package com.elneria.app.fm;

import android.widget.TextView;

import com.stats.agent.core.StatisticsAgent;
import com.jq.commont.net.Jq_HttpClient;
import com.elneria.app.R;
import com.elneria.app.request.TopicRequests;

import org.elrivex.mini.fm.NomalFm;

public class Zz_QuanziInfo extends NomalFm {

    String url;
    TextView titleText;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public int getLayout() {
        return R.layout.zz_quanzi_info;
    }

    @Override
    public void onResume() {
        super.onResume();
        StatisticsAgent.getInstance().onPageStart("Zz_QuanziInfo");
    }

    @Override
    public void onPause() {
        super.onPause();
        StatisticsAgent.getInstance().onPageEnd("Zz_QuanziInfo");
    }

    @Override
    public void onCreateOk() {
        titleText = (TextView)findViewById(R.id.zz_quanzi_info_txt);
        // url must be set through setUrl before this runs, because the request is built with
        // whatever value url holds at that moment.
        Jq_HttpClient.request(new TopicRequests.TopicDetailRequest(url, new QuanziInfoCallback(this)));
    }

}
