/*
 * Lets the user pick up to five tags for a topic: a TagGroup holds the chosen tags, while a list
 * below shows either cached favourite tags or search results fetched through TagSelectPresenter.
 * The tags passed in the intent are loaded first and encoded for later change detection. Requests
 * are answered in dataResultWithExtra, whose extra says which request type replied, and the list
 * is rebuilt as a single MoreTagDto item. Saving through the right title or the back dialog
 * returns the tag list under EXTRA_SELECT_DATA_TAGS with RESULT_SELECT_TAGS.
 */
package com.elneria.app.presentation.view.activitys.publictopic;

import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.elneria.app.R;
import com.elneria.app.library.utils.DeviceUtil;
import com.elneria.app.library.utils.LogUtils;
import com.elneria.app.library.utils.ToastUtils;
import com.elneria.app.library.widgets.TagGroup;
import com.elneria.app.library.widgets.ZzStateView;
import com.elneria.app.library.widgets.cloudedit.CloudEditText;
import com.elneria.app.library.widgets.cloudedit.ContactCloudEditTextImpl;
import com.elneria.app.module.netwock.Page;
import com.elneria.app.presentation.model.business.sendtopic.CheckTagType;
import com.elneria.app.presentation.model.dto.BaseItemDto;
import com.elneria.app.presentation.model.dto.label.MoreTagDto;
import com.elneria.app.presentation.model.dto.label.TagDto;
import com.elneria.app.presentation.presenter.dialog.DialogManager;
import com.elneria.app.presentation.presenter.dialog.DialogType;
import com.elneria.app.presentation.presenter.errorreport.ErrorHandler;
import com.elneria.app.presentation.presenter.tag.ExtendedResultListener;
import com.elneria.app.presentation.presenter.tag.TagSelectPresenter;
import com.elneria.app.presentation.view.activitys.BaseNavigationActivity;
import com.elneria.app.presentation.view.adapters.wrap.MoreTagWrap;
import com.elneria.app.presentation.view.adapters.wrap.base.ItemClickListener;
import com.elneria.app.presentation.view.adapters.wrap.base.WrapAdapter;

import java.util.ArrayList;
import java.util.List;

