/*
 * Shows one thread as a paged list of rows for a multi-type adapter keyed by wf_type. The first
 * page, or the start page taken from a push note, requests the thread detail, and later pages
 * request plain comment lists. parseGameBean turns each response into rows; on the first load it
 * puts the thread item and a separator in front of the comments and keeps the comment the push
 * note points to, so onLoadingRef can scroll there once. Clicks go through onClick to navigation,
 * votes, follow, praise, images and the report and delete dialogs. Successful replies change the
 * beans in memory, and then notifyDataSetChanged redraws the list.
 */
package com.elneria.app.fm;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.jq.commont.bean.Base_Bean;
import com.jq.commont.bean.Bean_Comment;
import com.jq.commont.bean.Bean_Item;
import com.jq.commont.bean.Bean_List;
import com.jq.commont.bean.Bean_MainPushItem;
import com.jq.commont.bean.Bean_Sp;
import com.jq.commont.net.Jq_HttpClient;
import com.jq.commont.net.Jq_HttpLinstener;
import com.braletor.app.commont.ImageConfig;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.statistics.agent.core.StatisticsAgent;
import com.elneria.app.R;
import com.elneria.app.Zz_NomalActivity;
import com.elneria.app.account.AccountManager;
import com.elneria.app.apt.wrap.FooterObtain;
import com.elneria.app.apt.wrap.HeaderViewObtain;
import com.elneria.app.apt.wrap.PollViewObtain;
import com.elneria.app.apt.wrap.PraiseViewObtain;
import com.elneria.app.apt.wrap.ReplyViewObtain;
import com.elneria.app.cache.CommentCacheManager;
import com.elneria.app.dia.commentDialog.DialogManager;
import com.elneria.app.dia.commentDialog.DialogType;
import com.elneria.app.dia.commentDialog.ReplyPresenter;
import com.elneria.app.dialog.AttachmentDialog;
import com.elneria.app.request.action.DeleteRequest;
import com.elneria.app.request.action.FollowRequest;
import com.elneria.app.request.action.PkVoteRequest;
import com.elneria.app.request.action.PollVoteRequest;
import com.elneria.app.request.action.PraiseRequest;
import com.elneria.app.request.action.CancelFollowRequest;
import com.elneria.app.request.load.CommentListRequest;
import com.elneria.app.request.load.ThreadDetailRequest;
import com.elneria.app.state.AppState;
import com.elneria.app.util.ContentTextUtil;
import com.elneria.app.util.LoginChecker;

import java.util.ArrayList;
import java.util.List;

import org.elrivex.mini.fm.LoadingMoreFragment;
import org.elrivex.mini.ui.Strong_ListAdapter;
import org.elrivex.mini.ui.Strong_ListAdapterMTpyetp;
import com.elneria.app.presentation.presenter.commit.FastJsonHelper;
import org.elrivex.mini.utils.IntentUtils;
import org.elrivex.mini.utils.ToastUtil;

public class Zz_HuatiToPage extends LoadingMoreFragment<Base_Bean> implements PollViewObtain.ContentClickListener, DialogManager.OnClickListenerContent {

    /**
     * Sent with the detail, comment-list, poll and pk requests; it starts as "2" until setThreadId
     * or a push note replaces it.
     */
    String threadId = "2";
    /**
     * The thread's own bean; the methods here only read it, putting it at the head of the first
     * load and using its fid, fname, authorid, subject and tid in clicks.
     */
    Bean_Item item;
    /**
     * Built in getAdapter; onAddBean, clearAdapter and onLoadingRef use it, so getAdapter must
     * have run before any of them.
     */
    Strong_ListAdapterMTpyetp<Base_Bean> adapter;
    Jq_HttpLinstener listener;
    int loadIndex;
    /**
     * One manager serves both the two-step report dialogs and the delete confirmation; it is
     * created in onCreateOk.
     */
    DialogManager dialogManager;

