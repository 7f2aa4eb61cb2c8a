/*
 * Backs a photo picker grid in which cell 0 is a camera entry and each later cell shows photoPaths
 * at its position minus one. The selection is kept in selectedPaths, an ordered list that the
 * listener classes change through addSelected and removeSelected. When two or more paths are
 * selected, the earliest one shows a first-mark icon in place of its checkbox. Those helpers
 * update cells already on screen by finding views in the GridView through tags built from a prefix
 * plus the path, and bindPhoto sets the same tags and visibility whenever a cell is bound.
 */
package com.elneria.app.presentation.view.adapters.image;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.elneria.app.R;
import com.elneria.app.library.utils.Device;
import com.elneria.app.library.utils.DeviceUtil;
import com.elneria.app.presentation.presenter.imageloader.LocalImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * <p/>
 * Title: 选择图片适配器，第一格为拍照入口
 */
public class PhotoGridAdapter extends BaseAdapter {

    /**
     * A prefix joined to the photo path forms a tag, so removeSelected and addSelected can find a
     * cell's first-mark view and checkbox with findViewWithTag.
     */
    private final String firstPathTagPrefix = "firstpath";
    private final String firstPathCheckTagPrefix = "firstpath_check";

    Context context;
    List<String> photoPaths;

    protected LayoutInflater inflater;

    private Point placeholderSize = new Point(0, 0);
    OnSelectionChangedListener selectionListener;
    /**
     * Order matters: index 0 is the earliest selected photo, and it gets the first mark.
     */
    List<String> selectedPaths = new ArrayList<String>();
    /**
     * PhotoCheckListener enforces this limit by rolling back any check that makes the selection
     * reach maxSelectCount + 1.
     */
    int maxSelectCount = 10;

    private GridView gridView;

    /**
     * Called through PhotoItemClickForwarder when the camera cell at position 0 is tapped.
     */
    View.OnClickListener addClickListener;

    public interface OnSelectionChangedListener {
        void onSelectionCountChanged(int count);
    }

