/*
 * Paged list of one comment and its replies. LoadingMoreFragment calls loadingBean for each page
 * and passes the response to parseGameBean. parseGameBean tags each row with a view type (0 for
 * the header comment, 1 for a reply, 2 for the end footer), and getAdapter maps each type to a
 * ViewObtain. A bottom bar built by PoppyViewHelper opens the reply composer or praises the
 * comment. ReplyPresenter reports a sent reply through onStatus, which refreshes the list.
 */
package com.elneria.app.fm;

import android.content.Intent;
import android.view.View;

import com.analytics.page.agent.StatisticsAgent;
import com.jq.commont.bean.Base_Bean;
import com.jq.commont.bean.Bean_Comment;
import com.jq.commont.bean.Bean_Flow;
import com.jq.commont.bean.Bean_Item;
import com.jq.commont.bean.Bean_List;
import com.jq.commont.bean.Bean_Sp;
import com.jq.commont.net.Jq_HttpClient;
import com.jq.commont.net.Jq_HttpLinstener;
import com.elneria.app.R;
import com.elneria.app.Zz_NomalActivity;
import com.elneria.app.apt.wrap.CommentHeaderObtain;
import com.elneria.app.apt.wrap.FooterObtain;
import com.elneria.app.apt.wrap.ReplyItemObtain;
import com.elneria.app.cache.CommentCacheManager;
import com.elneria.app.dia.commentDialog.ReplyPresenter;
import com.elneria.app.dialog.AttachmentDialog;
import com.elneria.app.library.utils.MemoryCache;
import com.elneria.app.net.request.CommentListRequest;
import com.elneria.app.request.action.PraiseRequest;
import com.elneria.app.util.LoginChecker;

import java.util.ArrayList;
import java.util.List;

import org.elrivex.mini.fm.LoadingMoreFragment;
import org.elrivex.mini.ui.PoppyViewHelper;
import org.elrivex.mini.ui.Strong_ListAdapter;
import org.elrivex.mini.ui.Strong_ListAdapterMTpyetp;
import org.elrivex.mini.utils.IntentUtils;
import org.elrivex.mini.utils.ToastUtil;