    String extraId;
    ReplyPresenter replyPresenter;
    boolean isLogin = false;
    /**
     * Set by loadingBean when it asks for the thread detail and cleared by parseGameBean once the
     * thread rows are prepended, so only that one response gets the header rows and the search for
     * the push target.
     */
    boolean isFirstLoad = false;
    /**
     * When true, tapping the forum name closes this screen instead of opening a new forum screen.
     */
    boolean isSubPage = false;

    @Override
    public void onCreateOk() {
        // pushItem has to be set before this runs; its note then gives the start page and the
        // thread id, and both are set before the super call.
        if (pushItem != null) {
            startPage(pushItem.getNote().getPage());
            this.threadId = pushItem.getNote().getTid();
        }
        isLogin = AccountManager.getInstance().isLogin();
        dialogManager = new DialogManager(getActivity());
        replyPresenter = new ReplyPresenter(getActivity());
        super.onCreateOk();
    }

    /**
     * Optional push target whose note supplies the page, tid and pid; null means the list opens at
     * page 1 with the current threadId.
     */
    Bean_MainPushItem pushItem;

    @Override
    public void onPause() {
        super.onPause();
        StatisticsAgent.getInstance().onPageEnd("Zz_HuatiToPage");
    }

    @Override
    public void loadingBean(int page, Jq_HttpLinstener listener) {
        // the first page (or the page a push points to) loads the thread itself first
        if (page == 1 || (page == startPage && isStartPage)) {
            isFirstLoad = true;
            loadIndex = page;
            // loadIndex records the page that triggered the detail load; e.g. a push to page 3
            // makes page 3 load the detail, while page 4 falls to the else branch.
            Jq_HttpClient.request(new ThreadDetailRequest(getThreadId(), new ThreadDetailListener(this, listener)));
        } else {
            // Only pages that are neither page 1 nor the live start page reach this request; the
            // page number goes as a string.
            Jq_HttpClient.request(new CommentListRequest(getThreadId(), page + "", listener));
        }

    }

    @Override
    public List<Base_Bean> parseGameBean(Base_Bean baseBean) {
        // Every response, the first one included, is read as a comment list, and each comment
        // becomes a row of view type 2.
        Bean_List.CommentList bean_list = (Bean_List.CommentList) baseBean;
        List<Base_Bean> gameList = new ArrayList<Base_Bean>();
        if (bean_list.getData() != null) {
            gameList.addAll(bean_list.getData());
            for (int i = 0; i < bean_list.getData().size(); i++) {
                Bean_Comment comment = (Bean_Comment) bean_list.getData().get(i);
                // Order matters: the message is split first, replaceImg counts the image parts on
                // the split list into comment_spsize, and only then does removeImg strip them for
                // display.
                comment.setComment_splist(ContentTextUtil.split(comment.getMessage()));
                comment.setComment_spsize(ContentTextUtil.replaceImg(comment.getComment_splist()));
                comment.setComment_splist(ContentTextUtil.removeImg(comment.getComment_splist()));
                comment.setWf_type(2);
                // Only during the first load with a push is each pid compared to the note's pid;
                // if several match, the last one becomes targetComment.
                if (isFirstLoad && pushItem != null) {
                    if (comment.getPid().equals(pushItem.getNote().getPid())) {
                        targetComment = comment;
                    }
                }
            }
        }
        // After this block the rows read thread item, separator (type 1), then comments, e.g. 20
        // comments give 22 rows; the separator's b flag is set only when at least one comment came
        // back.
        if (isFirstLoad) {
            Bean_Sp sp = new Bean_Sp();
            sp.setWf_type(1);
            if (gameList.size() != 0)
                sp.setB(true);
            gameList.add(0, sp);
            gameList.add(0, item);
            isFirstLoad = false;
        }
        return gameList;
    }

    @Override
    public void onResult(Base_Bean baseBean) {
        super.onResult(baseBean);
    }

    @Override
    public void onAddBean(List<Base_Bean> gameList) {
        // Each parsed page is appended after the rows already in the adapter.
        adapter.addList(gameList);
    }

