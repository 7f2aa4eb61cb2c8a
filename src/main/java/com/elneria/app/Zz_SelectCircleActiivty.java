/*
 * Lets the user pick circles to join from a grid filled by a server request. loadData shows the
 * loading state and sends CircleListRequest with this activity as listener. onResult preselects up
 * to the first four circles, hands them to SelectCircleAdapter and switches ZzStateView to empty,
 * content or error. The adapter reports checked items through onCheckData, which enables the
 * select button only when at least one item is checked. Pressing that button sends the checked ids
 * in a JoinCircleRequest with JoinCircleCallback, behind a LoadingDialog that is shown and hidden
 * through handler posts.
 */
package com.elneria.app;

import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jq.commont.bean.Base_Bean;
import com.jq.commont.bean.BeanQuanziItem;
import com.jq.commont.bean.Bean_List;
import com.jq.commont.net.Jq_HttpClient;
import com.jq.commont.net.Jq_HttpLinstener;
import com.elneria.app.dia.ABaseSwipeBackActivity;
import com.elneria.app.dia.circle.SelectCircleAdapter;
import com.elneria.app.dia.commentDialog.widget.GridViewWithHeaderAndFooter;
import com.elneria.app.presentation.view.widgets.ZzStateView;
import com.elneria.app.request.query.CircleListRequest;
import com.elneria.app.request.submit.JoinCircleRequest;
import com.elneria.app.dialog.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

import org.elrivex.mini.utils.ToastUtil;

public class Zz_SelectCircleActiivty extends ABaseSwipeBackActivity
        implements View.OnClickListener, Jq_HttpLinstener, SelectCircleAdapter.OnCheckDataListener , ZzStateView.IRefreshListener {

    private GridViewWithHeaderAndFooter circleGrid; // 列表
    private SelectCircleAdapter circleAdapter; // 适配器

    private LinearLayout navLeft;
    private TextView navTitle;
    private Button selectButton;

    private ZzStateView stateView;
    private View titleBar;
    protected Handler handler = new Handler();
    LoadingDialog loadingDialog;

    @Override
    public void initView() {
        circleGrid = (GridViewWithHeaderAndFooter) findViewById(R.id.circle_check_gv);
        stateView = (ZzStateView) findViewById(R.id.stateview);
        titleBar = findViewById(R.id.titlebar);
        navLeft = (LinearLayout) findViewById(R.id.zz_nav_left);
        navTitle = (TextView) findViewById(R.id.zz_nav_title);
        selectButton = (Button) findViewById(R.id.select_circle_btn);

        // A spacer header and a spacer footer pad the top and bottom of the grid in the check
        // background colour, with heights taken from dimension resources.
        circleGrid.addHeaderView(
                createSpacerView((int) getResources().getDimension(R.dimen.dimen_circle_check_top_h)));
        circleGrid.addFooterView(
                createSpacerView((int) getResources().getDimension(R.dimen.dimen_circle_check_bottom_h)));
    }

    /**
     * Width is WRAP_CONTENT and height is a fixed pixel value; the caller truncates the dimension
     * to an int.
     */
    private View createSpacerView(int height) {
        View view = new View(this);
        view.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, height));
        view.setBackgroundColor(getResources().getColor(R.color.color_check_gv_bg));
        return view;
    }

    @Override
    public void initData() {
        navTitle.setText(getResources().getString(R.string.string_add_circle_title));

        circleAdapter = new SelectCircleAdapter(this, circleGrid);
        circleGrid.setAdapter(circleAdapter);

        // 状态页
        stateView.setContentView(circleGrid, selectButton , titleBar);
        stateView.setEmptyTvAndBtnContent(getMString(R.string.string_load_empty_common_nifo),getMString(R.string.string_load_empty_common_btn));
        stateView.setNoResultContent(getResources().getString(R.string.string_load_error));
    }

    @Override
    public void setListener() {
        navLeft.setOnClickListener(this);
        selectButton.setOnClickListener(this);
        circleAdapter.setOnCheckDataListener(this);
        stateView.setOnRefreshListener(this);
        stateView.setOnEmptyClickListener(this);
    }

    @Override
    public void loadData() {
        CircleListRequest request = new CircleListRequest(this);
        stateView.show(ZzStateView.NetState.LOADING);
        Jq_HttpClient.request(request);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_circle;
    }

    @Override
    public void onResume() {
        super.onResume();
        com.h.a.a.d_2.b().b(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        com.h.a.a.d_2.b().a(this);
    }

    @Override
    public void onResult(Base_Bean result) {

        // A failed result shows the error state. A successful result of any other type leaves the
        // state view unchanged, still on loading if loadData set it.
        if (result.isSucess()) {
            if (result instanceof Bean_List.QuanziList) {
                Bean_List.QuanziList list = (Bean_List.QuanziList) result;

                if (list != null) {
                    List<BeanQuanziItem> datas = list.getData();

                    // Only the first four items are marked selected: with two items both are, and
                    // with six items only items 0 to 3.
                    for (int i = 0; i < datas.size() && i < 4; i++) {
                        datas.get(i).wf_isselect = true;
                    }

                    circleAdapter.addDatas(datas);
                }

                // Emptiness is judged on the adapter's whole data list after adding, not on this
                // response alone.
                if (circleAdapter.getDatas().size() == 0) {
                    stateView.show(ZzStateView.NetState.EMPTY);
                } else {
                    stateView.show(ZzStateView.NetState.CONTENT);
                }
            }
        } else {
            stateView.show(ZzStateView.NetState.LOADERROR);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.zz_nav_left:
                finish();
                break;
            case R.id.select_circle_btn:
                submitSelectedCircles();
                break;
            // The empty view's button reloads, the same as onNodataRefresh.
            case R.id.empty_btn:
                loadData();
                break;
            default:
                break;
        }
    }

    /**
     * 提交选择的圈子到服务器
     */
    private void submitSelectedCircles() {
        ArrayList<String> circle_ids = new ArrayList<String>();
        List<BeanQuanziItem> datas = circleAdapter.checkDatas();

        for (int i = 0; i < datas.size(); i++) {
            circle_ids.add(datas.get(i).getFid());
        }

        // With nothing checked, a toast asks for at least one circle and no request is sent.
        if (circle_ids.size() <= 0) {
            ToastUtil.showToast("至少选择一个圈子");
            return;
        }
        // The loading dialog is requested before the request goes out, and JoinCircleCallback is
        // given this activity.
        showMessage("正在请求");
        Jq_HttpClient.request(new JoinCircleRequest(circle_ids , new JoinCircleCallback(this)));
    }

    @Override
    public void onCheckData(List<BeanQuanziItem> checks) {
        if (checks.size() == 0) {
            selectButton.setEnabled(false);
        } else {
            selectButton.setEnabled(true);
        }
    }
    @Override
    public void showMessage(String message) {
        // The dialog is created once and reused. Showing it is posted to handler, which was
        // created with the activity on the main thread, so the caller may be on any thread.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.setMessage(message);
        handler.post(new ShowLoadingRunnable(this));
    }

    @Override
    public void endMessage() {
        // Hiding is posted only if a dialog was ever created, so a call before showMessage does
        // nothing.
        if (loadingDialog != null) {
            handler.post(new HideLoadingRunnable(this));
        }
    }

    @Override
    public void onNodataRefresh(View emptyView) {
        loadData();
    }
}
