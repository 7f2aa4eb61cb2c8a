// Stand-in for TuSDK's TuCameraOption: the camera settings, and the camera fragment made from them.
package org.lasque.tusdk.impl.components.camera;

import java.util.ArrayList;
import java.util.List;

public class TuCameraOption {

    private Class<?> componentClazz = TuCameraFragment.class;
    private int rootViewLayoutId;
    private boolean saveToAlbum;
    private boolean enableFilters;
    private int groupFilterCellWidthDP;
    private int filterBarHeightDP;
    private int filterTableCellLayoutId;
    private List<String> filterGroup = new ArrayList<String>();
    private boolean autoSelectGroupDefaultFilter;
    private int ratioType;
    private boolean enableLongTouchCapture;

    public void setComponentClazz(Class<?> clazz) { componentClazz = clazz; }

    public void setRootViewLayoutId(int id) { rootViewLayoutId = id; }

    public void setSaveToAlbum(boolean save) { saveToAlbum = save; }

    public void setEnableFilters(boolean enable) { enableFilters = enable; }

    public void setGroupFilterCellWidthDP(int dp) { groupFilterCellWidthDP = dp; }

    public void setFilterBarHeightDP(int dp) { filterBarHeightDP = dp; }

    public void setFilterTableCellLayoutId(int id) { filterTableCellLayoutId = id; }

    public void setFilterGroup(List<String> filters) { filterGroup = new ArrayList<String>(filters); }

    public void setAutoSelectGroupDefaultFilter(boolean auto) { autoSelectGroupDefaultFilter = auto; }

    public void setRatioType(int type) { ratioType = type; }

    public void setEnableLongTouchCapture(boolean enable) { enableLongTouchCapture = enable; }

    /** A camera fragment of the component class (when that is a TuCameraFragment) with these settings. */
    public TuCameraFragment fragment() {
        TuCameraFragment fragment = null;
        if (componentClazz != null && TuCameraFragment.class.isAssignableFrom(componentClazz)) {
            try {
                fragment = (TuCameraFragment) componentClazz.newInstance();
            } catch (Exception ex) {
                fragment = null;
            }
        }
        // The settings set above are stored but never given to the fragment in this stub. TuSDK's
        // option applies them to the fragment it builds.
        if (fragment == null) fragment = new TuCameraFragment();
        return fragment;
    }
}