    public PhotoGridAdapter(Context context, List<String> photoPaths, GridView gridView) {
        if (photoPaths != null) {
            this.photoPaths = photoPaths;
        } else {
            this.photoPaths = new ArrayList<String>();
        }
        this.gridView = gridView;
        // Pauses ImageLoader work while the grid scrolls or flings. gridView must be non-null here
        // because it is used at once.
        this.gridView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), true, true));
        inflater = LayoutInflater.from(context);
        this.context = context;
    }

    @Override
    public int getCount() {
        // The extra cell is the camera entry, so an empty path list still gives a count of 1.
        return this.photoPaths.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        // Position 0 is the camera cell and has no path.
        return position == 0 ? null : this.photoPaths.get(position - 1);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PhotoViewHolder holder = null;

        // Position 0 always inflates a new view and ignores convertView; every other position
        // reuses the holder stored in the view's tag.
        if (convertView == null || position == 0) {
            convertView = inflater.inflate(R.layout.zeze_photo_gridview_item, null);

            holder = new PhotoViewHolder();
            holder.photoImage = (ImageView) convertView.findViewById(R.id.photo_img);
            holder.container = (RelativeLayout) convertView.findViewById(R.id.photo_cotainer);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.photo_checkbox);
            holder.firstMark = (ImageView) convertView.findViewById(R.id.photo_first);

            convertView.setTag(holder);
        } else {
            holder = (PhotoViewHolder) convertView.getTag();
            // Resets the image to the placeholder so a reused cell doesn't show its previous photo
            // while the new one loads.
            holder.photoImage.setImageResource(R.drawable.drawable_icon_bg_color);
        }

        if (position == 0) {
            holder.checkBox.setVisibility(View.GONE);
            try{
                holder.photoImage.setImageResource(R.drawable.post_takepictures);
            } catch(OutOfMemoryError e){
            }
            // A tap on the camera cell is passed on to addClickListener, if one is set.
            holder.container.setOnClickListener(new PhotoItemClickForwarder(this));
        } else {
            bindPhoto(position - 1, holder);
        }

        return convertView;
    }

    /**
     * Here position indexes photoPaths directly, because getView has already subtracted the camera
     * cell.
     */
    private void bindPhoto(final int position, PhotoViewHolder holder) {
        String path = photoPaths.get(position);

        holder.firstMark.setTag(firstPathTagPrefix + path);
        holder.checkBox.setTag(firstPathCheckTagPrefix + path);
        holder.checkBox.setVisibility(isFirstSelected(path) ? View.GONE : View.VISIBLE);
        // The listener is replaced before setChecked below, so restoring the checked state only
        // reaches this position's listener; when the state actually flips, that listener finds the
        // path already handled and just re-reports the count.
        holder.checkBox.setOnCheckedChangeListener(new PhotoCheckListener(this, position, holder));
        holder.container.setOnClickListener(new PhotoCellClickListener(this, holder));

        holder.checkBox.setChecked(selectedPaths.contains(photoPaths.get(position)));

        // The cell size is a third of the screen width minus 10dp; for example, if that 10dp
        // converts to 30px on a 1080px-wide screen, itemWidth is 350px. context must be an
        // Activity for this cast.
        int screenWidth = Device.getScreenWidthAndHeight((Activity) context)[0] - DeviceUtil.dip2px(context, 10);
        int itemWidth = screenWidth / 3;
        holder.photoImage.setMaxWidth(itemWidth);
        holder.photoImage.setMaxHeight(itemWidth);
        holder.photoImage.setTag(path);
        LocalImageLoader.getInstance(3, LocalImageLoader.TaskOrder.LIFO).display(path, holder.photoImage);

        if (selectedPaths.size() > 0 && selectedPaths.get(0).equals(path)) {

        }

        holder.firstMark.setVisibility(isFirstSelected(path) ? View.VISIBLE : View.GONE);
    }

    public void setMaxSelectCount(int maxSelectCount) {
        this.maxSelectCount = maxSelectCount;
    }

    /**
     * Removes the path and fixes the visible marks. The removed cell loses its first mark and
     * shows its checkbox again. Then the new head of the list gets the mark if two or more paths
     * remain, or shows its checkbox if only one remains. Cells that are off screen return null
     * from findViewWithTag and are skipped; bindPhoto sets them when they are drawn.
     */
    void removeSelected(String path) {
        if (selectedPaths.contains(path)) {
            View firstMarkView = gridView.findViewWithTag(firstPathTagPrefix + path);
            View checkView = gridView.findViewWithTag(firstPathCheckTagPrefix + path);
            if (firstMarkView != null) {
                firstMarkView.setVisibility(View.GONE);
            }
            if (checkView != null) {
                checkView.setVisibility(View.VISIBLE);
            }

            selectedPaths.remove(path);
            // For example, removing A from [A, B, C] leaves [B, C], so B gets the first mark;
            // removing A from [A, B] leaves [B], a lone selection, so B shows its checkbox again.
            if (selectedPaths.size() > 1) {
                firstMarkView = gridView.findViewWithTag(firstPathTagPrefix + selectedPaths.get(0));
                checkView = gridView.findViewWithTag(firstPathCheckTagPrefix + selectedPaths.get(0));
                if (firstMarkView != null) {
                    firstMarkView.setVisibility(View.VISIBLE);
                }
                if (checkView != null) {
                    checkView.setVisibility(View.GONE);
                }
            }
            if (selectedPaths.size() == 1) {
                firstMarkView = gridView.findViewWithTag(firstPathTagPrefix + selectedPaths.get(0));
                checkView = gridView.findViewWithTag(firstPathCheckTagPrefix + selectedPaths.get(0));
                if (firstMarkView != null) {
                    firstMarkView.setVisibility(View.GONE);
                }
                if (checkView != null) {
                    checkView.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Appends a path that is not already selected and gives selectedPaths[0] the first mark once
     * two or more are selected. The view update is skipped on the add that reaches maxSelectCount
     * + 1, which PhotoCheckListener then removes.
     */
    final void addSelected(String path) {
        if (!selectedPaths.contains(path)) {
            selectedPaths.add(path);
            if (selectedPaths.size() > 1 && getSelectedPaths().size() != maxSelectCount + 1) {
                View firstMarkView = gridView.findViewWithTag(firstPathTagPrefix + selectedPaths.get(0));
                View checkView = gridView.findViewWithTag(firstPathCheckTagPrefix + selectedPaths.get(0));
                if (firstMarkView != null) {
                    firstMarkView.setVisibility(View.VISIBLE);
                }
                if (checkView != null) {
                    checkView.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * A lone selection is never treated as first, so a single pick keeps its checkbox.
     */
    private boolean isFirstSelected(String path) {
        if (selectedPaths.size() > 1) {
            return selectedPaths.get(0).equals(path);
        }
        return false;
    }

    /**
     * Returns the live list rather than a copy, so a caller's changes alter the selection itself.
     */
    public List<String> getSelectedPaths() {
        return selectedPaths;
    }

    public List<String> getPhotoPaths() {
        return photoPaths;
    }

    /**
     * Adds each path in order through addSelected, skipping duplicates and accepting a null list.
     * It does not check maxSelectCount and does not notify the selection listener.
     */
    public void addAllSelected(List<String> listPath) {
        if (listPath != null) {
            for (String string : listPath) {
                addSelected(string);
            }
        }
    }

    public void setSelectionListener(OnSelectionChangedListener selectionListener) {
        this.selectionListener = selectionListener;
    }

    public void setAddClickListener(View.OnClickListener addClickListener) {
        this.addClickListener = addClickListener;
    }

    /**
     * Holds the views of one grid cell; they are looked up once per inflation and stored in the
     * cell's tag.
     */
    public class PhotoViewHolder {
        public ImageView photoImage;
        public CheckBox checkBox;
        public RelativeLayout container;
        public ImageView firstMark;
    }

}