    @Override
    public void onResume() {
        super.onResume();
        StatisticsAgent.getInstance().onPageStart("Zz_HuatiToPage");
        // The shared AppState flag makes a return to this screen reload the list; clearing it
        // after onRefresh means one set flag causes one reload.
        if (AppState.needRefresh) {
            onRefresh();
            AppState.needRefresh = false;
        }
    }

    @Override
    public Strong_ListAdapter<Base_Bean> getAdapter() {
        // Maps wf_type to row builders: 1 for the separator, 2 for comment rows, 3, 4 and 5 for
        // the praise, header and poll builders. The poll builder also reports option taps to
        // onPollOptionClick.
        adapter = new Strong_ListAdapterMTpyetp<Base_Bean>(getActivity());
        adapter.addViewObtains(2, new ReplyViewObtain(this));
        adapter.addViewObtains(3, new PraiseViewObtain(this));
        adapter.addViewObtains(4, new HeaderViewObtain(this));
        PollViewObtain f = new PollViewObtain(this);
        f.setContentClickListener(this);
        adapter.addViewObtains(5, f);
        adapter.addViewObtains(1, new FooterObtain(this));
        return adapter;
    }


    @Override
    public void clearAdapter() {
        adapter.clear();
    }

    public String getThreadId() {
        return threadId;
    }

    public void setThreadId(String threadId) {
        this.threadId = threadId;
    }

    public String getExtraId() {
        return extraId;
    }

