/*
 * Paged comment thread opened from a push item; it scrolls once to the reply the push points at.
 * loadingBean requests pages by the push note's pid. On page one, parseGameBean builds the header
 * comment from the response's posts JSON, not from a caller-set comment. It then marks reply rows
 * and records the reply whose pid equals the note's ptid. When the note's page loads, onLoadingRef
 * moves the list to that reply. Rows use view types 0, 1 and 2, which match the three ViewObtains
 * in getAdapter.
 */
package com.elneria.app.fm;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.analytics.page.agent.StatisticsAgent;
import com.jq.commont.bean.Base_Bean;
import com.jq.commont.bean.Bean_Comment;
import com.jq.commont.bean.Bean_Flow;
import com.jq.commont.bean.Bean_Item;
import com.jq.commont.bean.Bean_List;
import com.jq.commont.bean.Bean_MainPushItem;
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

public class Zz_CommentShowToPtid extends
		LoadingMoreFragment<Base_Bean> implements ReplyPresenter.OnSendReplayStatusListener {

	Strong_ListAdapterMTpyetp<Base_Bean> adapter;
	Bean_Comment comment;
	ReplyPresenter replyPresenter;
	/**
	 * Must be set through setPushItem before loading. Its note supplies the pid to fetch, the page
	 * to scroll on and the ptid of the target reply.
	 */
	Bean_MainPushItem pushItem;
	boolean refreshing = false;
	/**
	 * Set after the first scroll, so later loads of the same page leave the list position alone.
	 */
	boolean scrolledToTarget = false;

	@Override
	public void onCreateOk() {
		super.onCreateOk();
		replyPresenter = new ReplyPresenter(getActivity());
		replyPresenter.setOnSendReplayStatusListener(this);
	}

	@Override
	public void loadingBean(int page, Jq_HttpLinstener linstener) {
		// With no push item or no note, no request is sent, but page 1 still sets refreshing.
		if (pushItem != null && pushItem.getNote() != null)
			Jq_HttpClient.request(new CommentListRequest(pushItem.getNote()
					.getPid(), page, linstener));
		if (page == 1)
			refreshing = true;
	}

	@Override
	public void onResume() {
		super.onResume();
		StatisticsAgent.getInstance().onPageStart("Zz_CommentShowToPtid");
	}

	@Override
	public void onPause() {
		super.onPause();
		StatisticsAgent.getInstance().onPageEnd("Zz_CommentShowToPtid");
	}

	Bean_Comment.CommentRep targetReply;
	@Override
	public List<Base_Bean> parseGameBean(Base_Bean folderContentList) {
		Bean_List.BeanCommentRepList2 clickZanList = (Bean_List.BeanCommentRepList2) folderContentList;
		List<Base_Bean> temp = new ArrayList<Base_Bean>();
		if (refreshing) {
			// The header comment is parsed from posts only when that string is non-empty.
			// Otherwise refreshing stays true, and the next parsed page tries again.
			String commentStr = clickZanList.getData() != null ? clickZanList.getData().getPosts() : null;
			if (!TextUtils.isEmpty(commentStr)) {
				comment = FastJsonHelper.getObject(commentStr,
						Bean_Comment.class);
				temp.add(comment);
				// ContentTextUtil splits the message. The result of replaceImg on the split list
				// is kept as comment_spsize, and then the result of removeImg replaces the list.
				comment.setComment_splist(ContentTextUtil.split(comment.getMessage()));
				comment.setComment_spsize(ContentTextUtil.replaceImg(comment
						.getComment_splist()));
				comment.setComment_splist(ContentTextUtil.removeImg(comment
						.getComment_splist()));
				comment.setWf_type(2);
				comment.setWf_type(0);
				refreshing = false;
			}

		}
		if (clickZanList != null && clickZanList.getData() != null
				&& clickZanList.getData().getReply() != null) {
			temp.addAll(clickZanList.getData().getReply());
			for (int i = 0; i < clickZanList.getData().getReply().size(); i++) {
				clickZanList.getData().getReply().get(i).setWf_type(1);
				// targetReply is the reply whose pid matches the push note's ptid.
				if(clickZanList.getData().getReply().get(i).getPid().equals(pushItem.getNote().getPtid())){
					targetReply=  clickZanList.getData().getReply().get(i);
				}
			}

		}
		// Same footer rule as in the plain comment list: a type 2 Bean_Sp is added only when the
		// current page equals the total.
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
		adapter = new Strong_ListAdapterMTpyetp<Base_Bean>(getActivity());
		adapter.addViewObtains(0, new CommentHeaderObtain(this));
		adapter.addViewObtains(1, new ReplyItemObtain(this));
		adapter.addViewObtains(2, new FooterObtain(this));
		return adapter;

	}
	@Override
	public void onLoadingRef(int page) {
		// Runs for each loaded page, and all three guards must pass: the page is the note's page,
		// a target has been found, and no scroll has happened yet.
		if(page!=pushItem.getNote().getPage()){
			return;
		}
		if(targetReply==null){
			return;
		}
		if(scrolledToTarget){
			return;
		}
		int selection = adapter.getPosition(targetReply);
		// Position 0 holds the header comment, so only later positions scroll. Header views are
		// added to reach the adapter row; for example, adapter position 5 with one header view
		// selects list item 6.
		if(selection>0) {
			mListView.setSelection(selection+mListView.getHeaderViewsCount());
			scrolledToTarget = true;
			isStartPage = false;
		}
	}
	public Bean_MainPushItem getPushItem() {
		return pushItem;
	}

	public void setPushItem(Bean_MainPushItem pushItem) {
		this.pushItem = pushItem;
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// The Intent is filled only by the branches that open Zz_NomalActivity, with sub-activity
		// type 3 for a tid and type 18 for a user id.
		Intent i = new Intent(getActivity(), Zz_NomalActivity.class);
		switch (v.getId()) {
		case R.id.zz_huati_item_content:
			if (v.getTag() instanceof Bean_Item) {
				Bean_Item item = (Bean_Item) v.getTag();
				IntentUtils.setSubActivityType(i, 3);
				IntentUtils.setNewsId(i, item.getTid());
				IntentUtils.setIsFromQuanzi(i);
				IntentUtils.setQuanziName(i, item.getFname());
				MemoryCache.put("zhuge_article_source",getActivity().getString(R.string.zhuge_article_comment));
				startActivity(i);
				IntentUtils.startSubActivity(getActivity());
			}
			break;
		case R.id.nomal_comment:
			if (!LoginChecker.checkLogin(getActivity())) {
				return;
			}
			// Whatever comment the tag holds, the reply goes to the pid of the comment field, the
			// parsed header comment.
			if (v.getTag() instanceof Bean_Comment)
				replyPresenter
						.showReplyView(comment.getPid(), ReplyPresenter.ReplayType.PIDREPLAY);
			break;
		case R.id.nomal_praise:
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
				// praiseIng is set and cached before the request, so repeat taps return above.
				// Unlike Zz_CommentShow, the list is only redrawn here, not reloaded.
				item.setPraiseIng(true);
				CommentCacheManager.getInstance().update(item);
				notifyDataSetChanged();

				ToastUtil.showToast("点赞+1");
				Jq_HttpClient.request(new PraiseRequest(item.getTid(),
						new PushPraiseCallback(this, item)));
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
				// Only tags with the [attach] prefix open the image dialog, and every [attach] is
				// removed from the URL.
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
		return "加载失败";
	}

	@Override
	public void onStatus(boolean isSuccess, String message) {
		// Refreshes after every send status, whether it succeeded or not.
		this.onRefresh();
	}

}
