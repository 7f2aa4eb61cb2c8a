/*
 * Lets the user write a topic with text, face codes, images, tags and one share target, then hands
 * the result to whichever screen opened it. initViews looks up the views and initListeners routes
 * their taps to onClick. initData reads the intent extras into imgPaths, the tag view and the
 * circle label. The image and tag pickers report back through onActivityResult, which replaces
 * imgPaths or the tag list. The finish title or the IME done action switches to a preview layout
 * with the send button, and sendTopic builds a SentTopicContentBean and dispatches it according to
 * fromType before finishing.
 */
package com.elneria.app.presentation.view.activitys.publictopic;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.ActionMode;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.elneria.app.R;
import com.elneria.app.library.utils.ActivityUtils;
import com.elneria.app.library.utils.DeviceUtil;
import com.elneria.app.library.utils.LogUtils;
import com.elneria.app.library.utils.ToastUtils;
import com.elneria.app.library.widgets.CustomListTagView;
import com.elneria.app.library.widgets.ResizeLayout;
import com.elneria.app.library.widgets.cloudedit.ContactCloudEditTextImpl;
import com.elneria.app.module.memorycache.MemCacheType;
import com.elneria.app.module.memorycache.MemoryCacheManagers;
import com.elneria.app.presentation.model.dto.SentTopicContentBean;
import com.elneria.app.presentation.presenter.events.ActionRegistry;
import com.elneria.app.presentation.presenter.events.ParamActionRegistry;
import com.elneria.app.presentation.presenter.attention.AttentionItemPresenter;
import com.elneria.app.presentation.presenter.commit.FaceImgLibrary;
import com.elneria.app.presentation.presenter.commit.ImgOperateController;
import com.elneria.app.presentation.presenter.commit.element.FaceElement;
import com.elneria.app.presentation.presenter.dialog.DialogManager;
import com.elneria.app.presentation.presenter.dialog.DialogType;
import com.elneria.app.presentation.presenter.imageloader.LocalImageLoader;
import com.elneria.app.presentation.presenter.listener.LoginManager;
import com.elneria.app.presentation.presenter.analytics.EventTracker;
import com.elneria.app.presentation.view.activitys.BaseNavigationActivity;
import com.elneria.app.presentation.view.activitys.MainActivity;
import com.elneria.app.presentation.view.activitys.label.TagDetailActivity;
import com.elneria.app.presentation.view.adapters.face.FacePageAdapter;
import com.elneria.app.presentation.view.fragements.home.AttentionFragement;

import java.util.ArrayList;
import java.util.List;

/**
 * 编辑并发布话题Activity
 */
