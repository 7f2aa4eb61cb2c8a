/*
 * Shows one folder's images in a grid for picking, starting from the selection held in
 * PhotoElement2's static fields. initData reads the path list and folder name from the intent
 * extras "data" and "name", builds NativePhotoAdapter with the earlier selection and shows the
 * current count. The adapter then reports count changes through SelectCountListener. The finish
 * button sends the adapter's selected items to NotifyObserver and cancel sends null; both close
 * the screen.
 */
package com.elneria.app;

import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elneria.app.dia.ABaseSwipeBackActivity;
import com.elneria.app.dia.commentDialog.NotifyObserver;
import com.elneria.app.dia.commentDialog.adapters.NativePhotoAdapter;
import com.elneria.app.dia.commentDialog.element.impl.PhotoElement2;

import java.util.List;

public class Zz_NativeImgShowActivity extends ABaseSwipeBackActivity implements View.OnClickListener {

    private LinearLayout navLeft;
    private TextView navTitle;
    private LinearLayout navCancel;
    private TextView photoCountView;

    private Button finishButton;
    private GridView photoGrid;
    private List<String> imagePaths;
    private NativePhotoAdapter photoAdapter;


    @Override
    public void initView() {
        navLeft = (LinearLayout) findViewById(R.id.zz_nav_left);
        navTitle = (TextView) findViewById(R.id.zz_nav_title);
        navCancel = (LinearLayout) findViewById(R.id.zz_naw_cancel);
        photoGrid = (GridView) findViewById(R.id.dialog_face_gridview);

        photoCountView = (TextView) findViewById(R.id.photo_count);
        finishButton = (Button) findViewById(R.id.photo_finish_btn);
    }

    @Override
    public void initData() {
        imagePaths = getIntent().getStringArrayListExtra("data");
        String fName = getIntent().getStringExtra("name");

        navTitle.setText(fName);

        photoAdapter = new NativePhotoAdapter(this, imagePaths, photoGrid);
        // Preselects the paths in the static PhotoElement2.current_select_paths rather than
        // starting with nothing checked.
        photoAdapter.putHasSelect(PhotoElement2.current_select_paths);
        photoGrid.setAdapter(photoAdapter);

        updateSelectCount(PhotoElement2.current_select_count);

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

    @Override
    public void setListener() {
        navLeft.setOnClickListener(this);
        navCancel.setOnClickListener(this);

        finishButton.setOnClickListener(this);


        photoAdapter.setOnPhotoCheckCountListener(new SelectCountListener(this));
    }

    /**
     * Nothing to fetch here: the images arrive through the intent in initData.
     */
    @Override
    public void loadData() {

    }

    /**
     * Zero shows the no-image text and disables the finish button. Otherwise the string gets the
     * count as text, a fixed "10" and the remainder 10 - count; with 3 selected that is "3", "10"
     * and 7, and finish is enabled.
     */
    final void updateSelectCount(int hasSelectCount) {
        if (hasSelectCount == 0) {
            photoCountView.setText(getResources().getString(R.string.photo_no_img_new));
            finishButton.setEnabled(false);
        } else {
            photoCountView.setText(getResources().getString(R.string.photo_select_img_new, hasSelectCount + "",
                    "10", 10 - hasSelectCount));

            finishButton.setEnabled(true);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.zeze_activity_photo_list;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.zz_nav_left:
                finish();
                break;
            case R.id.photo_finish_btn:
                NotifyObserver.getInstance().notifyAllObserver(photoAdapter.getSelectItems());
                // setAnimEnable(false) runs before finish so that it applies to this close.
                setAnimEnable(false);
                finish();
                break;

            case R.id.zz_naw_cancel:
                // Cancel notifies with null instead of a selection list.
                NotifyObserver.getInstance().notifyAllObserver(null);
                finish();
                break;
            default:

                break;
        }
    }
}
