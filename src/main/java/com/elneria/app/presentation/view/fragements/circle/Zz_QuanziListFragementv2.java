/*
 * Shows topics in a pull-to-refresh list and fetches them one page at a time with
 * TopicListRequest. loadData sends currentPage, and its callback clears the adapter on a refresh
 * or on page 1. The callback then sets a view type on each item from its picture count and appends
 * the whole page as one group under a type-9 header. The flag iscome blocks loading more pages
 * while a request is pending, and currentPage and currentLastPage let a failed request roll the
 * page counter back. initData must run getAdapter before any response arrives, because the
 * callback writes to adapter.
 */
package com.elneria.app.presentation.view.fragements.circle;

import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.analytics.sdk.agent.StatisticsAgent;
import com.jq.commont.bean.Base_Bean;
import com.jq.commont.bean.Bean_Item;
import com.jq.commont.bean.Bean_List.HuatiList;
import com.jq.commont.bean.PageDia;
import com.jq.commont.net.Jq_HttpClient;
import com.jq.commont.net.Jq_HttpLinstener;
import com.nostra13.universalimageloader.commont.CommontUtil;
import com.elneria.app.R;
import com.elneria.app.apt.wrap.DoubleImageWrap;
import com.elneria.app.apt.wrap.GroupHeaderWrap;
import com.elneria.app.apt.wrap.SingleImageWrap;
import com.elneria.app.apt.wrap.TrebleImageWrap;
import com.elneria.app.request.TopicRequests;
import com.elneria.app.praise.PraiseManager;
import com.elneria.app.dia.group.BaseGroup;
import com.elneria.app.dia.group.GroupData;
import com.elneria.app.dia.widget.headergroup.SubfieldAdapterType;
import com.elneria.app.dia.widget.listview.ResultsListView;
import com.elneria.app.dia.widget.listview.ResultsListView.OnRefreshListener;
import com.elneria.app.error.ErrorReporter;
import com.elneria.app.library.utils.String_Utils;
import com.elneria.app.presentation.view.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class Zz_QuanziListFragementv2 extends BaseFragment implements OnClickListener {
    SubfieldAdapterType<Base_Bean, BaseGroup<Base_Bean>> adapter;
    ResultsListView mListView;
    /**
     * True from a pull-to-refresh until its response arrives; while set, the response clears the
     * adapter and closes the refresh header.
     */
    boolean isRefrsh = false;
    /**
     * False while a request is pending; onUpload only moves to the next page when this is true, so
     * repeated scrolls to the bottom do not request pages ahead.
     */
    boolean iscome =false;
    int currentPage = 1;
    /**
     * Page shown before a refresh reset currentPage to 1; if that refresh fails, this is restored,
     * so a failed refresh from page 3 leaves currentPage at 3.
     */
    int currentLastPage =1; 
    protected View noResult;
    PageDia mPageData;
    View  loadingImg;
    View  loadingContent;
    TextView noResultTxt;
    @Override
    public int getLayoutId() {
        return R.layout.zz_circle_fragment_layout2;
    }

    @Override
    public void initView() {
        mListView=(ResultsListView) findViewById(R.id.circle_listview);
        noResult = findViewById(R.id.zz_quanzi_noresult);
        loadingImg = findViewById(R.id.nomal_loading_img);
        loadingContent = findViewById(R.id.nomal_loadingcontent);
        noResultTxt = (TextView) findViewById(R.id.zz_quanzi_noresult_txt);
        noResultTxt.setText(getResources().getString(R.string.public_fail_text));
    }

    @Override
    public void onResume() {
        super.onResume();
        StatisticsAgent.getInstance().onPageStart("Zz_QuanziListFragementv2");
        
    }

    @Override
    public void onPause() {
        super.onPause();
        StatisticsAgent.getInstance().onPageEnd("Zz_QuanziListFragementv2");
    }
    
    @Override
    public void initData() {
        mListView.setAdapter(getAdapter(),getActivity());
        mListView.initHeaderTime(Zz_QuanziListFragementv2.class);
    }

    @Override
    public void setListener() {
        noResult.setOnClickListener(this);
        mListView.setonRefreshListener(new OnRefreshListener() {
            
            @Override
            public void onUpload() {
                // Loads more only when the last response reported more pages than the one it
                // returned; otherwise footer state 1 is shown, the same state set when the last
                // page arrives.
                if(mPageData!=null&&mPageData.getPageTotal()>mPageData.getPage()){
                    mListView.setFooterView(0);
                    if(iscome){
                        currentPage++;
                        loadData();
                    }
                }else{
                    mListView.setFooterView(1);
                }
            }
            
            @Override
            public void onRefresh() {
                isRefrsh = true;
                currentLastPage  =currentPage;
                currentPage = 1;
                loadData();
            }
        });
    }
    
    @Override
    public void loadData() {
        iscome = false;
        Jq_HttpClient.request(new TopicRequests.TopicListRequest(currentPage+"",new Jq_HttpLinstener() {
            
            @Override
            public void onResult(Base_Bean object) {
                iscome = true;
                if(object.isSucess()){
                    HuatiList huati = (HuatiList) object;
                    
                    // The server's page number replaces the local counter, so later increments
                    // start from what was actually returned.
                    currentPage = object.getPageData().getPage();
                    mPageData = object.getPageData();
                    // A first page replaces the list instead of appending to it, including a retry
                    // from the no-result view.
                    if(isRefrsh||currentPage==1){
                        adapter.clearGroup();
                    }
                    if(isRefrsh){
                        mListView.onRefreshComplete();
                        mListView.daoClear();
                        isRefrsh = false;
                    }
                    parseBean(huati);
                    if(currentPage>=object.getPageData().getPageTotal()){
                        mListView.setFooterView(1);
                    }
                }else{
                    ErrorReporter.report(object);
                    // On failure, a refresh restores the earlier page. A load-more undoes the
                    // increment made in onUpload, so a failed page 3 sets the counter back to 2. A
                    // failed first page shows the no-result view.
                    if(isRefrsh){
                        mListView.onRefreshComplete();
                        mListView.daoClear();
                        isRefrsh = false;
                        currentPage = currentLastPage;
                    }else{
                        if(currentPage!=1){
                            currentPage --;
                        }else{
                            showNoResult();
                        }                        
                    }
                }
            }
        }));
    }
    /**
     * Copies the items into a Base_Bean list for the group. The header's wf_type 9 selects
     * GroupHeaderWrap, which getAdapter registers.
     */
    private BaseGroup<Base_Bean> createGroup(List<Bean_Item> data) {
        BaseGroup<Base_Bean> mBaseGroup = new BaseGroup<Base_Bean>();
        List<Base_Bean> list = new ArrayList<Base_Bean>();
        for (int i = 0; i < data.size(); i++) {
            list.add(data.get(i));
        }
        mBaseGroup.setChildDatas(list);
        GroupData mGroup = new GroupData();
        mBaseGroup.setGroupData(mGroup);
        mGroup.setWf_type(9);
        return mBaseGroup;
    }
    /**
     * Runs only when the page has data; with null data the loading view stays up and no group is
     * added.
     */
    public void parseBean(HuatiList bean){
        if (bean.getData() != null) {
            for (int i = 0; i < bean.getData().size(); i++) {
                Bean_Item temp = bean.getData().get(i);
                //记录当前，本地内存中还有点赞状态
                PraiseManager.getInstance().cacheItem(temp);
                // Only item types 1, 2 and 3 get a view type here: one picture maps to 3, two to
                // 4, three to 5, and no picture or more than three map to 3. Other item types keep
                // their wf_type.
                if(temp.getType()==1||temp.getType()==3||temp.getType()==2){

 
					if(temp.getPic()!=null){
						switch (temp.getPic().length) {
						case 1:
							temp.setWf_type(3);
							break;
							  
						case 2:
							temp.setWf_type(4);
							break;
							
						case 3:
							temp.setWf_type(5);
							break;
							
						default:
							temp.setWf_type(3);
							break;
					}
					}else{
						temp.setWf_type(3);
					}
                }
     
                // The size info is taken from the original picture array before setPic replaces
                // it, so these two steps must stay in this order.
                if (temp.getPic() != null&&temp.getPic().length>0) {
                    // 保存图片尺寸信息
                    temp.setComment_spsize(String_Utils.getSize(temp.getPic()));
                    // 根据图片地址，裁剪出缩放的图片地址
                    temp.setPic(String_Utils.getPics(temp.getPic()));
                }
            }

            hideLoading();
            // 创建当前的话题组，
            BaseGroup<Base_Bean> group = createGroup(bean.getData());
            adapter.addGroup(group);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * The keys 3, 4, 5 and 9 must match the wf_type values set in parseBean and createGroup.
     */
    private BaseAdapter getAdapter() {
        adapter=new SubfieldAdapterType<Base_Bean, BaseGroup<Base_Bean>>(getActivity());
        adapter.addViewObtains(3, new SingleImageWrap(this));//大图
        adapter.addViewObtains(4, new DoubleImageWrap(this));//双图
        adapter.addViewObtains(5, new TrebleImageWrap(this));//三张图片
        adapter.addViewObtains(9, new GroupHeaderWrap(this));//顶踩
        return adapter;
    }

    public void showLoading() {
    	loadingContent.setVisibility(View.VISIBLE);
    	loadingImg.startAnimation(AnimationUtils.loadAnimation(CommontUtil.getGlobeContext(),R.anim.nomal_loading_anim));
        mListView.setVisibility(View.GONE);
    }
    
    public void hideLoading() {
    	loadingContent.setVisibility(View.GONE);
    	loadingImg.clearAnimation();
        mListView.setVisibility(View.VISIBLE);
    }
    
    public void showNoResult() {
        noResult.setVisibility(View.VISIBLE);
        mListView.setVisibility(View.GONE);
    }
    
    public void hideNoResult() {
        noResult.setVisibility(View.GONE);
        mListView.setVisibility(View.VISIBLE);
    }
    
    public void setNoresultTxt(String txt) {
        noResultTxt.setText(txt);
    }
    
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.zz_quanzi_noresult:
            hideNoResult();
            loadData();
			break;

		default:
			break;
		}
	}
}
