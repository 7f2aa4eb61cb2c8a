/*
 * A vertical poll widget that turns a PollBean into at most five inflated option rows. setPollData
 * rebuilds the rows and the option list together, so row i, view id i and mVoteData entry i all
 * refer to the same option. Before a vote, rows show option names only and accept clicks. After a
 * vote, whether already recorded or made by a click that passes the online and login checks, each
 * row becomes a disabled progress bar with its vote count. The chosen option uses its own
 * drawable, and the others take the four layer drawables in order.
 */
package com.elneria.app.library.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.elneria.app.R;
import com.elneria.app.library.utils.Device;
import com.elneria.app.library.utils.ToastUtils;
import com.elneria.app.presentation.model.dto.PollBean;
import com.elneria.app.presentation.presenter.attention.AttentionItemPresenter;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * <p>功能描述：投票view</p>
 */
public class PollView extends LinearLayout implements View.OnClickListener {
    private Context mContext;
    /**
     * 布局加载器
     */
    private LayoutInflater mInflater;
    /**
     * 当前用view组装
     */
    private List<View> mItemViews = new ArrayList<>();
    /**
     * 基本数据
     */
    private List<PollBean.Option> mVoteData = new ArrayList<>();
    /**
     * 基本颜色
     */
    private List<Integer> mVoteColors = new ArrayList<>();

    /**
     * 投票实体
     */
    private PollBean mPollBean = null;