public class TagSelectActivity_2 extends BaseNavigationActivity implements TagGroup.OnTagChangeListener, ZzStateView.IRefreshListener,
		CloudEditText.OnProduceTagListener, CloudEditText.OnSeachContentListener, DialogManager.OnClickListenerContent,
		ExtendedResultListener, ItemClickListener {

	private TextView rightTitle;
	private TextView leftTitle;
	private ZzStateView stateView;
	private TextView dataTypeView;
	private TextView testTagView;
	private ListView resultListView;

	/**
	 * Package-visible so TagSelect2RefreshTask can notify it.
	 */
	WrapAdapter<BaseItemDto> adapter;

	private ImageView dataIconView;
	private TagGroup tagGroup;
	/**
	 * Package-visible so TagSelect2TouchListener can hide the keyboard for it.
	 */
	ContactCloudEditTextImpl tagEditText;

	private ArrayList<String> selectedTagNames = new ArrayList<String>();

	/**
	 * Reused container that always holds just one MoreTagDto wrapping the current tag list.
	 */
	private List<BaseItemDto> moreTagItems = new ArrayList<BaseItemDto>();

	private Handler uiHandler = new Handler();

	/**
	 * Kind of list last requested or shown; a no-data refresh repeats this kind of request.
	 */
	private CheckTagType tagType = CheckTagType.FAVOURITE;

	private TagSelectPresenter tagPresenter;

	private boolean hasEdited = false;

	private boolean flagT = false;

	/**
	 * Last search text, reused when a failed search is refreshed.
	 */
	private String searchKeyword = "";

	/**
	 * Length-prefixed encoding of the tags the activity was opened with, compared by
	 * isTagsUnchanged.
	 */
	private String initialTagText = "";

	public static final int REQUEST_SELECT_TAGS = 1000;

	public static final int RESULT_SELECT_TAGS = 1001;

	public static final String EXTRA_SELECT_TAGS = "selecttags";

	public static final String EXTRA_SELECT_DATA_TAGS = "selectdatatags";

	/**
	 * Cache of the last favourite result, so clearing the search text can show favourites again
	 * without a new request.
	 */
	private List<BaseItemDto> favouriteItems = new ArrayList<BaseItemDto>();

	private DialogManager dialogManager;

	@Override
	public void initViews() {
		super.initViews();

		this.rightTitle = (TextView) findViewById(R.id.nav_center_right_title);
		this.leftTitle = (TextView) findViewById(R.id.nav_center_left_title);

		this.testTagView = (TextView) findViewById(R.id.test_tag);

		this.tagGroup = (TagGroup) findViewById(R.id.tag_more);

		this.tagEditText = (ContactCloudEditTextImpl) findViewById(R.id.tag_edit);

		this.dataTypeView = (TextView) findViewById(R.id.select_tag_data_type);

		this.dataIconView = (ImageView) findViewById(R.id.select_tag_data_icon);

		this.resultListView = (ListView) findViewById(R.id.tag_data_listview);

		this.stateView = (ZzStateView) findViewById(R.id.stateview);
		this.stateView.setContentView(this.resultListView, this.dataTypeView);
	}

	@Override
	public void initData() {
		this.rightTitle.setText(getStringRes(R.string.string_edit_topic_finish_nav));
		this.leftTitle.setText(getStringRes(R.string.string_edit_topic_cancel_nav));

		this.dialogManager = new DialogManager(this);

		this.setTitleRes(R.string.string_select_tag_title);

		loadSelectedTags();

		this.tagPresenter = new TagSelectPresenter(this);

		// The presenter and adapter are created here, and initListeners registers with this
		// presenter, so initListeners depends on it.
		this.resultListView.setAdapter(createAdapter());

		this.stateView.setOnRefreshListener(this);
	}

	/* List adapter */

	private BaseAdapter createAdapter() {
		this.adapter = new WrapAdapter<BaseItemDto>(this);
		MoreTagWrap moreTagWrap = new MoreTagWrap();
		moreTagWrap.setItemClickListener(this);
		// Registers MoreTagWrap under key 3. This activity is the wrap's click listener, so taps
		// on result tags reach onItemClick.
		this.adapter.addWrap(3, moreTagWrap);
		return this.adapter;
	}

	private void loadSelectedTags() {
		// The extra may be absent; joinTags then yields an empty string.
		ArrayList<String> tagNames = (ArrayList<String>) getIntent().getSerializableExtra(EXTRA_SELECT_TAGS);
		tagGroup.setTags(tagNames);
		this.initialTagText = this.joinTags(tagNames);
	}

	/**
	 * Appends each tag prefixed by its length, e.g. ["ab", "c"] gives "2:ab1:c". The result is
	 * used only to compare against initialTagText.
	 */
	private String joinTags(List<String> tags) {
		StringBuffer sb = new StringBuffer();
		for (int i = 0; tags != null && i < tags.size(); i++) {
			String txt = tags.get(i);
			// A null entry is written as "-1:null", so it differs from a real "null" tag, which
			// gives "4:null".
			sb.append(txt == null ? -1 : txt.length()).append(':').append(txt);
		}
		return sb.toString();
	}

	@Override
	public void initListeners() {
		super.initListeners();

		this.rightTitle.setOnClickListener(this);
		this.leftTitle.setOnClickListener(this);

		this.tagPresenter.registerListener(this);

		this.tagGroup.setOnSearchContentListener(this);
		this.tagGroup.setOnProduceTagListener(this);
		this.tagGroup.setOnTagChangeListener(this);

		this.resultListView.setOnTouchListener(new TagSelect2TouchListener(this));

	}

	@Override
	public void loadData() {
		// Shows the loading state before the first request for favourite tags.
		this.stateView.show(ZzStateView.NetState.LOADING);
		this.fetchFavouriteTags();
	}

	private void fetchFavouriteTags() {
		this.tagType = CheckTagType.FAVOURITE;
		this.tagPresenter.onExecute(CheckTagType.FAVOURITE);
	}

	private void searchTags(String tag) {
		this.tagType = CheckTagType.SEARCH;
		this.searchKeyword = tag;
		this.tagPresenter.onExecute(CheckTagType.SEARCH, tag);
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_select_tag;
	}

	public void addTag(String tag) {
		// At most five tags: with five or more already present, a toast is shown and the tag is
		// dropped.
		if (this.tagGroup.getTagsByList().size() >= 5) {
			ToastUtils.showShortToast(getContext(), this.getResources().getString(R.string.string_select_mast_tag, 5));
			return;
		}
		this.tagGroup.addTag(tag);
	}

	/**
	 * Only sets the result; the caller decides whether to finish.
	 */
	private void finishWithResult() {
		DeviceUtil.hideIme(this, tagEditText);
		Intent intent = new Intent();
		intent.putExtra(EXTRA_SELECT_DATA_TAGS, this.tagGroup.getTagsByList());
		setResult(RESULT_SELECT_TAGS, intent);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);

		switch (v.getId()) {
		case R.id.nav_center_right_title:
			DeviceUtil.hideIme(this, this.tagEditText);
			saveTagsAndFinish();
			break;

		case R.id.nav_center_left_title:
			DeviceUtil.hideIme(this, this.tagEditText);
			finish();
			break;
		}
	}

	/**
	 * Text still typed in the tag box is cleaned of disallowed characters and submitted as a tag
	 * first. If five tags already exist, a toast is shown and nothing is saved or closed.
	 */
	private void saveTagsAndFinish() {
		List<String> mTags = this.tagGroup.getTagsByList();

		String value = ContactCloudEditTextImpl.operateIllCharactersReplace(this.tagGroup.getInputTagText());

		if (!TextUtils.isEmpty(value)) {
			if (mTags.size() >= 5) {
				ToastUtils.showShortToast(getContext(), this.getResources().getString(R.string.string_select_mast_tag, 5));
				return;
			}
			this.tagGroup.submitTag();
		}
		finishWithResult();

		// The result is already set at this point. With more than five tags, a toast is shown and
		// the activity stays open; otherwise it closes.
		if (mTags != null && mTags.size() > 5) {
			ToastUtils.showShortToast(getContext(), this.getResources().getString(R.string.string_select_mast_tag, 5));
		} else {
			finish();
		}

		LogUtils.i("test", "mTags.size()" + mTags.size());
	}

	/**
	 * Repeats whichever request type was last made, using the stored search text for searches.
	 */
	@Override
	public void onNodataRefresh(View view) {
		this.stateView.show(ZzStateView.NetState.LOADING);
		if (this.tagType == CheckTagType.FAVOURITE) {
			this.fetchFavouriteTags();
		} else {
			this.searchTags(this.searchKeyword);
		}
	}

	@Override
	public void onItemClick(View v, Object... args) {
		switch (v.getId()) {
		case R.id.tag_data_resultview:
			DeviceUtil.hideIme(this, this.tagEditText);
			this.addTagFromItem(args);
			break;
		}
	}

	private void addTagFromItem(Object... args) {
		// The item's first argument is expected to be the tapped TagDto.
		TagDto tag = (TagDto) args[0];
		this.addTag(tag.getName());
	}

	@Override
	public void dataResult(Object result, Page page, int action) {

	}

	@Override
	public void dataResultWithExtra(Object result, Page page, int action, Object extra) {
		// Keeps the type requested before the answer arrives, then records the type the answer is
		// for.
		CheckTagType lastRequested = this.tagType;
		this.tagType = (CheckTagType) extra;
		// Only action 1 with a non-null result counts as success; anything else goes to the error
		// path.
		if (action == 1 && result != null) {
			List<BaseItemDto> list = (List<BaseItemDto>) result;
			if (this.tagType == CheckTagType.FAVOURITE) {
				// favourites are cached; they are shown unless a search was requested since
				this.favouriteItems.clear();
				this.favouriteItems.addAll(list);
				this.stateView.show(ZzStateView.NetState.CONTENT);
				// Example: the user starts a search while favourites are loading and the list
				// already shows data. The favourites arrive with lastRequested SEARCH, so they are
				// only cached and the shown list is kept.
				if (lastRequested != CheckTagType.FAVOURITE && this.adapter.getDataList().size() != 0) {
					return;
				}
			}

			updateTagTypeView(this.tagType);
			this.showMoreTags(list);
			this.stateView.show(ZzStateView.NetState.CONTENT);
			this.adapter.notifyDataSetChanged();
		} else {
			ErrorHandler.handleError(getContext(), action);
			// Error state replaces the list only when nothing is shown, so earlier results stay
			// visible after a failed request.
			if (this.adapter.getDataList().size() == 0) {
				this.stateView.show(ZzStateView.NetState.LOADERROR);
			}
		}
	}

	/**
	 * Wraps the whole tag list into one MoreTagDto item and, besides any immediate notify by the
	 * caller, posts a second adapter refresh 200 ms later on the activity's thread.
	 */
	private void showMoreTags(List<BaseItemDto> list) {
		this.moreTagItems.clear();
		MoreTagDto moreTag = new MoreTagDto();
		moreTag.setMtags(list);
		this.moreTagItems.add(moreTag);
		this.adapter.setDataList(this.moreTagItems);
		this.uiHandler.postDelayed(new TagSelect2RefreshTask(this), 200);
	}

	/**
	 * Switches the header label and icon between the favourite and search styles.
	 */
	private void updateTagTypeView(CheckTagType t) {
		switch (t) {
		case FAVOURITE:
			this.dataTypeView.setText(getStringRes(R.string.string_select_tag_common_use));
			this.dataIconView.setImageResource(R.drawable.post_icon_uselable);
			break;

		case SEARCH:
			this.dataTypeView.setText(getStringRes(R.string.string_select_tag_search_use));
			this.dataIconView.setImageResource(R.drawable.post_icon_associatlable);
			break;
		}
	}

	@Override
	public void errerResult(int action, String msg) {

	}

	@Override
	public void errerResultWithExtra(int action, String msg, Object extra) {
		// Records which request type failed, so a later no-data refresh retries the same kind.
		this.tagType = (CheckTagType) extra;
		ErrorHandler.handleError(this.getContext(), action);
		if (this.adapter.getDataList().size() == 0) {
			this.stateView.show(ZzStateView.NetState.LOADERROR);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back with changed tags shows a three-option bottom dialog and consumes the key; the
		// choice arrives in onClick(View, Object...). Back with unchanged tags behaves normally.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			if (this.isTagsUnchanged()) {
				return super.onKeyDown(keyCode, event);
			} else {
				dialogManager.showDialog(DialogType.BOTTOMCOMMON, this, new String[] { getStringRes(R.string.string_edit_topic_delete_yes),
						getStringRes(R.string.string_edit_topic_delete_no), getStringRes(R.string.string_updata_info_sent_yes2) });
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Compares length-prefixed encodings. Example: opened with ["ab"] gives "2:ab"; after removing
	 * it the text is "", so the second branch compares "2:ab" with "" and returns false. Both
	 * empty counts as unchanged.
	 */
	private boolean isTagsUnchanged() {
		String tagsText = this.joinTags(tagGroup.getTagsByList());
		if (!TextUtils.isEmpty(tagsText)) {
			return tagsText.equals(this.initialTagText);
		} else if (!TextUtils.isEmpty(this.initialTagText)) {
			return this.initialTagText.equals(tagsText);
		}
		return true;
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * Non-empty text starts a search; empty text shows the cached favourites without a request.
	 */
	@Override
	public void onSearchContent(String text) {
		if (!TextUtils.isEmpty(text)) {
			this.searchTags(text);
		}
		if (TextUtils.isEmpty(text)) {
			this.showFavouriteTags();
		}
	}

	/**
	 * Uses the favourite cache when it has items, otherwise requests favourites again.
	 */
	@Override
	public void onProduceTag() {
		if (this.favouriteItems.size() > 0) {
			this.showFavouriteTags();
		} else {
			this.fetchFavouriteTags();
		}
	}

	/**
	 * Shows whatever is cached, which may be an empty list.
	 */
	private void showFavouriteTags() {
		this.tagType = CheckTagType.FAVOURITE;
		this.updateTagTypeView(this.tagType);
		this.showMoreTags(this.favouriteItems);
		this.adapter.notifyDataSetChanged();
	}

	@Override
	public void onAppend(TagGroup group, String s) {
		LogUtils.i("test", "onAppend");

	}

	@Override
	public void onDelete(TagGroup group, String s) {

	}

	@Override
	public void onClick(View v, Object... args) {
		switch (v.getId()) {
		// This button closes the dialog and the activity without saving.
		case R.id.dialog_topic_copy:
			dialogManager.dismissDialog();
			finish();
			break;
		// Saves through the same path as the right title, including the five-tag check.
		case R.id.dialog_topic_reply:
			saveTagsAndFinish();
			break;
		case R.id.dialog_topic_cancel: // 取消
			dialogManager.dismissDialog();
			break;
		}
	}

}
