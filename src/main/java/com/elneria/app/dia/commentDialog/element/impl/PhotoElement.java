/*
 * RelativeLayout panel that shows picked photo paths in a Gallery through PhotoAdapter, with a
 * line of text giving how many are chosen and how many remain out of 10. Paths come in from
 * setPathsData, from the NativeCameraController callback, and from the NotifyObserver entry kept
 * under PHOLOACTION, which replaces the whole list. After each change, notifyBottomUpdate copies
 * the adapter's list into the public static fields and refreshes the text. A non-add item event
 * from the adapter deletes that position, and a Gallery click just past the last photo opens the
 * native folder screen. The observer is registered in setListener and again on attach, and removed
 * on detach.
 */
package com.elneria.app.dia.commentDialog.element.impl;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Gallery;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.elneria.app.R;
import com.elneria.app.dia.MActivityUtils;
import com.elneria.app.dia.commentDialog.NotifyObserver;
import com.elneria.app.dia.commentDialog.adapters.PhotoAdapter;
import com.elneria.app.dia.commentDialog.element.IViewOperate;
import com.elneria.app.dia.commentDialog.nativiepic.NativeCameraController;

import java.util.ArrayList;
import java.util.List;

import org.elrivex.mini.utils.DeviceUtil;

public class PhotoElement extends RelativeLayout implements IViewOperate
{
    private static final String PHOLOACTION = "pholoaction";
    private LayoutInflater mInflater;
    private Gallery mListView;
    Context mContext;
    PhotoAdapter mAdapter;
    private TextView mBottomContent;
    /**
     * Shared by every instance and overwritten by whichever instance updated last; only
     * notifyBottomUpdate writes them here.
     */
    public static int current_select_count;
    public static List<String> current_select_paths = new ArrayList<String>();
    NativeCameraController.OnCameraDataGetterListener mCameraGetterlistener;

    public PhotoElement(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        mInflater = LayoutInflater.from(context);
        this.mContext = context;
        initView();
        initData();
        setListener();
    }
    @Override
    public int getLayoutId()
    {
        return R.layout.zeze_fragement_photo;
    }
    @Override
    public void initView()
    {
        View view = mInflater.inflate(getLayoutId(), null);
        addView(view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        mListView = (Gallery) view.findViewById(R.id.dialog_photo_listview);
        // Shift the gallery left so its first item starts at the left edge
        ViewGroup.MarginLayoutParams margin = (ViewGroup.MarginLayoutParams) mListView.getLayoutParams();
        // The left margin is minus half the screen width minus 45dp. For example, on a 1080px-wide
        // screen where 45dp is 135px, the margin is -675px. mContext must be an Activity or the
        // cast throws.
        margin.setMargins(-DeviceUtil.getScreenWidthAndHeight((Activity) mContext)[0] / 2 - DeviceUtil.dip2px(mContext, 45), margin.topMargin,
                margin.rightMargin, margin.bottomMargin);
        mBottomContent = (TextView) view.findViewById(R.id.bottom_content);
    }

    @Override
    public void initData()
    {
        mAdapter = new PhotoAdapter(null, mContext, mListView);
        mListView.setAdapter(mAdapter);
        // Sets the counter text before any photo arrives, with 0 chosen.
        notifyBottomUpdate();
    }
    @Override
    public void loadData()
    {
    }

    public void setPathsData(List<String> paths)
    {
        // Refused only when the adapter already holds exactly 10 paths; otherwise addPhotos2
        // receives the whole list.
        if (paths != null && mAdapter.getPhotos().size() != 10)
        {
            mAdapter.addPhotos2(paths);
            notifyBottomUpdate();
        }
    }

    public void setPathsData(String path)
    {
        // Uses the same exactly-10 check as the list overload.
        if (path != null && mAdapter.getPhotos().size() != 10)
        {
            mAdapter.addPhoto(path);
            mAdapter.notifyDataSetChanged();
            notifyBottomUpdate();
        }
    }


    final void notifyBottomUpdate()
    {
        current_select_count = mAdapter.getPhotos().size();
        current_select_paths.clear();
        current_select_paths.addAll(mAdapter.getPhotos());
        // The format gets the chosen count and the remainder, for example 3 chosen gives 3 and 7.
        mBottomContent.setText(mContext.getResources().getString(R.string.photo_select_has_lack, current_select_count, 10 - current_select_count));
    }
    @Override
    public void setListener()
    {
        registDataListener();
        mAdapter.setOnItemClickListener(new PhotoAdapter.OnItemClickListener()
        {

            @Override
            public void onItemClick(int position, boolean isAdd)
            {
                if (!isAdd)
                {
                    mAdapter.deletePhoto(position);
                    notifyBottomUpdate();
                }
            }
        });
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // The position just past the last photo is the add cell, so it starts the folder
                // picker; clicks on photos do nothing here.
                if (position == mAdapter.getPhotos().size())
                {
                    MActivityUtils.startNativeFolderActivity(mContext);
                }

            }

        });

        // mContext must be an Activity for the controller lookup.
        NativeCameraController.getController((Activity) mContext).setOnCameraDataGetterListener(
                new NativeCameraController.OnCameraDataGetterListener()
                {
                    @Override
                    public void onGetPhone(String path)
                    {
                        // The outer listener hears every camera path, including ones refused below
                        // because 10 are already chosen.
                        if (mCameraGetterlistener != null)
                        {
                            mCameraGetterlistener.onGetPhone(path);
                        }
                        if (mAdapter.getPhotos().size() == 10)
                        {
                            Toast.makeText(mContext, mContext.getResources().getString(R.string.photo_select_more_), Toast.LENGTH_SHORT).show();
                            return;
                        }
                        else
                        {
                            mAdapter.addPhoto(path);
                            mAdapter.notifyDataSetChanged();
                            notifyBottomUpdate();
                        }
                    }
                });

    }

    public void setOnCameraDataComeListener(NativeCameraController.OnCameraDataGetterListener mCameraGetterlistener)
    {
        this.mCameraGetterlistener = mCameraGetterlistener;
    }

    @Override
    protected void onAttachedToWindow()
    {
        super.onAttachedToWindow();

        // Registers the PHOLOACTION observer again after a previous detach removed it.
        registDataListener();
    }

    @Override
    protected void onDetachedFromWindow()
    {

        super.onDetachedFromWindow();

        // Removes whatever observer is held under PHOLOACTION, including one registered by another
        // instance using the same key.
        NotifyObserver.getInstance().unRegistObserver(PHOLOACTION);
    }

    private void registDataListener()
    {
        NotifyObserver.getInstance().registObserver(PHOLOACTION, new NotifyObserver.OnClickCancelOrFinishObserver()
        {
            @Override
            public void onFinish(List<String> result)
            {
                if (mAdapter != null)
                {
                    // The picker's result replaces the current list instead of adding to it.
                    mAdapter.addPhotos2(result);
                    notifyBottomUpdate();
                }
            }

            @Override
            public void onCancel()
            {

            }
        });
    }
}