public class Zz_CommentShow extends LoadingMoreFragment<Base_Bean> implements
		ReplyPresenter.OnSendReplayStatusListener {

	/**
	 * Created in getAdapter, so clearAdapter and onAddBean need getAdapter to have run first.
	 */
	Strong_ListAdapterMTpyetp<Base_Bean> adapter;
	/**
	 * Must be set through setComment before the first load, because loadingBean reads its pid and
	 * parseGameBean puts it at the head of page one.
	 */
	Bean_Comment comment;
	ReplyPresenter replyPresenter;

	PoppyViewHelper poppyHelper;
	View commentBar;

	@Override
	public void onCreateOk() {
		super.onCreateOk();
		replyPresenter = new ReplyPresenter(getActivity());
		poppyHelper = new PoppyViewHelper(getActivity(),
				PoppyViewHelper.PoppyViewPosition.BOTTOM);
		// The bar is attached to mGameListView with this fragment as its click listener, so its
		// taps reach onClick below.
		commentBar = poppyHelper.createPoppyViewOnListView(mGameListView,
				R.layout.bottom_view_commit_reps, this);
		commentBar.findViewById(R.id.nomal_comment_content).setOnClickListener(
				this);
		commentBar.findViewById(R.id.nomal_praise_content).setOnClickListener(
				this);
		commentBar.findViewById(R.id.nomal_share_content)
				.setVisibility(View.GONE);
		// The praise button carries the comment as its tag, and the praise branch of onClick acts
		// only when the tag is a Bean_Comment.
		if (comment != null)
			commentBar.findViewById(R.id.nomal_praise_content).setTag(comment);
		reloadComments();
		replyPresenter.setOnSendReplayStatusListener(this);
	}

	public void reloadComments() {
		// Posted to mHandler, so the load runs later from the handler's queue instead of inside
		// the caller.
		mHandler.post(new CommentLoadTask(this));

	}

	@Override
	public void onResume() {
		super.onResume();
		StatisticsAgent.getInstance().onPageStart("Zz_CommentShow");
	}

	@Override
	public void onPause() {
		super.onPause();
		StatisticsAgent.getInstance().onPageEnd("Zz_CommentShow");
	}

	@Override
	public void loadingBean(int page, Jq_HttpLinstener linstener) {
		Jq_HttpClient.request(new CommentListRequest(comment.getPid(), page,
				linstener));
		if (page == 1) {
			refreshing = true;
		}

	}

	/**
	 * Set when page 1 is requested, and cleared by parseGameBean once it has put the header
	 * comment first.
	 */
	boolean refreshing = false;

	@Override
	public List<Base_Bean> parseGameBean(Base_Bean folderContentList) {
		Bean_List.BeanCommentRepList2 clickZanList = (Bean_List.BeanCommentRepList2) folderContentList;
		List<Base_Bean> temp = new ArrayList<Base_Bean>();
		if (refreshing) {
			temp.add(comment);
			comment.setWf_type(0);
			refreshing = false;
		}
		if (clickZanList != null && clickZanList.getData() != null
				&& clickZanList.getData().getReply() != null) {
			temp.addAll(clickZanList.getData().getReply());
			for (int i = 0; i < clickZanList.getData().getReply().size(); i++) {
				clickZanList.getData().getReply().get(i).setWf_type(1);
			}

		}
		// When the current page is the last, a footer Bean_Sp of type 2 closes the list. With one
		// page in total, page one yields [comment, replies..., footer]. With three pages, page one
		// starts with the header, page two holds only replies, and page three holds replies and
		// the footer.
		if (getmCurPage() == getmTotalPage()) {
			Bean_Sp sp = new Bean_Sp();
			sp.setWf_type(2);
			sp.setIs6(true);
			sp.setT(true);
			temp.add(sp);

		}
		return temp;
	}

	public Bean_Comment getComment() {
		return comment;
	}

	public void setComment(Bean_Comment comment) {
		this.comment = comment;
	}

	@Override
	public void clearAdapter() {
		adapter.clear();
	}

	@Override
	public void onAddBean(List<Base_Bean> result) {
		adapter.addList(result);
	}

	@Override
	public Strong_ListAdapter<Base_Bean> getAdapter() {
		// The types 0, 1 and 2 here match the wf_type values set in parseGameBean, and no
		// ViewObtain is registered here for any other type.
		adapter = new Strong_ListAdapterMTpyetp<Base_Bean>(getActivity());
		adapter.addViewObtains(0, new CommentHeaderObtain(this));
		adapter.addViewObtains(1, new ReplyItemObtain(this));
		adapter.addViewObtains(2, new FooterObtain(this));
		return adapter;

	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// One Intent is built up front and filled only by the branches that open Zz_NomalActivity.
		// Sub-activity type 3 is used with a tid, and type 18 with a user id.
		Intent i = new Intent(getActivity(), Zz_NomalActivity.class);
		switch (v.getId()) {
		case R.id.zz_huati_item_content:
			if (v.getTag() instanceof Bean_Item) {
				Bean_Item item = (Bean_Item) v.getTag();
				IntentUtils.setSubActivityType(i, 3);
				IntentUtils.setNewsId(i, item.getTid());
				IntentUtils.setIsFromQuanzi(i);
				IntentUtils.setQuanziName(i, item.getFname());
				startActivity(i);
				MemoryCache.put("zhuge_article_source",getActivity().getString(R.string.zhuge_article_comment));
				IntentUtils.startSubActivity(getActivity());
			}
			break;
		case R.id.nomal_comment:
		case R.id.nomal_comment_content:
			// The reply and praise branches both stop here when LoginChecker.checkLogin returns
			// false.
			if (!LoginChecker.checkLogin(getActivity())) {
				return;
			}
			if (v.getTag() instanceof Bean_Comment || comment != null)
				replyPresenter.showReplyView(comment.getPid(), ReplyPresenter.ReplayType.PIDREPLAY);
			break;

		case R.id.nomal_praise:
		case R.id.nomal_praise_content:
			if (!LoginChecker.checkLogin(getActivity())) {
				return;
			}
			if (v.getTag() instanceof Bean_Comment) {
				final Bean_Comment item = (Bean_Comment) v.getTag();
				if (item.isPraise()) {
					ToastUtil.showToast("您已点过赞");
					return;
				}
				if (item.isPraiseIng()) {
					return;
				}
				// praiseIng is set and cached before the request is sent, so a second tap during
				// the request returns at the check above. The list is redrawn and reloaded right
				// away, before any response.
				item.setPraiseIng(true);
				CommentCacheManager.getInstance().update(item);
				notifyDataSetChanged();
				reloadComments();

				ToastUtil.showToast("点赞+1");
				Jq_HttpClient.request(new PraiseRequest(item.getTid(),
						new CommentPraiseCallback(this, item)));
			}
			break;
		case R.id.listitem_user_info_content:
			if (v.getTag() instanceof Bean_Comment) {
				Bean_Comment comment = (Bean_Comment) v.getTag();
				IntentUtils.setSubActivityType(i, 18);
				IntentUtils.setNewsId(i, comment.getAuthorid());
				startActivity(i);
				IntentUtils.startSubActivity(getActivity());
			}
			break;
		case R.id.user_info_content:
			if (v.getTag() instanceof Bean_Flow) {
				Bean_Flow flow = (Bean_Flow) v.getTag();
				IntentUtils.setSubActivityType(i, 18);
				IntentUtils.setNewsId(i, flow.getFollowuid());
				startActivity(i);
				IntentUtils.startSubActivity(getActivity());
			}
			break;
		case R.id.zz_item_img:
			if (v.getTag() instanceof String) {
				String str = (String) v.getTag();
				// Only tags that start with [attach] open the image dialog, which gets the tag
				// with every [attach] removed as its URL.
				if (str.startsWith("[attach]")) {
					AttachmentDialog dialog = new AttachmentDialog(getActivity());
					dialog.setImageUrl(str.replace("[attach]", ""));
					dialog.show();

				}
			}
			break;

		}
	}

	@Override
	public String getNoDateString() {
		return "您还没有关注其他人哦";
	}

	@Override
	public void onStatus(boolean isSuccess, String message) {
		// Only a successful send reloads the list, and the message is ignored.
		if (isSuccess)
			this.onRefresh();
	}

}
