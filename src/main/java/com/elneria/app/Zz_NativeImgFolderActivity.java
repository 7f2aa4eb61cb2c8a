/*
 * Shows folders of images as a list and opens the tapped folder. loadImageFolders checks that
 * external storage is mounted, shows a progress dialog and starts ImageScanRunnable on a new
 * thread. The shared fields are folderPaths, which maps a folder name to its image paths, and
 * imageBeans, the rows that createImageBeans builds from that map. A tap looks up the tapped
 * bean's folder in folderPaths and passes its paths and name to
 * MActivityUtils.startNativeImgActivity. An observer is registered under FOLDER_ACTION_KEY in
 * setListener and removed again in onDestroy.
 */
package com.elneria.app;

import android.app.ProgressDialog;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.elneria.app.dia.ABaseSwipeBackActivity;
import com.elneria.app.dia.MActivityUtils;
import com.elneria.app.dia.commentDialog.NotifyObserver;
import com.elneria.app.dia.commentDialog.adapters.ImageBean;
import com.elneria.app.dia.commentDialog.adapters.NativieFolderAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Zz_NativeImgFolderActivity extends ABaseSwipeBackActivity implements View.OnClickListener,AdapterView.OnItemClickListener {

    private LinearLayout navLeft;
    private TextView navTitle;
    private LinearLayout navCancel;
    ListView photoListView;
    NativieFolderAdapter folderAdapter;
    TextView noPhotoView;
    ProgressDialog progressDialog;
    /**
     * Rows in list order; onItemClick indexes this list by the tapped position, so it has to stay
     * in the same order as the rows shown.
     */
    List<ImageBean> imageBeans = new ArrayList<ImageBean>();
    /**
     * Folder name to that folder's image paths; onItemClick reads it by the name stored in the
     * tapped bean.
     */
    HashMap<String, List<String>> folderPaths = new HashMap<String, List<String>>();
    private static final int UNUSED_FLAG = 1;
    private static final String FOLDER_ACTION_KEY = "folderaction";
    @Override
    public void initView() {
        navLeft = (LinearLayout) findViewById(R.id.zz_nav_left);
        navTitle = (TextView) findViewById(R.id.zz_nav_title);
        navCancel = (LinearLayout) findViewById(R.id.zz_naw_cancel);

        photoListView =   (ListView) findViewById(R.id.dialog_photo_listview);
        noPhotoView=   (TextView) findViewById(R.id.no_photo);
    }

    @Override
    protected void onResume() {
        super.onResume();
        com.h.a.a.d_2.b().b(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        com.h.a.a.d_2.b().a(this);
    }

    Handler handler = new ImageFolderHandler(this);

    /**
     * Builds one ImageBean per map entry, holding the folder name, the number of paths and the
     * first path as the cover, in HashMap iteration order rather than sorted. Every list must hold
     * at least one path, since paths.get(0) throws on an empty list. For example {Camera=[a.jpg,
     * b.jpg]} yields a single bean named Camera with count 2 and top path a.jpg. An empty map
     * gives a new empty list, so the result is never null.
     */
    final List<ImageBean> createImageBeans(HashMap<String, List<String>> folderPaths) {
        List<ImageBean> imageBeans = null;
        final int size = folderPaths.size();

        if (size != 0) {
            imageBeans = new ArrayList<ImageBean>();
            ImageBean imageBean;
            String floadenName;
            List<String> paths;
            for (Map.Entry<String, List<String>> entry : folderPaths.entrySet()) {
                imageBean = new ImageBean();

                floadenName = entry.getKey();
                paths = entry.getValue();

                imageBean.setFolderName(floadenName);
                imageBean.setImageCounts(paths.size());
                imageBean.setTopImagePath(paths.get(0));

                imageBeans.add(imageBean);
            }

        } else {
            /*
             * 个数为0，返回空链表
             */
            imageBeans = new ArrayList<ImageBean>();
        }

        return imageBeans;
    }

    @Override
    public void initData() {
        // The cancel action is hidden on this screen; only the back button at zz_nav_left gets a
        // click listener.
        navCancel.setVisibility(View.GONE);
        navTitle.setText(getResources().getString(R.string.photo_));
    }

    @Override
    public void setListener() {
        navLeft.setOnClickListener(this);
        photoListView.setOnItemClickListener(this);
        NotifyObserver.getInstance().registObserver(FOLDER_ACTION_KEY, new FolderActionObserver(this));
    }

    @Override
    protected void onDestroy() {
        // Removes the key that setListener registered, so each registration is paired with one
        // removal.
        NotifyObserver.getInstance().unRegistObserver(FOLDER_ACTION_KEY);
        super.onDestroy();
    }

    @Override
    public void loadData() {
        loadImageFolders();
    }

    /**
     * 加载手机上的所有文件夹
     */
    private void loadImageFolders() {
        // Without mounted external storage only a toast is shown; no dialog is opened and no
        // thread is started.
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
            Toast.makeText(this, "暂无外部存储", Toast.LENGTH_SHORT).show();
            return;
        }
        // The dialog is kept in a field, outliving this method, while the scan runs on a separate
        // thread instead of the UI thread.
        progressDialog =ProgressDialog.show(this, null, "正在加载...");
        new Thread(new ImageScanRunnable(this)).start();
    }

    @Override
    public int getLayoutId() {
        return R.layout.zeze_activity_folder_list;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The bean at the tapped position supplies the folder name, which keys both the path list
        // and the title passed on; the stored list must be an ArrayList or the cast throws.
        MActivityUtils.startNativeImgActivity(this,
                (ArrayList<String>)folderPaths.get(imageBeans.get(position).getFolderName()),
                imageBeans.get(position).getFolderName());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.zz_nav_left:
                finish();
                break;
        }
    }
}
