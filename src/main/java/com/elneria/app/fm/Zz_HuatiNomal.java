/*
 * Shows one topic and its comment thread as a paged list. For page 1 it first fetches the topic,
 * keeps it in item, and then fetches comment page 1; later pages fetch only comments.
 * parseGameBean turns each comment response into list rows and prepares each comment's split text.
 * On the first page only, it also puts the topic and a separator row on top. The adapter maps view
 * types 1 to 5 to row builders, which send taps back to onClick; onClick checks login where needed
 * and fires vote, follow, praise, report, delete or navigation requests. Most request callbacks
 * check that the activity is still alive, then either reload the whole list or edit the shared
 * beans and redraw.
 */
package com.elneria.app.fm;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.jq.commont.bean.Base_Bean;
import com.jq.commont.bean.Bean_Comment;
import com.jq.commont.bean.Bean_Item;
import com.jq.commont.bean.Bean_List;
import com.jq.commont.bean.Bean_Sp;
import com.jq.commont.net.Jq_HttpClient;
import com.jq.commont.net.Jq_HttpLinstener;
import com.braletor.app.commont.ImageConfig;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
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
import com.elneria.app.dia.statis.EventAnalysisManager;
import com.elneria.app.dia.statis.EventContants;
import com.elneria.app.dialog.AttachmentDialog;
import com.elneria.app.library.utils.UiUtils;
import com.elneria.app.library.utils.ZhuGeStatisticsUtils;
import com.elneria.app.request.action.CancelFollowRequest;
import com.elneria.app.request.action.DeleteRequest;
import com.elneria.app.request.action.FollowRequest;
import com.elneria.app.request.action.PkVoteRequest;
import com.elneria.app.request.action.PollOptionVoteRequest;
import com.elneria.app.request.action.PollVoteRequest;
import com.elneria.app.request.action.PraiseRequest;
import com.elneria.app.request.action.ReportRequest;
import com.elneria.app.request.topic.TopicListRequest;
import com.elneria.app.request.topic.TopicPageRequest;
import com.elneria.app.state.AppState;
import com.elneria.app.util.ContentTextUtil;
import com.elneria.app.util.LoginChecker;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.elrivex.mini.fm.LoadingMoreFragment;
import org.elrivex.mini.ui.Strong_ListAdapter;
import org.elrivex.mini.ui.Strong_ListAdapterMTpyetp;
import com.elneria.app.presentation.presenter.commit.FastJsonHelper;
import org.elrivex.mini.utils.IntentUtils;
import org.elrivex.mini.utils.ToastUtil;

/**
 * A LoadingMoreFragment of Base_Bean rows that also receives poll option taps, button taps from
 * the delete confirmation dialog, and reply send status from ReplyPresenter.
 */
