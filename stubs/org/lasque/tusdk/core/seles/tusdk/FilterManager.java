// Stand-in for TuSDK's FilterManager: the filter codes the app asks for are taken as they are.
package org.lasque.tusdk.core.seles.tusdk;

public class FilterManager {

    private static final FilterManager SHARED = new FilterManager();

    public interface FilterManagerDelegate {
        void onFilterManagerInited(FilterManager manager);
    }

    public static FilterManager shared() {
        return SHARED;
    }
}