    public void setExtraId(String extraId) {
        this.extraId = extraId;
    }

    Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            onRefresh();
        }
    };

    public boolean isSubPage() {
        return isSubPage;
    }

    public void setSubPage(boolean isSubPage) {
        this.isSubPage = isSubPage;
    }

    public Bean_MainPushItem getPushItem() {
        return pushItem;
    }

    public void setPushItem(Bean_MainPushItem pushItem) {
        this.pushItem = pushItem;
    }

    /**
     * Set by parseGameBean from the push pid; hasScrolledToTarget keeps the jump to it to a single
     * time.
     */
    Bean_Comment targetComment;
    boolean hasScrolledToTarget = false;


    @Override
    public void onLoadingRef(int index) {
        // scroll once to the comment the push points to
        if (pushItem != null && index == pushItem.getNote().getPage()) {
            if (targetComment != null && !hasScrolledToTarget) {
                int position = adapter.getPosition(targetComment);
                if (position > 0) {
                    mListView.setSelection(mListView.getHeaderViewsCount() + position);
                    hasScrolledToTarget = true;
                    // Clearing isStartPage stops loadingBean from treating the start page as a
                    // first page again, so a later reload of that page asks for comments only.
                    isStartPage = false;
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Every navigation case reuses this intent and sets its own sub-activity type and id
        // before starting Zz_NomalActivity.
        Intent intent = new Intent(getActivity(), Zz_NomalActivity.class);
        switch (v.getId()) {
            case R.id.item_table_name:
                if (isSubPage) {
                    getActivity().finish();
                    IntentUtils.endSubActivity(getActivity());
                } else {
                    IntentUtils.setSubActivityType(intent, 2);
                    IntentUtils.setNewsId(intent, item.getFid());
                    IntentUtils.setQuanziName(intent, item.getFname());
                    startActivity(intent);
                    IntentUtils.startSubActivity(getActivity());
                }
                break;
            case R.id.listitem_user_info_content:
                // A comment row tags its Bean_Comment and opens that comment's author; any other
                // tag falls back to the thread author.
                if (v.getTag() instanceof Bean_Comment) {
                    Bean_Comment bean_comment = (Bean_Comment) v.getTag();
                    IntentUtils.setSubActivityType(intent, 18);
                    IntentUtils.setNewsId(intent, bean_comment.getAuthorid());
                    startActivity(intent);
                    IntentUtils.startSubActivity(getActivity());
                } else {
                    IntentUtils.setSubActivityType(intent, 18);
                    IntentUtils.setNewsId(intent, item.getAuthorid());
                    startActivity(intent);
                    IntentUtils.startSubActivity(getActivity());

                }
                break;
            case R.id.zz_jubao:
                // Reporting takes two steps: each choice in the first dialog opens the second
                // through reportListener.
                dialogManager.showDialog(DialogType.REPORT_FIRST, reportListener);
                break;
            case R.id.zz_item_del_btn:
                // The confirm dialog reports back to this fragment's onClick(View, Object...),
                // which does the actual delete.
                dialogManager.showDialog(DialogType.COMMON, this, "删除", "确认删除？");
                break;
            case R.id.zz_item_toupiao_btn:
                if (LoginChecker.checkLogin(getActivity())) {
                    // The vote button is tagged with the thread item. A poll already marked isP_Ok
                    // is refused locally; otherwise the ids of all options with isSelect set are
                    // collected, and at least one is required.
                    Bean_Item item = (Bean_Item) v.getTag();
                    if (item.getPoll() != null) {
                        if (item.getPoll().getOption() != null) {
                            if (item.getPoll().isP_Ok()) {
                                ToastUtil.showToast("您已投过票啦");
                            } else {
                                Bean_Item.Poll poll = item.getPoll();
                                ArrayList<String> optionids = new ArrayList<>();
                                for (int i = 0; i < poll.getOption().length; i++) {
                                    if (poll.getOption()[i].isSelect()) {
                                        optionids.add(poll.getOption()[i].getOptionid());
                                    }
                                }
                                if (optionids.size() == 0) {
                                    ToastUtil.showToast("至少选择一个选项");
                                } else {
                                    showMessage("正在投票");
                                    Jq_HttpClient.request(new PollVoteRequest(getThreadId(), optionids, new Jq_HttpLinstener() {
                                        @Override
                                        public void onResult(Base_Bean baseBean) {
                                            endMessage();
                                            if (baseBean != null) {
                                                if (baseBean.getMessage() != null) {
                                                    if (baseBean.getMessage() != null) {
                                                        // On thread_poll_succeed the local poll is updated
                                                        // instead of reloaded: e.g. selected options at 10
                                                        // and 4 votes become 11 and 5, and voters goes from
                                                        // 30 to 31.
                                                        if (baseBean.getMessage().equals("thread_poll_succeed")) {
                                                            ToastUtil.showToast("投票成功");
                                                            poll.setP_Ok(true);
                                                            poll.setVoters(poll.getVoters() + 1);
                                                            for (int i = 0; i < poll.getOption().length; i++) {
                                                                if (poll.getOption()[i].isSelect()) {
                                                                    poll.getOption()[i].setVotes(poll.getOption()[i].getVotes() + 1);
                                                                }
                                                            }
                                                            // The poll is marked done, so a second tap is
                                                            // refused before any request is sent.
                                                            notifyDataSetChanged();
                                                        }
                                                    }
                                                }
                                            }

                                        }
                                    }));

                                }
                            }
                        }
                    }
                }
                break;
            case R.id.zz_item_pk_1_btn:
                if (LoginChecker.checkLogin(getActivity())) {
                    // The tag must be the Pk. true votes for the first side, and on success its
                    // affirmvotes count rises by one and wf_vote is cleared.
                    Bean_Item.Pk pk = (Bean_Item.Pk) v.getTag();
                    Jq_HttpClient.request(new PkVoteRequest(getThreadId(), true, new Jq_HttpLinstener() {
                        @Override
                        public void onResult(Base_Bean baseBean) {
                            endMessage();
                            if (baseBean != null) {
                                if (baseBean.getMessage() != null) {
                                    if (baseBean.getMessage() != null) {
                                        if (baseBean.getMessage().equals("thread_poll_succeed")) {
                                            pk.setAffirmvotes(pk.getAffirmvotes() + 1);
                                            pk.wf_vote = false;
                                            notifyDataSetChanged();
                                        }
                                    }
                                }
                            }
                        }
                    }));
                }
                break;
            case R.id.zz_item_pk_2_btn:
                if (LoginChecker.checkLogin(getActivity())) {
                    // Same as the first button, but false votes for the second side and negavotes
                    // is raised.
                    Bean_Item.Pk pk = (Bean_Item.Pk) v.getTag();
                    Jq_HttpClient.request(new PkVoteRequest(getThreadId(), false, new Jq_HttpLinstener() {
                        @Override
                        public void onResult(Base_Bean baseBean) {
                            endMessage();
                            if (baseBean != null) {
                                if (baseBean.getMessage() != null) {
                                    if (baseBean.getMessage() != null) {
                                        if (baseBean.getMessage().equals("thread_poll_succeed")) {
                                            pk.setNegavotes(pk.getNegavotes() + 1);
                                            pk.wf_vote = false;
                                            notifyDataSetChanged();
                                        }
                                    }
                                }
                            }
                        }
                    }));
                }
                break;
            case R.id.zz_item_img:
                if (v.getTag() instanceof String) {
                    String str = (String) v.getTag();
                    // The image tag holds the URL behind an [attach] prefix, which is stripped
                    // before use.
                    if (str.startsWith("[attach]")) {
                        // a failed image is reloaded, a loaded one opens in a dialog
                        if (v.getTag(R.id.nomal_img_error) != null && (Boolean) v.getTag(R.id.nomal_img_error)) {
                            ImageLoadingListener imageLoadingListener = (ImageLoadingListener) v.getTag(R.id.nomal_img_listener);
                            // The listener saved on the view under nomal_img_listener is passed
                            // again, together with the list image config, for the reload.
                            ImageLoader.getInstance().displayImage(str.replace("[attach]", ""), (ImageView) v, ImageConfig.zz_list_img_huaticontent, imageLoadingListener);
                        } else {
                            AttachmentDialog dialog = new AttachmentDialog(getActivity());
                            dialog.setImageUrl(str.replace("[attach]", ""));
                            dialog.show();
                        }

                    }
                }

                break;
            case R.id.nomal_comment_rep:
            case R.id.inner_content:
            case R.id.txt:
                // The tapped comment is serialized to JSON and passed as the next screen's id
                // string, so that screen gets the whole comment rather than a key.
                String gifItemJson = FastJsonHelper.createJsonString((Bean_Comment) v.getTag());
                IntentUtils.setSubActivityType(intent, 24);
                IntentUtils.setNewsId(intent, gifItemJson);
                startActivity(intent);
                IntentUtils.startSubActivity(getActivity());
                break;
            case R.id.nomal_comment:
                if (LoginChecker.checkLogin(getActivity()) && v.getTag() instanceof Bean_Comment) {
                    Bean_Comment comment = (Bean_Comment) v.getTag();
                    // Replies are tied to the tapped comment's pid.
                    replyPresenter.showReplyView(comment.getPid(), ReplyPresenter.ReplayType.PIDREPLAY);
                }
                break;
            case R.id.nomal_praise:
                if (LoginChecker.checkLogin(getActivity()) && v.getTag() instanceof Bean_Comment) {
                    Bean_Comment comment = (Bean_Comment) v.getTag();
                    if (comment.isPraise()) {
                        ToastUtil.showToast("您已点过赞");
                    } else {
                        // Praise shows at once: the praising flag blocks repeat taps, the cache
                        // records the praise and the list redraws before the request is sent, and
                        // the request's reply is not read.
                        if (!comment.isPraiseIng()) {
                            comment.setPraiseIng(true);
                            CommentCacheManager.getInstance().addPraise(comment);
                            notifyDataSetChanged();
                            ToastUtil.showToast("点赞+1");
                            Jq_HttpClient.request(new PraiseRequest(comment.getTid(), new Jq_HttpLinstener() {
                                @Override
                                public void onResult(Base_Bean baseBean) {
                                }
                            }));
                        }


                    }
                }
                break;

            case R.id.zz_item_guanzhu_btn:
                if (LoginChecker.checkLogin(getActivity())) {
                    Bean_Item item = (Bean_Item) v.getTag();
                    // isGuanzhu chooses unfollow or follow for the thread author; the flag flips
                    // only on follow_delete_success or follow_add_success.
                    if (item.isGuanzhu) {
                        showMessage("正在请求");
                        Jq_HttpClient.request(new CancelFollowRequest(item.getAuthorid(), new Jq_HttpLinstener() {
                            @Override
                            public void onResult(Base_Bean baseBean) {
                                endMessage();
                                if (baseBean != null) {
                                    if (baseBean.getMessage() != null) {

                                        if (baseBean.getMessage() != null) {
                                            if (baseBean.getMessage().equals("follow_delete_success")) {
                                                ToastUtil.showToast("取消关注成功");
                                                item.isGuanzhu = false;
                                                notifyDataSetChanged();
                                            }
                                        }
                                    }
                                }

                            }
                        }));
                    } else {
                        showMessage("正在请求");
                        Jq_HttpClient.request(new FollowRequest(item.getAuthorid(), new Jq_HttpLinstener() {
                            @Override
                            public void onResult(Base_Bean baseBean) {
                                endMessage();
                                if (baseBean != null) {
                                    if (baseBean.getMessage() != null) {
                                        if (baseBean.getMessage() != null) {
                                            if (baseBean.getMessage().equals("follow_add_success")) {
                                                ToastUtil.showToast("关注成功");
                                                item.isGuanzhu = true;
                                                notifyDataSetChanged();
                                            }
                                        }

                                    }
                                }

                            }
                        }));
                    }
                }

                break;
        }
    }

    /**
     * Each of the four first-step reasons opens the same second dialog, and the chosen reason is
     * not passed on.
     */
    DialogManager.OnClickListenerContent reportListener = new DialogManager.OnClickListenerContent() {

        @Override
        public void onClick(View v, Object... ob) {

            switch (v.getId()) {

                case R.id.a_fuck:
                    dialogManager.showDialog(DialogType.REPORT_SECOND, reportListener);
                    break;
                case R.id.a_ad:
                    dialogManager.showDialog(DialogType.REPORT_SECOND, reportListener);
                    break;
                case R.id.a_spam:
                    dialogManager.showDialog(DialogType.REPORT_SECOND, reportListener);
                    break;
                case R.id.a_other:
                    dialogManager.showDialog(DialogType.REPORT_SECOND, reportListener);
                    break;

            }
        }
    };

    @Override
    public void onClick(View v, Object... ob) {
        // Cancel closes the dialog. OK deletes by the thread item's tid and finishes the activity
        // only on that_topic_deletesucceed; every other reply, and a null one, only hides the
        // progress message.
        switch (v.getId()) {

            case R.id.dialog_cancel_text:
                dialogManager.dismissDialog();
                break;
            case R.id.dialog_ok_text:
                ToastUtil.showToast("删除" + item.getSubject());
                showMessage("正在删除");
                Jq_HttpClient.request(new DeleteRequest(this.item.getTid(), new Jq_HttpLinstener() {
                    @Override
                    public void onResult(Base_Bean baseBean) {
                        if (baseBean != null) {
                            if (baseBean.getMessage() != null) {

                                if (baseBean.getMessage() != null) {
                                    if (baseBean.getMessage().equals("that_topic_deletesucceed")) {
                                        ToastUtil.showToast("删除成功");
                                        endMessage();
                                        getActivity().finish();
                                    } else {
                                        endMessage();
                                    }
                                }
                            } else {
                                endMessage();
                            }
                        } else {
                            endMessage();
                        }
                    }
                }));
                break;

        }
    }

    @Override
    public String getNoDateString() {
        return "帖子不存在";
    }

    @Override
    public void onPollOptionClick(Bean_Item.Poll poll, final Bean_Item.PollOption pollOption) {
        // A poll option tap only shows a toast with that option's vote count; the vote button
        // works from each option's isSelect flag instead.
        ToastUtil.showToast("投票" + pollOption.getVotes());
    }
}