    public PollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        initData();
    }

    /**
     * <p>功能描述：初始化数据 </p>
     */
    private void initData() {
        // Four drawables are enough for the unchosen rows after a vote: at most five rows, minus
        // the chosen one, leaves at most four.
        this.setOrientation(VERTICAL);
        mVoteColors.add(R.drawable.zz_progress_vote_layer_1);
        mVoteColors.add(R.drawable.zz_progress_vote_layer_2);
        mVoteColors.add(R.drawable.zz_progress_vote_layer_3);
        mVoteColors.add(R.drawable.zz_progress_vote_layer_4);
    }

    private PollView.OnPollClickListener mPollListener;

    /**
     * <p>功能描述：设置投票集合 </p>
     */
    public void setPollData(PollBean pollBeans) {
        // Clears the views and both lists together so the indexes stay aligned with the new bean.
        this.removeAllViews();
        mItemViews.clear();
        mVoteData.clear();
        mPollBean = pollBeans;//记录bean

        // Options past the fifth are never shown; with seven options, only indexes 0 to 4 get
        // rows.
        for (int i = 0; i < pollBeans.getOption().size() && i < 5; i++) {//取5条
            mVoteData.add(pollBeans.getOption().get(i));// 按顺序
            View itemView = createPollView(i);//生成viwe
            initItemData(i, itemView);//初始化条目状态
            this.addView(itemView, LayoutParams.MATCH_PARENT,
                    (int) mContext.getResources().getDimension(R.dimen.dimen_poll_item_h));
        }
        //判断是否已经投票
        if (pollBeans.getIs_vote() == 0) {
            //未投票
            operateUnPollView();
        } else {
            // Renders an existing vote as if the option found by checkPollUser had just been
            // clicked, so both cases share one rendering path.
            operateClickCommon(checkPollUser());
        }
    }

    /**
     * <p>功能描述：未投票的布局UI调整 </p>
     */
    private void operateUnPollView() {
        // Bounded the same way as the build loop, so there is a row in mItemViews for every index
        // read here.
        for (int i = 0; i < mPollBean.getOption().size() && i < 5; i++) {//取5条
            TextView item = (TextView) mItemViews.get(i).findViewById(R.id.poll_item_name);
            item.setTextColor(mContext.getResources().getColor(R.color.color_poll_un_poll));
            item.setText(mPollBean.getOption().get(i).getPolloption());
        }
    }

    /**
     * <p>功能描述：检测被投过哪个选项 </p>
     */
    private int checkPollUser() {
        // Returns the first shown option marked is_vote 1, or 0 if none of them is marked.
        int curIndex = 0;
        for (int i = 0; i < mVoteData.size(); i++) {
            if (mPollBean.getOption().get(i).getIs_vote() == 1) {
                curIndex = i;
                break;
            }
        }
        return curIndex;
    }

    /**
     * <p>功能描述：初始化条目状态 </p>
     */
    private void initItemData(int i, View itemView) {
        // Rows start out clickable; initItemViewData disables them once results are shown.
        itemView.setOnClickListener(this);//点击事件
        itemView.findViewById(R.id.poll_item_progress).setVisibility(GONE);
        itemView.findViewById(R.id.poll_item_name).setVisibility(VISIBLE);
        itemView.findViewById(R.id.poll_item_right_content).setVisibility(GONE);
    }

    /**
     * <p>功能描述：点击之后的公共UI修改</p>
     */
    private void operateClickCommon(int position) {
        View itemView = mItemViews.get(position);
        initItemViewData(mVoteData.get(position), itemView, R.drawable.zz_progress_vote_layer);//设置被选中项目
        // The chosen row and option leave both lists so that the loop below colors only the
        // others. With position 2 of five, rows 0, 1, 3 and 4 get layer drawables 1 to 4 in that
        // order.
        mItemViews.remove(position);
        mVoteData.remove(position);
        for (int i = 0; i < mItemViews.size(); i++) {
            initItemViewData(mVoteData.get(i), mItemViews.get(i), mVoteColors.get(i));
        }
    }

    /**
     * <p>功能描述：设置数据 </p>
     */
    private void initItemViewData(PollBean.Option option, View itemView, int colorId) {
        ProgressBar progressBar = (ProgressBar) itemView.findViewById(R.id.poll_item_progress);
        TextView name = (TextView) itemView.findViewById(R.id.poll_item_name);
        TextView content = (TextView) itemView.findViewById(R.id.poll_item_right_content);
        progressBar.setVisibility(VISIBLE);
        name.setVisibility(VISIBLE);
        content.setVisibility(VISIBLE);
        content.setText(mContext.getResources().getString(R.string.string_poll_item_count, option.getVotes()));
        name.setText(option.getPolloption());
        //调整UI
        name.setTextColor(mContext.getResources().getColor(R.color.color_poll_has_poll));
        progressBar.setProgressDrawable(mContext.getResources().getDrawable(colorId));
        float percent = setCalcutePercent(option.getVotes(), mPollBean.getVotetotal());
        // Any nonzero share below one percent shows as 1 so small options stay visible. For
        // example, 3 of 400 votes gives 0.75 and progress 1, while 37 of 120 gives 30.83, which
        // truncates to progress 30.
        if (percent > 0) {
            if (percent < 1) {
                progressBar.setProgress(1);
            } else {
                progressBar.setProgress((int) percent);
            }
        } else {
            progressBar.setProgress(0);
        }
        //设置属性，不需要在点击
        itemView.setClickable(false);
        // Clearing both flags stops any further onClick calls from a row once its results are
        // shown.
        itemView.setEnabled(false);
    }

    /**
     * <p>功能描述：创建PollView </p>
     */
    private View createPollView(int i) {
        View root = mInflater.inflate(R.layout.view_poll_item, null);
        // The id equals the row index, and onClick uses it to look up the option.
        root.setTag(ITEMCONTAINERTAG_ + i);
        root.setId(i);
        mItemViews.add(root);
        return root;
    }

    private final String ITEMCONTAINERTAG_ = "itemtag";


    @Override
    public void onClick(View v) {
        //判断网络是否可用
        if (!Device.isOnline(mContext)) {
            // An offline click only shows a toast and leaves the rows unchanged.
            ToastUtils.showShortToast(mContext, R.string.string_poll_no_line_info);
        } else {
            //是否登录
            if (AttentionItemPresenter.checkLogin(mContext)) {
                if (mPollListener != null) {
                    // The row id indexes mVoteData, and the listener receives the option before
                    // operateClickCommon removes it from the list.
                    mPollListener.onPollClick(mPollBean, mVoteData.get(v.getId()));//v.getId() 记录位置
                }
                //点击UI统一调整
                operateClickCommon(v.getId());//位置
            }
        }
    }

    /**
     * <p>功能描述：设置监听 </p>
     */
    public void setOnPollClickListener(PollView.OnPollClickListener listener) {
        this.mPollListener = listener;
    }

    /**
     * <p>功能描述：点击回调 </p>
     */
    public interface OnPollClickListener {
        void onPollClick(PollBean pollBean, PollBean.Option option);
    }

    /**
     * <p>功能描述：计算百分比</p>
     */
    private float setCalcutePercent(int curCount, int totalCount) {
        // A zero total with zero votes gives NaN. NaN fails both comparisons here and in
        // initItemViewData, so it ends in the progress 0 branch.
        float percent = (float) curCount / (float) totalCount * 100;
        if (percent < 1) {
            //保留两位小数点，使用固定的小数点符号以便解析
            DecimalFormat df = new DecimalFormat("#0.00", DecimalFormatSymbols.getInstance(Locale.US));
            // Rounding to two places turns tiny shares into 0: 1 of 100000 votes is 0.001, which
            // formats as "0.00", so 0 is returned and the bar stays empty.
            Float finalPercent = Float.valueOf(df.format(percent));
            if (finalPercent > 0) {//大于0
                percent = finalPercent;
            } else {
                percent = 0;
            }
        }
        return percent;
    }
}