@SuppressLint("NewApi")
public class EditTopicActivity extends BaseNavigationActivity implements
        TextWatcher, ActionMode.Callback,
        TextView.OnEditorActionListener, DialogManager.OnClickListenerContent {
    /**
     * Intent extra key for the starting image paths; readIntentData casts its value to an
     * ArrayList of String and adds every entry to imgPaths.
     */
    public static final String IMGS_EXTRA = "senttopicimgs";
    ResizeLayout resizeLayout;
    private View keyboardContainer, faceContainer;
    EditText contentEdit;
    TextView rightTitle;
    private DialogManager dialogManager;
    View tagShareContainer;
    /**
     * 发布按钮
     */
    Button sendButton;
    TextView leftTitle;
    private ImageView imgView;
    private TextView countText;
    /**
     * Stays null until initData creates it, so refreshImages, onClick and sendTopic must not run
     * before initData.
     */
    private ArrayList<String> imgPaths = null;
    private FaceElement faceView;
    private TextView imgInfoText;
    private View allContainer;
    private View qqzoneContainer, wxContainer, sinaContainer;
    private ImageView qqzoneIcon, wxIcon, sinaIcon;
    private TextView qqzoneTitle, wxShareTitle, sinaShareTitle;
    View functionContainer, bottomContainer;
    /**
     * Created on the thread that builds the activity; showFacePanel uses it to post the face panel
     * runnable after a delay.
     */
    private Handler handler = new Handler();
    private TextView selectTagInfo;
    private View tagContainer;
    private ContactCloudEditTextImpl tagEditText;
    private CustomListTagView tagView;
    /**
     * Holds the filtered tags from the most recent tag selector result; updateTags clears and
     * refills it, then passes it to tagView.
     */
    private List<String> tagList = new ArrayList<String>();
    /**
     * fid is sent with the topic, with "0" when it is empty; fname only fills the circle label,
     * and an empty fname hides the circle row instead.
     */
    private String fid, fname;

    /**
     * Passed to the local image picker as the most images it may return.
     */
    public static final int MAX_IMG_COUNT = 9;

    /**
     * Records the last share target tapped: 1, 2 or 3 from shareToQqzone, shareToWx or
     * shareToSina. It stays -1 if none is tapped, and sendTopic copies it into the bean unchanged.
     */
    private int asyncType = -1;
    private View circleContainer;
    private TextView circleNameText;

    private boolean syncEnabled = true;
    /**
     * Read from the "senttopicfrom" extra with a default of 0. sendTopic uses 0 and 1 to pick
     * which registry actions receive the new topic.
     */
    private int fromType ;
    @Override
    public int getLayoutId() {
        return R.layout.activity_edit_topic;
    }

    @Override
    public void initListeners() {
        // Every field used here is assigned in initViews, and faceView must be set before its face
        // listener is attached.
        super.initListeners();
        faceContainer.setOnClickListener(this);
        keyboardContainer.setOnClickListener(this);
        rightTitle.setOnClickListener(this);
        leftTitle.setOnClickListener(this);
        contentEdit.setOnClickListener(this);
        contentEdit.setOnEditorActionListener(this);
        contentEdit.addTextChangedListener(this);
        imgView.setOnClickListener(this);
        // Each face tapped in the face panel is inserted into contentEdit at the cursor position.
        faceView.setOnFaceClickListener(new FacePageAdapter.OnFaceClickListener() {
            @Override
            public void onClickFace(String faceStr) {
                insertFace(faceStr);
            }
        });
        // The callback is this activity, whose onCreateActionMode returns false, so the text
        // selection action mode never starts in contentEdit.
        contentEdit.setCustomSelectionActionModeCallback(this);
        qqzoneContainer.setOnClickListener(this);
        wxContainer.setOnClickListener(this);
        sinaContainer.setOnClickListener(this);
        tagContainer.setOnClickListener(this);
        tagEditText.setOnClickListener(this);
        sendButton.setOnClickListener(this);
    }

    @Override
    public void initViews() {
        super.initViews();
        // The lookups below fill the fields that initListeners, initData and the click handlers
        // use.
        setTintEnabled(false);
        resizeLayout = (ResizeLayout) findViewById(R.id.sent_topic_content_all_container);
        keyboardContainer = findViewById(R.id.show_soft_keyboard);
        faceContainer = findViewById(R.id.send_face_container);

        rightTitle = (TextView) findViewById(R.id.nav_center_right_title);
        leftTitle = (TextView) findViewById(R.id.nav_center_left_title);

        countText = (TextView) findViewById(R.id.sent_topic_content_count);
        faceView = (FaceElement) findViewById(R.id.send_topic_show_face_view);
        functionContainer = findViewById(R.id.send_topic_function_container);
        contentEdit = (EditText) findViewById(R.id.sent_topic_content);
        imgView = (ImageView) findViewById(R.id.sent_topic_img);
        allContainer = findViewById(R.id.senttopic_all_container);
        bottomContainer = findViewById(R.id.bottom_all_container);
        tagShareContainer = findViewById(R.id.tag_share_container);
        sendButton = (Button) findViewById(R.id.sent_topic_btn);
        imgInfoText = (TextView) findViewById(R.id.label_item_name);
        sendButton.setText(getStringRes(R.string.string_edit_public_btn));
        rightTitle.setText(getStringRes(R.string.string_edit_topic_finish_nav));
        leftTitle.setText(getStringRes(R.string.string_edit_topic_cancel_nav));
        qqzoneContainer = findViewById(R.id.share_to_qqzone_container);
        wxContainer = findViewById(R.id.share_to_wx_container);
        sinaContainer = findViewById(R.id.share_to_sina_container);

        qqzoneIcon = (ImageView) findViewById(R.id.share_to_qqzone);
        wxIcon = (ImageView) findViewById(R.id.share_to_wx);
        sinaIcon = (ImageView) findViewById(R.id.share_to_sina);

        qqzoneTitle = (TextView) findViewById(R.id.share_to_qqzone_title);
        wxShareTitle = (TextView) findViewById(R.id.share_to_wx_title);
        sinaShareTitle = (TextView) findViewById(R.id.share_to_sina_title);

        selectTagInfo = (TextView) findViewById(R.id.select_tag_info);
        tagContainer = findViewById(R.id.sent_topic_tag_container);

        tagEditText = (ContactCloudEditTextImpl) findViewById(R.id.tag_content);

        // Without a key listener and with the cursor hidden, the tag field cannot be typed into;
        // it only takes clicks, which onClick does not handle by its id.
        tagEditText.setKeyListener(null);
        tagEditText.setCursorVisible(false);
        tagView = (CustomListTagView) findViewById(R.id.custom_tag_content);

        circleContainer = findViewById(R.id.topic_circle_container);
        circleNameText = (TextView) findViewById(R.id.topic_circle_name);
        // Sets the starting state: the tag list and its hint are visible, and all three share
        // icons show their unselected drawables.
        showTagPanel();
        resetShareIcons();
    }

    @Override
    public void loadData() {

    }

    @Override
    public void initData() {
        // imgPaths must exist before readIntentData adds the intent images to it, and
        // refreshImages then shows the first of them.
        dialogManager = new DialogManager(this);
        // With IME_ACTION_DONE, the keyboard's action key reaches onEditorAction, which opens the
        // preview.
        contentEdit.setImeOptions(EditorInfo.IME_ACTION_DONE);
        imgPaths = new ArrayList<String>();
        syncEnabled = LoginManager.getInstance().isLoggedIn();
        readIntentData();
        refreshImages();
    }

    // 只显示第一张并告知还有几张
    private void refreshImages() {
        // An empty list leaves the image view and its label as they were. Otherwise the first path
        // is loaded into a square bounded by the dimension, and the label gets the total count, so
        // five paths show the first image with 5 in the label.
        if (imgPaths.size() > 0) {
            int wh = (int) getResources().getDimension(
                    R.dimen.dimen_sent_topic_src_img_wh);
            imgView.setMaxWidth(wh);
            imgView.setMaxHeight(wh);
            // The loader is asked for three threads and LIFO order, so the newest display request
            // is served first.
            LocalImageLoader.getInstance(3, LocalImageLoader.TaskOrder.LIFO).display(
                    imgPaths.get(0), imgView);
            imgInfoText.setText(getResources().getString(
                    R.string.string_edit_enter_img_info_updata,
                    "" + imgPaths.size()));
        }

    }
    @SuppressWarnings("unchecked")
    private void readIntentData() {
        ArrayList<String> imgSrc = (ArrayList<String>) getIntent()
                .getSerializableExtra(IMGS_EXTRA);
        // A missing extra gives fromType 0, the same value as the first branch in sendTopic.
        fromType = getIntent().getIntExtra("senttopicfrom",0);
        String flag = getIntent().getStringExtra("senttopictag");
        fid = getIntent().getStringExtra("senttopicfid");
        fname = getIntent().getStringExtra("senttopicfname");
        // Every path from the extra is added after the list created in initData.
        imgPaths.addAll(imgSrc);
        // A non-empty "senttopictag" extra becomes the only starting tag; otherwise the tag view
        // is given null.
        if (!TextUtils.isEmpty(flag)) {
            List<String> tagList = new ArrayList<String>();
            tagList.add(flag);
            tagView.setTagDatas(tagList);
        } else {
            tagView.setTagDatas(null);
        }
        if (!TextUtils.isEmpty(fname)) {
            circleNameText.setText(getResources().getString(
                    R.string.string_circle_str, fname));
        } else {
            circleContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Inserts a face code at the cursor and re-renders the text so face codes show as images.
     */
    final void insertFace(String faceStr) {

        int index = contentEdit.getSelectionStart();
        String temp = contentEdit.getText().toString();
        // When the field is empty, the face is appended directly, using the value that
        // FaceImgLibrary maps to this face string.
        if (TextUtils.isEmpty(temp)) {
            contentEdit.append(ImgOperateController
                    .getInstance(getContext())
                    .faceToEdit(
                            faceStr,
                            (Integer) FaceImgLibrary.getInstance().getAllFacesByMap()
                                    .get(faceStr)));
        } else {
            // The text is split at the selection start and rebuilt as prefix + face + suffix. For
            // "abcd" with the cursor at 2 and a 3-character face string, the new text is "ab" +
            // face + "cd".
            CharSequence prefix = temp.subSequence(0, index);
            String pre = "";
            if (null != prefix) {
                pre = prefix.toString();
            }
            CharSequence postfix = temp.subSequence(index, temp.length());
            String pos = "";
            if (null != postfix) {
                pos = postfix.toString();
            }
            String finSring = pre + faceStr + pos;

            // The whole rebuilt string is passed through operateContainesImgMeg, which re-renders
            // every face code and not only the new one.
            contentEdit.setText(ImgOperateController.getInstance(this)
                    .operateContainesImgMeg(finSring));
            // The cursor goes right after the inserted face: in the example above, at 2 + 3 = 5.
            contentEdit.setSelection((pre + faceStr).length());
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag = false;
        // Back is consumed here, returning true, so the activity does not close directly; the exit
        // dialog decides whether to finish.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            showExitDialog();
            flag = true;
        } else {
            flag = super.onKeyDown(keyCode, event);
        }
        return flag;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.sent_topic_img:
                // The keyboard is hidden before the picker opens. The current imgPaths and the
                // limit of 9 go with the request, and the result comes back in onActivityResult.
                DeviceUtil.hideIme(EditTopicActivity.this, contentEdit);
                ActivityUtils.startLocalImgActivityForResult(
                        EditTopicActivity.this, imgPaths, MAX_IMG_COUNT);
                break;

            case R.id.sent_topic_content:
                EventTracker.getInstance().trackReleaseContentsClick(this);
                showKeyboard();
                break;
            case R.id.sent_topic_tag_container:
                EventTracker.getInstance().trackReleaseContentsTagsClick(this);
                // The current tags are handed to the selector, which returns its choice to
                // onActivityResult.
                ActivityUtils.startTagSelectActivityForResult(this,
                        tagView.getAllTags());
                break;
            case R.id.share_to_qqzone_container:
                shareToQqzone();
                break;
            case R.id.share_to_wx_container:
                shareToWx();
                break;
            case R.id.share_to_sina_container:
                shareToSina();
                break;
            case R.id.show_soft_keyboard:
                showKeyboard();
                break;
            case R.id.send_face_container:
                showFacePanel();
                break;
            case R.id.sent_topic_btn:
                sendTopic();
                break;

            case R.id.nav_center_left_title:
                showExitDialog();
                break;
            case R.id.nav_center_right_title:
                // The right title ("finish") switches to preview mode; the topic is only sent from
                // the send button or the exit dialog.
                showPreviewMode();
                break;
            default:
                break;

        }

    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The branch is picked by result code, not request code. The image picker must answer with
        // RESULT_IMGS_CODE and the tag selector with RESULT_SELECT_TAGS for their data to be read.
        switch (resultCode) {
        case ImageListActivity.RESULT_IMGS_CODE:
            if (null != data) {
                ArrayList<String> dataList = (ArrayList<String>) data
                        .getSerializableExtra("imgselects");
                // An empty selection is ignored, keeping the images already shown; any other
                // selection fully replaces imgPaths before refreshing.
                if (dataList.size() > 0) {
                    imgPaths.clear();
                    imgPaths.addAll(dataList);
                    refreshImages();
                }
            }
            break;
        case TagSelectActivity_2.RESULT_SELECT_TAGS:
            if (null != data) {
                ArrayList<String> tmpList = (ArrayList<String>) data
                        .getSerializableExtra("selectdatatags");

                // Tags are re-filtered and capped in updateTags rather than taken as returned.
                updateTags(tmpList);
            }
            break;
        default:
            break;
        }
    }

    /**
     * Keeps the non-empty strings among the first five entries. ["a","","b","c","d","e"] gives a,
     * b, c, d: "e" sits at index 5 and is cut off, while the empty entry is skipped without
     * freeing a slot.
     */
    private void updateTags(ArrayList<String> tmpList) {
        tagList.clear();
        for (int i = 0; i < tmpList.size(); i++) {
            if (i < 5) {
                if (!TextUtils.isEmpty(tmpList.get(i))) {
                    tagList.add(tmpList.get(i));
                }
            } else {
                break;
            }
        }

        tagView.setTagDatas(tagList);
        // The success event is tracked only when the tag view ends up holding at least one tag
        // after the update.
        if (tagView.getAllTags().size() > 0) {
            EventTracker.getInstance().trackReleaseContentsTagsSuccessClick(this);
            showTagViews();
        } else {
            showTagPanel();
        }
    }

    private void showTagViews() {
        tagView.setVisibility(View.VISIBLE);
        selectTagInfo.setVisibility(View.VISIBLE);
    }

    private void showTagPanel() {
        tagView.setVisibility(View.VISIBLE);
        selectTagInfo.setVisibility(View.VISIBLE);

    }

    /**
     * The three labels fill a bottom dialog whose button taps come back through onClick(View,
     * Object...) on this activity.
     */
    private void showExitDialog() {
        EventTracker.getInstance().trackReleaseContentsCancelClick(this);
        dialogManager.showDialog(
                DialogType.BOTTOMCOMMON,
                this,
                new String[] { getStringRes(R.string.string_edit_topic_delete_yes),
                        getStringRes(R.string.string_edit_topic_delete_no),
                        getStringRes(R.string.string_updata_info_sent_yes) });
    }

    private void shareToQqzone() {
        // The share targets are mutually exclusive: the reset returns all icons to unselected,
        // then only this one shows as selected and asyncType records it.
        resetShareIcons();
        qqzoneIcon.setImageResource(R.drawable.home_share_qqzone);
        asyncType = 1;
        EventTracker.getInstance().trackReleaseContentsShareClick(this, "qq空间");
    }

    private void shareToWx() {
        // As with the qqzone target, the reset leaves only this icon selected; asyncType becomes
        // 2.
        resetShareIcons();
        wxIcon.setImageResource(R.drawable.home_share_weixin);
        asyncType = 2;
        EventTracker.getInstance().trackReleaseContentsShareClick(this, "微信");
    }

    private void shareToSina() {
        // As with the qqzone target, the reset leaves only this icon selected; asyncType becomes
        // 3.
        resetShareIcons();
        sinaIcon.setImageResource(R.drawable.home_share_weibo);
        asyncType = 3;
        EventTracker.getInstance().trackReleaseContentsShareClick(this, "新浪微博");
    }

    private void resetShareIcons() {

        qqzoneIcon.setImageResource(R.drawable.post_icon_social_qqzone);
        wxIcon.setImageResource(R.drawable.post_icon_social_weixin);
        sinaIcon.setImageResource(R.drawable.post_icon_social_weibo);
    }

    private void showFacePanel() {
        // The face and keyboard buttons act as a pair of tabs: both are reset, then the chosen one
        // is highlighted.
        resetSelectionColors();
        faceContainer.setBackgroundColor(getResources().getColor(
                R.color.color_sent_topic_check));
        resizeLayout.setVisibleOperatView(false);
        DeviceUtil.hideIme(EditTopicActivity.this, contentEdit);
        // Hiding the keyboard is requested first, and the face panel runnable is posted 200 ms
        // later, so it runs after that request.
        handler.postDelayed(new TopicShowRunnable(EditTopicActivity.this), 200);
    }

    private void showKeyboard() {
        resetSelectionColors();
        keyboardContainer.setBackgroundColor(getResources().getColor(
                R.color.color_sent_topic_check));
        DeviceUtil.showIme(EditTopicActivity.this, contentEdit);
        // With the keyboard shown, the function container is hidden.
        functionContainer.setVisibility(View.GONE);
    }

    private void resetSelectionColors() {
        faceContainer.setBackgroundColor(getResources().getColor(
                R.color.color_sent_topic_normal_tral));
        keyboardContainer.setBackgroundColor(getResources().getColor(
                R.color.color_sent_topic_normal_tral));
    }

    private void showPreviewMode() {
        // Preview hides the keyboard and the editing bar, shows the tag and share section with the
        // send button, and leaves only the left cancel title in the navigation bar.
        DeviceUtil.hideIme(this, contentEdit);
        bottomContainer.setVisibility(View.GONE);
        tagShareContainer.setVisibility(View.VISIBLE);
        sendButton.setVisibility(View.VISIBLE);
        rightTitle.setVisibility(View.GONE);
        leftTitle.setVisibility(View.VISIBLE);
        allContainer.setBackgroundColor(getResources().getColor(
                R.color.color_app_bg));
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtils.i("test", "onResume");
        // Called on each return to the screen, including after the image and tag pickers close.
        resizeLayout.setShowIsVisible(false);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean flag = false;
        switch (actionId) {

            // Returning true consumes the done action, so the system does not also apply its
            // default handling.
            case EditorInfo.IME_ACTION_DONE:
                // 完成
                flag = true;
                showPreviewMode();
                break;
            default:
                break;
        }

        return flag;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
            int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The counter shows the current character count over 140: 12 characters give "12/140" and
        // an empty field gives "0/140". It does not block longer text.
        if (TextUtils.isEmpty(s)) {
            countText.setText("0/140");
        } else {
            countText.setText(s.length() + "/140");
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        // Returning false cancels the action mode, so no copy or paste bar appears for selections
        // in contentEdit.
        return false;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {

        return false;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {

        return false;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {

    }

    @Override
    public void onClick(View view, Object... params) {
        // Handles the exit dialog buttons: one sends the topic, one finishes the activity without
        // sending, and one only closes the dialog. Each branch dismisses the dialog first.
        switch (view.getId()) {
            case R.id.dialog_topic_reply:
                dialogManager.dismissDialog();
                sendTopic();
                break;
            case R.id.dialog_topic_copy:
                dialogManager.dismissDialog();
                EditTopicActivity.this.finish();
                break;
            case R.id.dialog_topic_cancel:
                dialogManager.dismissDialog();
                break;
        }
    }

    private void sendTopic() {
        // Nothing happens unless the login and online check passes. After that, at least one image
        // is required; with none, a toast is shown and the screen stays open.
        if (AttentionItemPresenter
                .checkLoginAndOnline(this)) {
            if (imgPaths.size() > 0) {
                SentTopicContentBean bean = new SentTopicContentBean();
                bean.setContent(contentEdit.getText().toString());
                // The paths are copied into an array in order, so the first image shown on screen
                // is the first one sent.
                String imgs[] = new String[imgPaths.size()];
                for (int i = 0; i < imgPaths.size(); i++) {
                    imgs[i] = imgPaths.get(i);
                }
                bean.setImgs(imgs);
                bean.setTags(tagView.getAllTags());
                bean.setAsyncType(asyncType);
                // An empty or missing fid is sent as "0".
                if (TextUtils.isEmpty(fid)) {
                    bean.setFid("0");
                } else {
                    bean.setFid(fid);
                }
                // fromType 0 stores the bean under the attention fragment's cache key and runs the
                // main screen's send action with it. fromType 1 runs the tag detail event twice,
                // first without parameters and then with the bean. Any other value notifies
                // neither.
                if (fromType == 0 ) {
                    //首页的方式
                    MemoryCacheManagers.getInstance().putCache(MemCacheType.HARDCACHE, AttentionFragement.CACHE_KEY, bean);
                    ParamActionRegistry.getInstance().runAction(MainActivity.SENT_TOPIC_ACTION,new Object[]{bean});
                }else if(fromType == 1){
                    ActionRegistry.getInstance().runAction(TagDetailActivity.topicSentEvent);
                    ParamActionRegistry.getInstance().runAction(TagDetailActivity.topicSentEvent,new Object[]{bean});
                }

                // The screen closes once the bean is dispatched, whatever the fromType.
                finish();
            } else {

                ToastUtils.showShortToast(this,
                        getStringRes(R.string.photo_no_img_new));
            }
        }
    }
}
