/*
 * Lets the user choose tags as spans in a cloud edit field, using a list of favourite tags or
 * search results from TagSelectPresenter. Tags the caller passes under SELECTED_TAGS_KEY are added
 * back as spans by loadSelectedTags, and typing starts searches only once tagsLoaded is true.
 * Presenter responses come into dataResultWithExtra, whose extra is cast to CheckTagType to tell
 * favourites from search results. Either list is wrapped in a single MoreTagDto row. Confirming
 * syncs the spans into selectedTags and returns them under RESULT_CODE_TAGS. Pressing back with
 * changed text shows a three-choice dialog.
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
import com.elneria.app.presentation.presenter.error.ErrorHandler;
import com.elneria.app.presentation.presenter.tag.ExtendedResultListener;
import com.elneria.app.presentation.presenter.tag.TagSelectPresenter;
import com.elneria.app.presentation.view.activitys.BaseNavigationActivity;
import com.elneria.app.presentation.view.adapters.wrap.MoreTagWrap;
import com.elneria.app.presentation.view.adapters.wrap.base.ItemClickListener;
import com.elneria.app.presentation.view.adapters.wrap.base.WrapAdapter;

import java.util.ArrayList;
import java.util.List;

public class TagSelectActivity extends BaseNavigationActivity implements ZzStateView.IRefreshListener,
        CloudEditText.OnProduceTagListener, CloudEditText.OnSeachContentListener, DialogManager.OnClickListenerContent,
        ExtendedResultListener, ItemClickListener {

    /** 进行标签选取 */
    public static final int REQUEST_CODE_TAGS = 1000;
    /** 标签选取完成 */
    public static final int RESULT_CODE_TAGS = 1001;

    public static final String SELECTED_TAGS_KEY = "selecttags";
    /** RESULT 传回的 Key */
    public static final String SELECTED_DATA_TAGS_KEY = "selectdatatags";
    private TextView rightTitleView;
    private TextView leftTitleView;
    ContactCloudEditTextImpl tagEdit;
    private TextView testTagView;
    private TextView dataTypeView;
    private ListView listView;
    private ZzStateView stateView;
    private TagSelectPresenter presenter;
    WrapAdapter<BaseItemDto> adapter;
    private ImageView iconView;
    private DialogManager dialogManager;
    /**
     * Rebuilt from the field's spans by syncSpans; confirmSelection returns this list.
     */
    private ArrayList<String> selectedTags = new ArrayList<String>();
    private List<BaseItemDto> displayItems = new ArrayList<>();
    private Handler handler = new Handler();
    /**
     * Set whenever a list is requested or shown; onNodataRefresh reads it to repeat the same kind
     * of request.
     */
    private CheckTagType tagType = CheckTagType.FAVOURITE;
    private boolean tagsLoaded = false;// true 标签全部加载完成之后才允许任何数据获取
    /**
     * Set around programmatic edits in confirmSelection and onTagClicked, so onSearchContent shows
     * favourites instead of starting a search.
     */
    private boolean suppressCallback = false;
    /**
     * Kept so a retry from the empty state repeats the last search.
     */
    private String lastKeyword = "";
    /**
     * Cached copy of the last favourites response, which showFavourites redisplays without a new
     * request.
     */
    private List<BaseItemDto> favouriteTags = new ArrayList<BaseItemDto>();
    /**
     * Field text right after the caller's tags were added; isUnchanged compares against it.
     */
    private String initialText = "";

    @Override
    public void initViews() {
        super.initViews();
        rightTitleView = (TextView) findViewById(R.id.nav_center_right_title);
        leftTitleView = (TextView) findViewById(R.id.nav_center_left_title);
        testTagView = (TextView) findViewById(R.id.test_tag);
        tagEdit = (ContactCloudEditTextImpl) findViewById(R.id.tag_edit);
        dataTypeView = (TextView) findViewById(R.id.select_tag_data_type);
        iconView = (ImageView) findViewById(R.id.select_tag_data_icon);
        listView = (ListView) findViewById(R.id.tag_data_listview);
        stateView = (ZzStateView) findViewById(R.id.stateview);
        stateView.setContentView(listView, dataTypeView);
    }

    @Override
    public void initData() {
        rightTitleView.setText(getStringRes(R.string.string_edit_topic_finish_nav));
        leftTitleView.setText(getStringRes(R.string.string_edit_topic_cancel_nav));
        dialogManager = new DialogManager(this);
        setTitleRes(R.string.string_select_tag_title);
        handler.postDelayed(new TagSelectLoadTask(this), 70);
        presenter = new TagSelectPresenter(this);
        listView.setAdapter(createAdapter());
        stateView.setOnRefreshListener(this);

    }

    private BaseAdapter createAdapter() {
        adapter = new WrapAdapter<BaseItemDto>(this);
        MoreTagWrap tagWrap = new MoreTagWrap();
        tagWrap.setItemClickListener(this);
        // Registers MoreTagWrap under view type key 3 and gives it this activity as item click
        // listener, so tag taps reach onItemAction.
        adapter.addWrap(3, tagWrap);
        return adapter;
    }

    /**
     * 接收之前选择的tag
     */
    final void loadSelectedTags() {
        // While tagsLoaded is false, onSearchContent starts no search, so spans added in this loop
        // cannot trigger one.
        tagsLoaded = false;
        // 最多可选标签5个
        @SuppressWarnings("unchecked")
        ArrayList<String> tags = (ArrayList<String>) getIntent().getSerializableExtra(SELECTED_TAGS_KEY);
        // At most the first five incoming tags are added, even if the caller sent more.
        for (int i = 0; i < tags.size() && i < 5; i++) {
            tagEdit.addSpan(tags.get(i), tags.get(i));
        }
        tagsLoaded = true;
        initialText = tagEdit.getText().toString();
    }

    @Override
    public void initListeners() {
        super.initListeners();
        rightTitleView.setOnClickListener(this);
        leftTitleView.setOnClickListener(this);
        presenter.registerListener(this);
        tagEdit.setOnSearchContentListener(this);
        tagEdit.setOnProduceTagListener(this);
        listView.setOnTouchListener(new TagSelectTouchListener(this));
    }

    @Override
    public void loadData() {
        stateView.show(ZzStateView.NetState.LOADING);
        loadFavouriteTags();
    }

    private void loadFavouriteTags() {
        this.tagType = CheckTagType.FAVOURITE;
        presenter.onExecute(CheckTagType.FAVOURITE);
    }

    private void searchTags(String keyword) {
        this.tagType = CheckTagType.SEARCH;
        this.lastKeyword = keyword;
        presenter.onExecute(CheckTagType.SEARCH, keyword);
    }

    /**
     * Left empty; this activity handles presenter responses in dataResultWithExtra and
     * errerResultWithExtra.
     */
    @Override
    public void dataResult(Object datas, Page page, int status) {

    }

    @Override
    public void errerResult(int code, String message) {
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_tag;
    }

    /**
     * 加入一个标签
     */
    public void addTag(String tag) {
        // Syncing first makes the count match the spans now in the field. With five already
        // selected, a toast naming the limit of 5 is shown and the tag is not added.
        syncSpans();
        if (selectedTags.size() >= 5) {
            ToastUtils.showShortToast(this.getContext(),
                    getResources().getString(R.string.string_select_mast_tag, 5));
        } else {
            tagEdit.addSpan(tag, tag);
        }
    }

    /**
     * Clears any typed text and rebuilds the field from the spans alone. With six spans,
     * selectedTags keeps all six but the field is rebuilt with only the first five.
     */
    private void syncSpans() {
        selectedTags.clear();
        selectedTags.addAll(tagEdit.getAllSpans());
        tagEdit.clearSpan();
        tagEdit.setText("");
        for (int i = 0; i < selectedTags.size() && i < 5; i++) {
            tagEdit.addSpan(selectedTags.get(i), selectedTags.get(i));
        }
    }

    /**
     * The hidden test view shows at most five tags joined as "a/b/" with a trailing slash; the
     * intent carries the whole selectedTags list.
     */
    private void saveResult() {
        DeviceUtil.hideIme(TagSelectActivity.this, tagEdit);
        String testStr = "";
        for (int i = 0; i < selectedTags.size() && i < 5; i++) {
            testStr = testStr + selectedTags.get(i) + "/";
        }
        testTagView.setText(testStr);
        Intent intent = new Intent();
        intent.putExtra(SELECTED_DATA_TAGS_KEY, selectedTags);
        setResult(RESULT_CODE_TAGS, intent);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
        case R.id.nav_center_left_title:
            DeviceUtil.hideIme(TagSelectActivity.this, tagEdit);
            finish();
            break;
        case R.id.nav_center_right_title:
            DeviceUtil.hideIme(TagSelectActivity.this, tagEdit);
            confirmSelection();
            break;
        }

    }

    /**
     * 确认标签的选择
     */
    private void confirmSelection() {
        // Captured before the field is rebuilt below; the limit check at the end uses this list,
        // not selectedTags.
        List<String> mTags = tagEdit.getAllReturnStringList();
        // Toasts and search callbacks are switched off while the field is rebuilt, then switched
        // back on.
        suppressCallback = true;
        tagEdit.setToashIsShow(false);
        tagEdit.append(" ");
        syncSpans();
        saveResult();
        tagEdit.setToashIsShow(true);
        suppressCallback = false;
        // saveResult has already set the result, so it stays in place even when the toast keeps
        // the screen open.
        if (mTags != null && mTags.size() > 5) {
            ToastUtils.showShortToast(this.getContext(),
                    getResources().getString(R.string.string_select_mast_tag, 5));
        } else {
            this.finish();
        }
        LogUtils.i("test", "mTags.size()" + mTags.size());
    }

    @Override
    public void onNodataRefresh(View view) {
        stateView.show(ZzStateView.NetState.LOADING);
        if (tagType == CheckTagType.FAVOURITE) {
            loadFavouriteTags();
        } else {
            searchTags(lastKeyword);
        }
    }

    @Override
    public void onItemAction(View view, Object... params) {
        switch (view.getId()) {
        case R.id.tag_data_resultview:
            DeviceUtil.hideIme(TagSelectActivity.this, tagEdit);
            onTagClicked(params);
            break;
        }
    }

    /**
     * params[0] must be a TagDto. The guard flag makes the edit's search callback show favourites
     * instead of searching.
     */
    private void onTagClicked(Object... params) {
        suppressCallback = true;
        addTag(((TagDto) params[0]).getName());
        suppressCallback = false;
    }

    @Override
    public void dataResultWithExtra(Object datas, Page page, int status, Object extra) {
        // The extra tells which request produced the response, and tagType is overwritten to match
        // it.
        tagType = (CheckTagType) extra;
        if (status == 1 && datas != null) {
            @SuppressWarnings("unchecked")
            List<BaseItemDto> data = (List<BaseItemDto>) datas;
            if (tagType == CheckTagType.FAVOURITE) {
                favouriteTags.clear();
                favouriteTags.addAll(data);
                stateView.show(ZzStateView.NetState.CONTENT);
                // A favourites response only updates the cache when the list already has rows, for
                // example search results that arrived first, so those rows stay visible.
                if (adapter.getItems().size() != 0){
                	return;
                }
            }
            updateHintIcon(tagType);
            showTagList(data);
            stateView.show(ZzStateView.NetState.CONTENT);
            adapter.notifyDataSetChanged();
        } else {
            ErrorHandler.handleError(getContext(), status);
            // The load-error state replaces the list only when nothing is displayed; otherwise
            // existing rows stay and only the error handler reacts.
            if (adapter.getItems().size() == 0) {
                stateView.show(ZzStateView.NetState.LOADERROR);
            }
        }
    }

    /**
     * 显示标签列表
     */
    private void showTagList(List<BaseItemDto> data) {
        // The whole tag list becomes one MoreTagDto row that the MoreTagWrap renders; a refresh
        // task is posted 200 ms later.
        displayItems.clear();
        MoreTagDto more = new MoreTagDto();
        more.setMtags(data);
        displayItems.add(more);
        adapter.setItems(displayItems);
        handler.postDelayed(new TagSelectRefreshTask(this), 200);
    }

    private void updateHintIcon(CheckTagType type) {
        switch (type) {
        case FAVOURITE:
            dataTypeView.setText(getStringRes(R.string.string_select_tag_common_use));
            iconView.setImageResource(R.drawable.post_icon_uselable);
            break;
        case SEARCH:
            dataTypeView.setText(getStringRes(R.string.string_select_tag_search_use));
            iconView.setImageResource(R.drawable.post_icon_associatlable);
            break;
        }
    }

    @Override
    public void errerResultWithExtra(int status, String message, Object extra) {
        tagType = (CheckTagType) extra;
        ErrorHandler.handleError(getContext(), status);
        if (adapter.getItems().size() == 0) {
            stateView.show(ZzStateView.NetState.LOADERROR);
        }
    }

    /**
     * 点击回退按键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // If the text is unchanged, the default back handling runs. Otherwise the dialog is shown
        // and the key is consumed by returning true.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (isUnchanged()) {
                return super.onKeyDown(keyCode, event);
            } else {
                dialogManager.showDialog(DialogType.BOTTOMCOMMON,
                        this, new String[] {
                                getStringRes(R.string.string_edit_topic_delete_yes),
                                getStringRes(R.string.string_edit_topic_delete_no),
                                getStringRes(R.string.string_updata_info_sent_yes2) });
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 判定编辑是否发生了变化
     */
    private boolean isUnchanged() {
        // The result is the same as text.equals(initialText). Example: initial "a" and current ""
        // count as changed; both empty count as unchanged.
        String text = tagEdit.getText().toString();
        boolean unchange = true;
        if (!TextUtils.isEmpty(text)) {
            unchange = text.equals(initialText) ? true : false;
        } else {
            if (!TextUtils.isEmpty(initialText)) {
                unchange = (initialText.equals(text)) ? true : false;
            } else {
                unchange = true;
            }
        }
        return unchange;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onSearchContent(String sequence) {
        // Programmatic edits always fall back to the cached favourites.
        if (suppressCallback) {
            showFavourites();
            return;
        }
        // A non-empty query searches only after the caller's tags are loaded; an empty query shows
        // favourites whether or not they are loaded.
        if (tagsLoaded && !TextUtils.isEmpty(sequence)) {
            searchTags(sequence);
        }
        if (TextUtils.isEmpty(sequence)) {
            showFavourites();
        }

    }

    @Override
    public void onProduceTag() {
        // Reuses cached favourites when there are any; otherwise requests them again.
        if (tagsLoaded) {
            if (favouriteTags.size() > 0) {
                showFavourites();
            } else {
                loadFavouriteTags();
            }
        }
    }

    /**
     * Shows only what is cached and makes no request, so an empty cache gives a MoreTagDto row
     * with no tags.
     */
    private void showFavourites() {
        this.tagType = CheckTagType.FAVOURITE;
        updateHintIcon(tagType);
        showTagList(favouriteTags);
        adapter.notifyDataSetChanged();
    }

    /**
     * Handles the back dialog's buttons: reply confirms the selection, copy closes the dialog and
     * leaves without a result, and cancel only closes the dialog.
     */
    @Override
    public void onClick(View v, Object... params) {
        switch (v.getId()) {
        case R.id.dialog_topic_reply:
            confirmSelection();
            break;
        case R.id.dialog_topic_copy:
            dialogManager.dismissDialog();
            finish();
            break;
        case R.id.dialog_topic_cancel:
            dialogManager.dismissDialog();
            break;

        default:
            break;
        }

    }

}