public class Zz_HuatiNomal extends
		LoadingMoreFragment<Base_Bean>  implements PollViewObtain.OnContentClickListener, DialogManager.OnClickListenerContent, ReplyPresenter.OnSendReplayStatusListener{

	/**
	 * Passed as the first argument of the topic, page and vote requests; it stays "2" until
	 * setTopicType changes it.
	 */
	String topicType = "2";
	String sourceId;
	String fname;
	DialogManager dialogManager;

	/**
	 * Assigned only in getAdapter, so onAddBean, clearAdapter and the PK vote callbacks need
	 * getAdapter to have run first.
	 */
	Strong_ListAdapterMTpyetp<Base_Bean> adapter;

	Jq_HttpLinstener httpListener;

	int index;

	boolean isLogin = false;

	/**
	 * Set when page 1 is requested and cleared by parseGameBean after it prepends the header rows,
	 * so only the first page gets them.
	 */
	boolean isFirstLoadding = false;
	/**
	 * When true, tapping the circle name closes this screen instead of opening the circle screen.
	 */
	boolean isSubActivity = false;

	/**
	 * The topic itself, kept from the TopicListRequest response; several click handlers and
	 * callbacks read it, and it keeps its old value when a response is not a Bean_Item.
	 */
	Bean_Item item;

	ReplyPresenter replyPresenter;


	@Override
	public void onCreateOk() {
		isLogin = AccountManager.getInstance().isLoggedIn();
		dialogManager = new DialogManager(getActivity());
		replyPresenter = new ReplyPresenter(getActivity());
		// Reply send results come back through onStatus.
		replyPresenter.setOnSendReplayStatusListener(this);

		super.onCreateOk();
	}

	@Override
	public void loadingBean(int pageNo, Jq_HttpLinstener listener) {
		// Page 1 chains two requests through RefreshCallback, topic first and then comments, so
		// item is already set when parseGameBean places it. Other pages go straight to the comment
		// page request with pageNo as text, e.g. page 3 sends "3".
		if (pageNo == 1) {
			isFirstLoadding = true;
			Jq_HttpClient.request(new TopicListRequest(getTopicType(),
					new RefreshCallback(listener)));
		} else {
			Jq_HttpClient.request(new TopicPageRequest(topicType, pageNo + "",
					listener));
		}
	}

	// Loads the topic itself, then its first page of comments.
	class RefreshCallback implements Jq_HttpLinstener {
		/**
		 * The base loader's listener; it receives the comment page response, never the topic
		 * response.
		 */
		Jq_HttpLinstener _listener;

		RefreshCallback(Jq_HttpLinstener listener) {
			this._listener = listener;
		}

		@Override
		public void onResult(Base_Bean bean) {
			// A response of any other type leaves item untouched, so a topic from an earlier load
			// is kept.
			if (bean instanceof Bean_Item) {
				item = (Bean_Item) bean;
			}
			// Sent whatever the topic response was, so comments still load when the topic request
			// fails.
			Jq_HttpClient.request(new TopicPageRequest(topicType, "1",
					_listener));
		}
	}

	@Override
	public List<Base_Bean> parseGameBean(Base_Bean response) {

		// The response must be a Bean_List.CommentList whose data holds only Bean_Comment objects;
		// otherwise the casts here and below throw ClassCastException.
		Bean_List.CommentList list = (Bean_List.CommentList) response;

		List<Base_Bean> lists = new ArrayList<Base_Bean>();
		if (list.getData() != null) {
			lists.addAll(list.getData());
			// The same comment objects were just added to lists, so the changes made here show up
			// in the returned rows.
			for (int i = 0; i < list.getData().size(); i++) {
				Bean_Comment comment = (Bean_Comment) list.getData().get(i);
				// Each message is first split into parts. The result of replaceImg on those parts
				// is stored as comment_spsize, and only after that does removeImg strip the image
				// parts from the stored list.
				comment.setComment_splist(ContentTextUtil.split(comment
						.getMessage()));
				comment.setComment_spsize(ContentTextUtil.replaceImg(comment
						.getComment_splist()));
				comment.setComment_splist(ContentTextUtil.removeImg(comment
						.getComment_splist()));
				// View type 2 selects ReplyViewObtain in the adapter.
				comment.setWf_type(2);
			}
		}

		if (isFirstLoadding) {

			// Separator row with view type 1, drawn by FooterObtain; its flag b is set only when
			// this page has at least one comment.
			Bean_Sp sp = new Bean_Sp();
			sp.setWf_type(1);
			if (lists.size() != 0) {
				sp.setB(true);
			}
			// Inserted at index 0 after the separator, so the topic ends up first and the
			// separator second. A topic that never loaded is left out. Every later page is
			// appended below them.
			lists.add(0, sp);
			if (item != null)
				lists.add(0, item);
			// Cleared so that pages 2 and later are appended without header rows.
			isFirstLoadding = false;
		}

		// Example: a first page with 10 comments returns 12 rows, in the order topic, separator,
		// then comments. With no data it returns the topic and the separator, with b left false.
		return lists;

	}

	@Override
	public void onResult(Base_Bean bean) {
		super.onResult(bean);

	}

	@Override
	public void onAddBean(List<Base_Bean> list) {

		// New rows are appended after the rows already shown.
		adapter.addList(list);

	}

	@Override
	public void onResume() {
		com.h.a.a.d_2.e().a("Zz_HuatiNomal");
		super.onResume();
		// A global flag asks for a reload when the screen returns; it is reset after onRefresh, so
		// one request triggers one reload.
		if (AppState.refreshRequired) {
			onRefresh();
			AppState.refreshRequired = false;
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		com.h.a.a.d_2.e().b("Zz_HuatiNomal");

	}

	@Override
	public Strong_ListAdapter<Base_Bean> getAdapter() {

		// Each call builds a new adapter and replaces the field. View type 1 is the separator and
		// 2 is a comment; 3, 4 and 5 go to the praise, header and poll builders.
		adapter = new Strong_ListAdapterMTpyetp<Base_Bean>(getActivity());
		adapter.addViewObtains(2,
				new ReplyViewObtain(this));
		adapter.addViewObtains(3,
				new PraiseViewObtain(this));
		adapter.addViewObtains(4, new HeaderViewObtain(this));

		PollViewObtain pollViewObtain = new PollViewObtain(this);
		// Single-option poll taps from the poll row arrive in votePollOption.
		pollViewObtain.setContentClickListener(this);
		adapter.addViewObtains(5, pollViewObtain);
		adapter.addViewObtains(1, new FooterObtain(this));

		return adapter;

	}

	public Bean_Item getItem() {
		return item;
	}

	@Override
	public void clearAdapter() {
		adapter.clear();
	}

	public String getTopicType() {
		return topicType;
	}

	public void setTopicType(String topicType) {
		this.topicType = topicType;
	}

	/**
	 * Name of the circle the topic belongs to, as the opening screen passed it.
	 */
	public void setFname(String fname) {
		this.fname = fname;
	}

	public String getSourceId() {
		return sourceId;
	}

	public void setSourceId(String id) {
		this.sourceId = id;
	}

	public boolean isSubActivity() {
		return isSubActivity;
	}

	public void setSubActivity(boolean isSubActivity) {
		this.isSubActivity = isSubActivity;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// Built once for all navigation cases; each case picks the target screen by the
		// sub-activity type it sets.
		Intent intent = new Intent(getActivity(), Zz_NomalActivity.class);
		switch (v.getId()) {
		// Each PK button carries its Bean_Item.Pk as the tag. The first button sends true and its
		// callback raises affirm votes; the second sends false and raises nega votes.
		case R.id.zz_item_pk_1_btn:

			if (LoginChecker.checkLogin(getActivity())) {
				final Bean_Item.Pk pollOption = (Bean_Item.Pk) v.getTag();

				Jq_HttpClient.request(new PkVoteRequest(getTopicType(), true,
						new PkOneVoteCallback(pollOption)));

			}

			break;

		case R.id.zz_item_pk_2_btn:

			if (LoginChecker.checkLogin(getActivity())) {

				final Bean_Item.Pk pollOption2 = (Bean_Item.Pk) v.getTag();

				Jq_HttpClient.request(new PkVoteRequest(getTopicType(), false,
						new PkTwoVoteCallback(pollOption2)));

			}

			break;

		case R.id.zz_item_guanzhu_btn:

			if (LoginChecker.checkLogin(getActivity())) {

				Bean_Item itemtop = (Bean_Item) v.getTag();

				// isGuanzhu picks unfollow or follow for the topic author. Both callbacks reload
				// the list on success, so the button state comes back from the server.
				if (itemtop.isGuanzhu) {
					showMessage("正在请求");
					Jq_HttpClient.request(new CancelFollowRequest(itemtop
							.getAuthorid(), new FollowCancelCallback(itemtop)));

				} else {
					showMessage("正在请求");
					Jq_HttpClient
							.request(new FollowRequest(itemtop.getAuthorid(),
									new FollowCallback(itemtop)));

				}

			}

			break;

		case R.id.nomal_comment:
			if (LoginChecker.checkLogin(getActivity())) {
				// Opens the reply input for this comment's pid, then logs two analytics events
				// with the thread tid and the comment's floor position.
				if (v.getTag() instanceof Bean_Comment) {
					Bean_Comment comment = (Bean_Comment) v.getTag();
					replyPresenter.showReplyView(comment.getPid(),
							ReplyPresenter.ReplayType.PIDREPLAY);
					EventAnalysisManager.getInstance(getActivity())
							.analysisHtInner(
									EventContants.EventHtInnerType.HTINNER_CLICK_RESPONSE_COMMENT,
									"tid=" + comment.getTid());
					ZhuGeStatisticsUtils zhuGeStatisticsUtils = new ZhuGeStatisticsUtils(
							getActivity());
					zhuGeStatisticsUtils.putParam(
							getActivity().getResources().getString(
									R.string.zhuge_article_id),
							comment.getTid() + "");
					zhuGeStatisticsUtils.putParam(
							getActivity().getResources().getString(
									R.string.zhuge_reply_floor),
							comment.getPosition() + "");
					zhuGeStatisticsUtils.onEvent(getActivity().getResources()
							.getString(R.string.zhuge_reply_comment));
				}
			}
			break;
		case R.id.nomal_praise:
			if (LoginChecker.checkLogin(getActivity())) {
				if (v.getTag() instanceof Bean_Comment) {

					final Bean_Comment comment = (Bean_Comment) v.getTag();
					// isPraiseIng blocks a second request while one is pending. It is set here
					// before the request and cleared by PraiseCallback whatever the result.
					if (comment.isPraise())
						ToastUtil.showToast("您已点过赞");
					else if (!comment.isPraiseIng()) {
						comment.setPraiseIng(true);

						// Cached and redrawn at once, so the row shows the pending praise before
						// the server answers.
						CommentCacheManager.getInstance().put(comment);

						notifyDataSetChanged();

						ToastUtil.showToast("点赞+1");

						// Topic-level analytics need item; the comment-level events below are sent
						// even when item is null.
						if (Zz_HuatiNomal.this.getActivity() != null
								&& item != null) {
							ZhuGeStatisticsUtils zhuGeStatisticsUtils = new ZhuGeStatisticsUtils(
									getActivity());
							if (!TextUtils.isEmpty(item.getTid())) {
								zhuGeStatisticsUtils
										.putParam(
												Zz_HuatiNomal.this
														.getActivity()
														.getResources()
														.getString(
																R.string.zhuge_article_id),
												item.getTid());
							}
							if (!TextUtils.isEmpty(item.getFname())) {
								zhuGeStatisticsUtils
										.putParam(
												Zz_HuatiNomal.this
														.getActivity()
														.getResources()
														.getString(
																R.string.zhuge_article_category),
												item.getFname());
							}

							zhuGeStatisticsUtils
									.putParam(
											Zz_HuatiNomal.this
													.getActivity()
													.getResources()
													.getString(
															R.string.zhuge_article_praise_count),
											item.getRecommend_add() + "");
							// The local clock time is formatted as HH:mm:ss, e.g. 14:05:09, and
							// sent under the read time key.
							Date curDate = new Date(System.currentTimeMillis());
							SimpleDateFormat formatter = new SimpleDateFormat(
									"HH:mm:ss");
							zhuGeStatisticsUtils
									.putParam(
											getActivity()
													.getResources()
													.getString(
															R.string.zhuge_read_count),
											item.getReplies() + "");
							zhuGeStatisticsUtils
									.putParam(
											getActivity()
													.getResources()
													.getString(
															R.string.zhuge_read_time),
											formatter.format(curDate) + "");

							zhuGeStatisticsUtils
									.onEvent(getActivity()
											.getResources()
											.getString(
													R.string.zhuge_praise_zhutie));

						}

						Jq_HttpClient.request(new PraiseRequest(comment.getTid(), new PraiseCallback(comment)));

						EventAnalysisManager.getInstance(getActivity())
								.analysisHtInner(
										EventContants.EventHtInnerType.HTINNER_CLICK_RESPONSE_ZAN,
										"tid=" + comment.getTid());
						ZhuGeStatisticsUtils zhuGeStatisticsUtils = new ZhuGeStatisticsUtils(
								getActivity());
						zhuGeStatisticsUtils.putParam(
								getActivity().getResources().getString(
										R.string.zhuge_article_id),
								comment.getTid() + "");
						zhuGeStatisticsUtils.putParam(
								getActivity().getResources().getString(
										R.string.zhuge_reply_floor),
								comment.getPosition() + "");
						zhuGeStatisticsUtils.onEvent(getActivity()
								.getResources().getString(
										R.string.zhuge_reply_praise));

					}

				}
			}
			break;
		case R.id.item_table_name:

			// From a sub-activity the screen closes rather than stacking another one. Otherwise
			// the circle screen, type 2, opens with the topic's fid and fname.
			if (isSubActivity) {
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

		case R.id.inner_content:
		case R.id.txt:
			// The tag must be a Bean_Comment; it is passed to the type 24 screen as JSON in the
			// news id extra.
			Bean_Comment comment2 = (Bean_Comment) v.getTag();
			String json = FastJsonHelper.createJsonString(comment2);
			IntentUtils.setSubActivityType(intent, 24);
			IntentUtils.setNewsId(intent, json);
			startActivity(intent);
			IntentUtils.startSubActivity(getActivity());
			break;

		case R.id.listitem_user_info_content:
			// A Bean_Comment tag opens that commenter's profile, type 18. Any other tag falls back
			// to the topic author from item.
			if (v.getTag() instanceof Bean_Comment) {
				Bean_Comment comment3 = (Bean_Comment) v.getTag();
				IntentUtils.setSubActivityType(intent, 18);
				IntentUtils.setNewsId(intent, comment3.getAuthorid());
				startActivity(intent);
				IntentUtils.startSubActivity(getActivity());
				EventAnalysisManager.getInstance(getActivity())
						.analysisHtInner(
								EventContants.EventHtInnerType.HTINNER_CLICK_MAIN_HEADER);
			} else {
				IntentUtils.setSubActivityType(intent, 18);
				IntentUtils.setNewsId(intent, item.getAuthorid());
				startActivity(intent);
				IntentUtils.startSubActivity(getActivity());
				EventAnalysisManager.getInstance(getActivity())
						.analysisHtInner(
								EventContants.EventHtInnerType.HTINNER_CLICK_RESPONSE_HEADER);

			}
			break;

		case R.id.zz_jubao:
			// Dialogs are shown only while the activity is alive, not finishing and in the
			// foreground, because showing a dialog on a finishing activity can fail.
			if (Zz_HuatiNomal.this.getActivity() != null
					&& !Zz_HuatiNomal.this.getActivity().isFinishing())
				if (UiUtils.isForeground(Zz_HuatiNomal.this.getActivity(),
						Zz_HuatiNomal.this.getActivity().getClass().getName())) {
					dialogManager.showDialog(DialogType.REPORT_FIRST,
							reportListener);
				}
			break;

		case R.id.zz_item_del_btn:
			if (Zz_HuatiNomal.this.getActivity() != null
					&& !Zz_HuatiNomal.this.getActivity().isFinishing())
				if (UiUtils.isForeground(Zz_HuatiNomal.this.getActivity(),
						Zz_HuatiNomal.this.getActivity().getClass().getName())) {
					// The confirm dialog reports back to onClick(View, Object...) on this
					// fragment, which deletes the topic on OK.
					dialogManager.showDialog(DialogType.COMMON, this, "删除",
							"确认删除？");

				}

			break;

		case R.id.zz_item_toupiao_btn:

			ToastUtil.showToast("过期投票");

			if (LoginChecker.checkLogin(getActivity())) {
				Bean_Item itemt = (Bean_Item) v.getTag();

				if (itemt.getPoll() != null && itemt.getPoll().getOption() != null) {
					// A poll already voted on is refused locally, without a request.
					if(itemt.getPoll().isP_Ok()){
						ToastUtil.showToast("您已投过票啦");
						return;
					}
					Bean_Item.Poll poll2 = itemt.getPoll();
					// Collects the ids of the selected options. If options 1 and 3 are selected,
					// two ids are sent; if none is selected, a hint is shown and nothing is sent.
					ArrayList<String> voteOption = new ArrayList<String>();
					for (int i = 0; i < poll2.getOption().length; i++) {
						if (poll2.getOption()[i].isSelect()) {
							voteOption.add(poll2.getOption()[i].getOptionid());
						}
					}

					if (voteOption.size() == 0) {

						ToastUtil.showToast("至少选择一个选项");

					} else {
						showMessage("正在投票");
						Jq_HttpClient.request(new PollVoteRequest(getTopicType(), voteOption, new PollVoteCallback(poll2)));

					}

				}

			}

			break;

		case R.id.zz_item_img:
			// Attachment images carry an "[attach]" prefix. After a failed load, the tap retries
			// the load in place with the listener stored on the view; otherwise it opens the image
			// in AttachmentDialog. A tag that is not a String does nothing.
			if (v.getTag() instanceof String) {
				String url = (String) v.getTag();
				if(url.startsWith("[attach]")){
					if(v.getTag(R.id.nomal_img_error) != null && (Boolean)v.getTag(R.id.nomal_img_error)){
						ImageLoadingListener listener = (ImageLoadingListener) v.getTag(R.id.nomal_img_listener);
						ImageLoader.getInstance().displayImage(url.replace("[attach]", ""), (ImageView)v, ImageConfig.zz_list_img_huaticontent , listener);
						return;
					}
					AttachmentDialog attachmentDialog = new AttachmentDialog(Zz_HuatiNomal.this.getActivity());
					attachmentDialog.setImageUrl(url.replace("[attach]", ""));
					attachmentDialog.show();
				}
			}
			break;
		}
	}

	/**
	 * Receives the report dialog's choice; object[0] must be the Bean_Comment being reported.
	 * Plain reports send tid, pid and one type code. The other actions also send the comment's
	 * fid, a fixed code and a per-action code.
	 */
	DialogManager.OnClickListenerContent reportListener = new DialogManager.OnClickListenerContent() {

		@Override
		public void onClick(View v, Object... object) {
			switch (v.getId()) {

			case R.id.report_content:
				ToastUtil.showToast("举报" + ((Bean_Comment) object[0]).getMessage());

				Jq_HttpClient.request(new ReportRequest(((Bean_Comment) object[0]).getTid(),
						((Bean_Comment) object[0]).getPid(), "0", new ReportCallback()));

				break;
			case R.id.report_repeat:
				showMessage("正在举报");
				Jq_HttpClient.request(new ReportRequest(((Bean_Comment) object[0]).getTid(),
						((Bean_Comment) object[0]).getPid(), "1", new ReportCallback()));

				break;
			case R.id.report_quanzi_jinyan:
				showMessage("正在举报");


				Jq_HttpClient.request(new ReportRequest(((Bean_Comment) object[0]).getTid(),
						((Bean_Comment) object[0]).getPid(),((Bean_Comment) object[0]).getFid(),"8",   "4", new ReportCallback()));

				break;

			case R.id.report_quanzi_del:
				showMessage("正在举报");
				Jq_HttpClient.request(new ReportRequest(((Bean_Comment) object[0]).getTid(),
						((Bean_Comment) object[0]).getPid(),((Bean_Comment) object[0]).getFid(),"8", "3", new ReportCallback()));

				break;
			case R.id.report_tiezi_del:
				showMessage("正在举报");

				Jq_HttpClient.request(new ReportRequest(((Bean_Comment) object[0]).getTid(),
						((Bean_Comment) object[0]).getPid(), ((Bean_Comment) object[0]).getFid(),"8", "5", new ReportCallback()));

				break;

			case R.id.report_tiezi_lock:

				showMessage("正在举报");

				Jq_HttpClient.request(new ReportRequest(((Bean_Comment) object[0]).getTid(),
						((Bean_Comment) object[0]).getPid(), ((Bean_Comment) object[0]).getFid(),"8", "6", new ReportCallback()));

				break;

			case R.id.report_tiezi_locki:

				showMessage("正在举报");
				Jq_HttpClient.request(new ReportRequest(((Bean_Comment) object[0]).getTid(),
						((Bean_Comment) object[0]).getPid(), ((Bean_Comment) object[0]).getFid(),"8", "7", new ReportCallback()));


				break;

			default:
				break;
			}
		}
	};

	/**
	 * Delete confirmation: OK deletes the topic held in item, and cancel only closes the dialog.
	 */
	@Override
	public void onClick(View v, Object... object) {
		switch (v.getId()) {

		case R.id.dialog_ok_text:
			ToastUtil.showToast("删除" + item.getSubject());
			showMessage("正在删除");

			Jq_HttpClient.request(new DeleteRequest(item.getTid(), new DeleteCallback()));

			break;
		case R.id.dialog_cancel_text:
			dialogManager.dismissDialog();
			break;

		default:
			break;
		}
	}

	class DeleteCallback implements Jq_HttpLinstener {

		@Override
		public void onResult(Base_Bean bean) {
			if (Zz_HuatiNomal.this.getActivity() != null
					&& !Zz_HuatiNomal.this.getActivity().isFinishing()) {
				// The progress message is closed before the result is checked. On success the
				// dialog closes and the screen finishes, since its topic no longer exists.
				endMessage();
				
					if(bean.isSuccess()){
						dialogManager.dismissDialog();
						getActivity().finish();
					}else{
						ToastUtil.showToast(bean.getMessage());
					}
				
			}
		}

	};

	class ReportCallback implements Jq_HttpLinstener {
		@Override
		public void onResult(Base_Bean bean) {
			if (Zz_HuatiNomal.this.getActivity() != null
					&& !Zz_HuatiNomal.this.getActivity().isFinishing()) {
				endMessage();

					if (bean.isSuccess()) {
						ToastUtil.showToast("举报成功");

					} else {
						ToastUtil.showToast(bean.getMessage());
					}
				

			}

		}
	}

	@Override
	public String getNoDateString() {

		return "加载失败";

	}






	@Override
	public void onStatus(final boolean isReplay, final String measeege) {
		
		// Posted to mHandler; the toast and analytics run only if the activity is still alive and
		// in the foreground when the runnable executes.
		mHandler.post(new Runnable() {
			
			@Override
			public void run() {
				if(Zz_HuatiNomal.this.getActivity() != null && !Zz_HuatiNomal.this.getActivity().isFinishing() && UiUtils.isForeground(Zz_HuatiNomal.this.getActivity(), Zz_HuatiNomal.this.getActivity().getClass().getName())){
					ToastUtil.showToast(measeege);
					
					ZhuGeStatisticsUtils zhuGeStatisticsUtils = new ZhuGeStatisticsUtils(
							getActivity());
					// Topic fields are added only when item and the values exist; the reply event
					// is sent either way.
					if (item != null) {
						if (!TextUtils.isEmpty(item.getTid())) {
							zhuGeStatisticsUtils.putParam(getActivity()
									.getResources().getString(
											R.string.zhuge_article_id), item
									.getTid());
						}
	
						if (!TextUtils.isEmpty(item.getFname())) {
	
							zhuGeStatisticsUtils.putParam(getActivity()
									.getResources().getString(
											R.string.zhuge_article_category),
									item.getFname());
						}
					}
					zhuGeStatisticsUtils.onEvent(getActivity().getResources()
							.getString(R.string.zhuge_reply_reply));
				}
				
			}
		});
	}

	
	class PollVoteCallback implements Jq_HttpLinstener {
		Bean_Item.Poll _poll;

		PollVoteCallback(Bean_Item.Poll poll) {
			this._poll = poll;
		}

		@Override
		public void onResult(Base_Bean bean) {

			if (Zz_HuatiNomal.this.getActivity() != null
					&& !Zz_HuatiNomal.this.getActivity().isFinishing()) {

				endMessage();

				if (bean.isSuccess()) {

					ToastUtil.showToast("投票成功！");

					// Marking the poll done makes the check in onClick refuse a repeat vote before
					// the reload finishes.
					_poll.setP_Ok(true);

					// The whole list reloads so the vote counts come from the server.
					Zz_HuatiNomal.this.onRefresh();

				} else {

					ToastUtil.showToast(bean.getMessage());

				}

			}
		}
	}

	@Override
	public void votePollOption(Bean_Item.Poll p, Bean_Item.PollOption o) {
		if (LoginChecker.checkLogin(getActivity())) {
			// Votes one option by its id; the callback reloads the list and shows the server
			// message whatever the result.
			Jq_HttpClient.request(new PollOptionVoteRequest(getTopicType(), o.getOptionid(), new PollOptionCallback()));
		}
	}
	
	class PollOptionCallback implements Jq_HttpLinstener {
		@Override
		public void onResult(Base_Bean bean) {
			if (Zz_HuatiNomal.this.getActivity() != null && !Zz_HuatiNomal.this.getActivity().isFinishing()) {

				Zz_HuatiNomal.this.onRefresh();

				ToastUtil.showToast(bean.getMessage());
			}
		}
	}
	
	class PkOneVoteCallback implements Jq_HttpLinstener {
		Bean_Item.Pk _pollOption;

		PkOneVoteCallback(Bean_Item.Pk pollOption) {
			this._pollOption = pollOption;
		}

		@Override
		public void onResult(Base_Bean bean) {

			if (Zz_HuatiNomal.this.getActivity() != null && !Zz_HuatiNomal.this.getActivity().isFinishing()) {
				// Code -2 is handled like success: the button is marked voted and the local count
				// rises by one, e.g. 12 affirm votes become 13, without a reload.
				if (bean.isSuccess() || bean.getCode() == -2) {
					ToastUtil.showToast("投票成功");
					_pollOption.wf_isvote = true;
					_pollOption.setAffirmvotes(_pollOption.getAffirmvotes() + 1);
					adapter.notifyDataSetChanged();
				} else {
					ToastUtil.showToast(bean.getMessage());
				}
			}
			
		}
	}

	class PkTwoVoteCallback implements Jq_HttpLinstener {
		Bean_Item.Pk _pollOption2;

		PkTwoVoteCallback(Bean_Item.Pk pollOption) {
			this._pollOption2 = pollOption;
		}

		@Override
		public void onResult(Base_Bean bean) {

			if (Zz_HuatiNomal.this.getActivity() != null && !Zz_HuatiNomal.this.getActivity().isFinishing()) {
				// Same rule as the first button, but the nega count rises, e.g. 4 becomes 5.
				if (bean.isSuccess() || bean.getCode() == -2) {
					ToastUtil.showToast("投票成功");
					_pollOption2.wf_isvote = true;
					_pollOption2.setNegavotes(_pollOption2.getNegavotes() + 1);
					adapter.notifyDataSetChanged();
				} else {
					ToastUtil.showToast(bean.getMessage());
				}
			}

		}
	}

	class FollowCallback implements Jq_HttpLinstener {

		Bean_Item _item;

		FollowCallback(Bean_Item item) {
			this._item = item;
		}

		@Override
		public void onResult(Base_Bean bean) {
			if (Zz_HuatiNomal.this.getActivity() != null && !Zz_HuatiNomal.this.getActivity().isFinishing()) {
				endMessage();
				if (bean.isSuccess()) {
					Zz_HuatiNomal.this.onRefresh();
				} else {
					ToastUtil.showToast(bean.getMessage());
				}
			}
		}
	};

	class FollowCancelCallback implements Jq_HttpLinstener {
		Bean_Item _item;

		FollowCancelCallback(Bean_Item item) {
			this._item = item;
		}

		@Override
		public void onResult(Base_Bean bean) {
			if (Zz_HuatiNomal.this.getActivity() != null && !Zz_HuatiNomal.this.getActivity().isFinishing()) {
				endMessage();

					if (bean.isSuccess()) {
						Zz_HuatiNomal.this.onRefresh();

					} else {
						ToastUtil.showToast(bean.getMessage());

					}

			}
		}

	}

	class PraiseCallback implements Jq_HttpLinstener {

		Bean_Comment _com;

		PraiseCallback(Bean_Comment com) {
			this._com = com;
		}

		@Override
		public void onResult(Base_Bean bean) {
			// Cleared before the activity check, so the in-flight block is lifted even if the
			// screen has gone.
			_com.setPraiseIng(false);
			if (Zz_HuatiNomal.this.getActivity() != null && !Zz_HuatiNomal.this.getActivity().isFinishing()) {
				if (bean.isSuccess()) {
					_com.setPraiseCache(true);
					_com.setPraise(true);
					// The topic's praise count is raised by one locally rather than reloaded.
					item.setRecommend_add(item.getRecommend_add() + 1);
					CommentCacheManager.getInstance().put(_com);
					notifyDataSetChanged();
				} else {
					ToastUtil.showToast(bean.getMessage());
				}
			}
		}

	}

	Runnable pendings = new Runnable() {

		@Override
		public void run() {
			// Redraws only while the activity is alive and not finishing.
			if (Zz_HuatiNomal.this.getActivity() != null && !Zz_HuatiNomal.this.getActivity().isFinishing()) {
				notifyDataSetChanged();
			}

		}
	};

}
