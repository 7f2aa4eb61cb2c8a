/*
 * Shows a grid of local images to pick from, sends the chosen paths back to the caller, and passes
 * camera shots through an image editor. initData reads the earlier selection and the limit from
 * the intent extras. loadData starts a background scan only when external storage is mounted, and
 * setupAdapter seeds the grid adapter with that selection and limit. Camera paths are kept in the
 * shared GlobalState.paths list and copied into a comma-joined preference string. onActivityResult
 * rebuilds the list from that string and sends its newest path to the editor. The finish button,
 * restoreLastImage and finish all return results under RESULT_IMGS_CODE.
 */
package com.elneria.app.presentation.view.activitys.publictopic;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.elneria.app.R;
import com.elneria.app.library.utils.PreferencesUtils;
import com.elneria.app.library.utils.ToastUtils;
import com.elneria.app.module.support.tutu.TuTuResultCallBack;
import com.elneria.app.module.support.tutu.TuTuSDkManager;
import com.elneria.app.presentation.presenter.analytics.EventTracker;
import com.elneria.app.presentation.presenter.imageloader.SystemCameraHelper;
import com.elneria.app.presentation.presenter.imageloader.FileInfo;
import com.elneria.app.presentation.presenter.imageloader.GlobalState;
import com.elneria.app.presentation.presenter.img.ImageRecycler;
import com.elneria.app.presentation.view.activitys.BaseNavigationActivity;
import com.elneria.app.presentation.view.adapters.image.PhotoGridAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ImageListActivity extends BaseNavigationActivity implements TuTuResultCallBack, SystemCameraHelper.UriCallback {

    public static final String HAS_CHECKED_IMGS_KEY = "hascheckimgs";
    public static final String SELECTED_IMGS_KEY = "imgselects";
    public static final String MAX_COUNT_KEY = "maxcount";
    public static final String IMG_KEY_DATA = "img_key_data";
    /**
     * setResult receives this value as the result code instead of RESULT_OK, so callers must
     * compare against 17.
     */
    public static final int RESULT_IMGS_CODE = 17;
    private static final int REQUEST_CODE = 1;
    private GridView imageGrid;
    // 全部图片的key值常量
    private final String allImgsKey = "allImgs";
    private TextView countText;
    private Button finishButton;
    private PhotoGridAdapter adapter;
    private int maxCount;
    private ArrayList<String> checkedImgs;
    List<FileInfo> items = new ArrayList<FileInfo>();
    // 存储扫描的图片路径
    HashMap<String, List<String>> imgMap = new HashMap<String, List<String>>();
    Handler handler = new ImageHandler(this);
    private TuTuSDkManager tuTuManager;
    /**
     * Both onActivityResult and openEditor pass this callback to openImgEdit.
     */
    TuTuResultCallBack<String> editCallback = new ImageUploadCallback(this);

    /**
     * 编辑图片回调
     */
    @Override
    public void onResultCallback(Object result) {
        // The cast throws ClassCastException for a non-String result; a null result reaches
        // openEditor, which ignores it.
        openEditor((String) result);
    }

    /**
     * Needs initData to have run first: it reads the list stored under allImgsKey and checkedImgs,
     * marks that earlier selection as selected, and caps new picks at maxCount.
     */
    final void setupAdapter() {
        adapter = new PhotoGridAdapter(this, imgMap.get(allImgsKey), imageGrid);
        adapter.setAddClickListener(this);
        adapter.setSelectionListener(new ImageListItemListener(this));
        adapter.addAllSelected(checkedImgs);
        adapter.setMaxSelectCount(maxCount);
        imageGrid.setAdapter(adapter);
    }

    @Override
    public void initViews() {
        super.initViews();
        imageGrid = (GridView) findViewById(R.id.dialog_face_gridview);
        countText = (TextView) findViewById(R.id.photo_count);
        finishButton = (Button) findViewById(R.id.photo_finish_btn);
        finishButton.setText(getStringRes(R.string.string_bottom_next));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_local_image;
    }

    // 初始化
    @Override
    public void initData() {
        Bundle data = getIntent().getExtras();
        // If the extra is absent, checkedImgs is null here and is replaced with an empty list just
        // below.
        checkedImgs = (ArrayList<String>) data.getSerializable(HAS_CHECKED_IMGS_KEY);

        if (checkedImgs == null) {
            checkedImgs = new ArrayList<String>();
        }

        // An absent extra gives 0, and then the camera branch of onClick always reports the limit
        // as reached, because any selection size is at least 0.
        maxCount = data.getInt(MAX_COUNT_KEY);
        updateCount(checkedImgs.size());
        // Empties the static list so paths left over from an earlier screen are not mixed into
        // this one.
        GlobalState.paths.clear();
        imgMap.put(allImgsKey, new ArrayList<String>());
        TuTuSDkManager.initFilterManager();
        tuTuManager = new TuTuSDkManager(this);
    }

    /**
     * With count 2 and maxCount 9, the string gets "2", "9" and 7 remaining; a count of 0 shows
     * the empty text and disables the finish button.
     */
    void updateCount(int count) {
        if (count == 0) {
            countText.setText(getResources().getString(R.string.photo_no_img_new));
            finishButton.setEnabled(false);
        } else {
            countText.setText(getResources().getString(R.string.photo_select_img_new, "" + count, "" + maxCount, maxCount - count));
            finishButton.setEnabled(true);
        }
    }

    @Override
    public void loadData() {
        scanImages();
    }

    /**
     * 扫描本地全部的图片
     */
    private void scanImages() {
        // 判断是否有SD卡
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            new Thread(new ImageScanTask(this)).start();
        } else {
            Toast.makeText(this, "暂无外部存储", Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
        case R.id.photo_finish_btn:
            EventTracker.getInstance().trackReleaseImageNextClick(ImageListActivity.this, true);
            if (adapter != null) {
                // The cast needs getSelectedPaths to return an ArrayList at runtime.
                finishWithResult((ArrayList<String>) adapter.getSelectedPaths());
            } else {
                finish();
            }
            break;

        case R.id.photo_cotainer:
            EventTracker.getInstance().trackReleaseImageCameraClick(this);
            GlobalState.paths.clear();
            // Once the selection has reached maxCount the camera is blocked; otherwise the current
            // selection is copied into GlobalState.paths so the captured path is appended after
            // it.
            if (adapter.getSelectedPaths().size() >= maxCount) {
                ToastUtils.showShortToast(this, "图片张数达到最大数");
            } else {
                GlobalState.paths.addAll(adapter.getSelectedPaths());
                launchPicker();
            }
            break;
        }
    }

    private void launchPicker() {
        SystemCameraHelper.getInstance((Activity) getContext()).capturePhoto(this);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onUriCaptured(Uri uri) {

        if (uri != null) {
            addImageUri(uri);
        }
    }

    private void addImageUri(Uri uri) {
        // Example: with paths [a.jpg] and a capture of b.jpg, the preference becomes
        // "a.jpg,b.jpg".
        GlobalState.paths.add(SystemCameraHelper.getPathFromUri(this, uri));
        // 持久化图片
        PreferencesUtils.savePrefString(this, IMG_KEY_DATA, joinPaths(GlobalState.paths));
    }

    /**
     * 图片路径列表使用,号连接
     */
    String joinPaths(List<String> paths) {
        // Example: ["a","b"] gives "a,b" after the trailing comma is deleted; null or empty gives
        // "". Paths must not contain commas, because splitPaths would cut them apart.
        String pathsStr = "";
        if (paths != null && paths.size() > 0) {
            StringBuffer buffer = new StringBuffer();
            for (int i = 0; i < paths.size(); i++) {
                buffer.append(paths.get(i) + ",");
            }
            buffer.deleteCharAt(buffer.length() - 1);
            pathsStr = buffer.toString();
        }
        return pathsStr;
    }

    /**
     * 再获取持久化图片的时候，图片是按照, 存的。所以需要自己分割
     */
    private List<String> splitPaths(String pathsStr) {
        // Null or empty input gives an empty list; "a,b" gives [a, b]. String.split drops trailing
        // empty pieces.
        List<String> paths = new ArrayList<String>();
        if (!TextUtils.isEmpty(pathsStr)) {
            String[] path = pathsStr.split(",");
            for (int i = 0; path != null && i < path.length; i++) {
                paths.add(path[i]);
            }
        }
        return paths;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On any result other than OK, both the preference and GlobalState.paths stay as they
        // were.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        GlobalState.paths.clear();
        // The list is rebuilt from the saved string instead of being used as it was left in
        // memory.
        GlobalState.paths.addAll(splitPaths(PreferencesUtils.loadPrefString(this, IMG_KEY_DATA)));
        // 拍照
        String path = GlobalState.paths.get(GlobalState.paths.size() - 1);

        if (!TextUtils.isEmpty(path)) {
            // The newest path is removed and the shorter list saved again before the editor opens.
            // Example: "a,b,c" sends c to the editor and leaves "a,b" stored.
            GlobalState.paths.remove(GlobalState.paths.size() - 1);
            PreferencesUtils.savePrefString(this, IMG_KEY_DATA, joinPaths(GlobalState.paths));
            tuTuManager.openImgEdit(path, editCallback);
        }
    }

    /**
     * 重新读取持久化的图片，最近一张存在时返回结果
     */
    final void restoreLastImage() {
        // If the newest file exists, it is passed to the media scanner and every path is returned.
        // Otherwise only the in-memory entry is dropped, and the saved string keeps it.
        GlobalState.paths.clear();
        GlobalState.paths.addAll(splitPaths(PreferencesUtils.loadPrefString(this, IMG_KEY_DATA)));

        if (GlobalState.paths.size() == 0) {
            return;
        } else {
            // 选中最近的一替图片
            File file = new File(GlobalState.paths.get(GlobalState.paths.size() - 1));
            if (file.exists()) {
                SystemCameraHelper.scanMediaFile(file, this);
                finishWithResult((ArrayList<String>) GlobalState.paths);
            } else {
                GlobalState.paths.remove(GlobalState.paths.size() - 1);
            }

        }
    }

    private void finishWithResult(ArrayList<String> paths) {
        // Emptying checkedImgs first stops the finish override from replacing this result with the
        // old selection.
        checkedImgs.clear();
        setResultIntent(paths);
        finish();
    }

    private void setResultIntent(ArrayList<String> paths) {
        Intent intent = new Intent();
        // A null list is sent as an empty list, so the key is always present.
        intent.putExtra(SELECTED_IMGS_KEY, paths == null ? new ArrayList<String>() : paths);
        setResult(RESULT_IMGS_CODE, intent);
    }

    @Override
    public void finish() {
        // 防止直接点击系统返回的情况
        if (checkedImgs.size() > 0) {
            // finishWithResult empties checkedImgs first, so this branch runs only when leaving
            // without a chosen result; it returns the selection the caller passed in.
            setResultIntent(checkedImgs);
        }
        super.finish();
    }

    @Override
    public void initListeners() {
        super.initListeners();
        finishButton.setOnClickListener(this);
        // Registers on the helper singleton so captured URIs reach onUriCaptured; onDestroy calls
        // release on the same singleton.
        SystemCameraHelper.getInstance(this).setUriCallback(this);
    }

    @Override
    public void onLeftImgClick(View v) {
        // 点击取消按钮
        EventTracker.getInstance().trackReleaseImageCancelClick(this);
        super.onLeftImgClick(v);
    }

    @Override
    protected void onDestroy() {
        SystemCameraHelper.getInstance(this).release();
        releaseImages();
        super.onDestroy();
    }

    /**
     * 清空可见的图片
     */
    private void releaseImages() {
        // Grid cells are found by their path tag. The adapter is null if setupAdapter never ran,
        // and then only the memory cache is cleared.
        List<String> paths = adapter != null ? adapter.getPhotoPaths() : null;
        if (paths != null && paths.size() > 0) {
            for (int i = 0; i < paths.size(); i++) {
                ImageRecycler.recycle(imageGrid.findViewWithTag(paths.get(i)));
            }
        }

        ImageLoader.getInstance().clearMemoryCache();
    }

    /**
     * 编辑(美颜)图片
     */
    public void openEditor(String path) {
        if (path != null) {
            tuTuManager.openImgEdit(path, editCallback);
        }
    }
}
