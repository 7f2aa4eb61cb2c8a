/*
 * Extends ListView so that paging and swipe menus share one list. The constructor builds the
 * footer and takes the list's own scroll listener; that listener runs the page check and then
 * passes each event on to the listener given through setOnScrollListener. setAdapter wraps the
 * caller's adapter in MenuAdapter only while a menu creator is set, and setMenuCreator reapplies
 * the last adapter, so either call may come first. Touch handling tracks the row under the finger
 * (touchRow) and the row left open (openRow). A horizontal move past the touch slop becomes a
 * swipe that offsets the row, and lifting the finger opens or closes it by how far it moved. While
 * a swipe runs, the pull view cannot refresh; when it ends, the pull view gets refreshEnabled
 * back.
 */
package com.elneria.app.library.widgets.SwipeMenu;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.WrapperListAdapter;

import com.elneria.app.R;
import com.elneria.app.library.widgets.phoenix.PullToRefreshView;

import java.util.ArrayList;
import java.util.List;

/**
 * ListView with a paging footer and, once a SwipeMenuCreator is set, rows that slide left to
 * reveal a menu.
 * <p>
 * Footer states (setFooterView): 0 loading more, 1 no more pages, 2 hidden, 3 failed, showing the
 * given text; a tap on it calls the given listener. Scrolling a shown footer into view calls the
 * refresh listener's onUpload, which sets the state and asks for the next page. It starts in
 * state 0, so a list whose first page is not the last asks for the next one at its end; screens
 * without paging set 2.
 */
public class SwipeMenuListView extends ListView {

    /**
     * Called from MenuAdapter.onItemClick with the position the row was last bound to in getView,
     * the row's menu and the index of the tapped item; a false result closes the row.
     */
    public interface OnMenuItemClickListener {
        /**
         * Returns true to keep the menu open after the click.
         */
        boolean onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    /**
     * onSwipeStart fires once a touch is judged horizontal. onSwipeEnd fires after the finger
     * lifts or the gesture is cancelled and the row has been set open or closed. Both get the
     * row's bound position.
     */
    public interface OnSwipeListener {
        void onSwipeStart(int position);

        void onSwipeEnd(int position);
    }

    /**
     * Told by endSwipe which way a swiped row ended, and by smoothCloseMenu when the open row
     * closes. A row closed while being rebound in getView, or after a menu click when it was not
     * openRow, reports nothing.
     */
    public interface OnMenuStateChangeListener {
        void onMenuOpen(int position);

        void onMenuClose(int position);
    }

    /**
     * Values for setFooterView; applyFooterState shows any other value the way it shows
     * FOOTER_HIDDEN.
     */
    public static final int FOOTER_LOADING = 0;
    public static final int FOOTER_NO_MORE = 1;
    public static final int FOOTER_HIDDEN = 2;
    public static final int FOOTER_ERROR = 3;

    /**
     * Distance in pixels that a move must exceed horizontally before isHorizontalSwipe accepts it.
     */
    private final int touchSlop;
    private SwipeMenuCreator menuCreator;
    /**
     * The adapter as the caller gave it, kept unwrapped so that setMenuCreator can pass it through
     * setAdapter again.
     */
    private ListAdapter userAdapter;
    private OnMenuItemClickListener menuItemClickListener;
    private OnSwipeListener swipeListener;
    private OnMenuStateChangeListener menuStateListener;
    /**
     * checkUpload calls its onUpload to ask for the next page.
     */
    private PullToRefreshView.OnRefreshListener refreshListener;
    private PullToRefreshView pullToRefreshView;
    /**
     * The caller's scroll listener. setOnScrollListener stores it here because the constructor has
     * already taken the list's own scroll listener.
     */
    private OnScrollListener userScrollListener;
    /**
     * Gates paging in checkUpload, and is the value handed back to the pull view when a swipe
     * ends.
     */
    private boolean refreshEnabled = true;

    private LinearLayout footerView;
    private ProgressBar footerProgress;
    private TextView footerText;
    private boolean footerAdded;
    /**
     * Replaced at once by the loading state that initFooter applies.
     */
    private int footerState = FOOTER_HIDDEN;
    /**
     * Set after onUpload so that further scroll events do not ask again; cleared by the loading
     * footer state and by each data change.
     */
    private boolean uploadRequested;
    /**
     * Views added through addHeaderView, so that removeHead can take them off again.
     */
    private final List<View> headers = new ArrayList<View>();

    /**
     * Row under the finger at the last down event, or null when no SwipeMenuLayout is at that
     * point.
     */
    private SwipeMenuLayout touchRow;
    /**
     * The row whose menu is open, or null; at most one row is open at a time because any new touch
     * elsewhere closes it.
     */
    private SwipeMenuLayout openRow;
    private float downX;
    private float downY;
    /**
     * touchRow's offset at the down event; a move sets the offset to this value plus the leftward
     * distance moved.
     */
    private int startOffset;
    /**
     * True from the first accepted horizontal move until the finger lifts or the gesture is
     * cancelled.
     */
    private boolean swiping;

    public SwipeMenuListView(Context context) {
        this(context, null);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.listViewStyle);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        initFooter(context);
        // Calls super directly because the overridden setOnScrollListener only stores the caller's
        // listener; this listener runs checkUpload on every scroll and forwards both callbacks.
        super.setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (userScrollListener != null) {
                    userScrollListener.onScrollStateChanged(view, scrollState);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                checkUpload(firstVisibleItem, visibleItemCount, totalItemCount);
                if (userScrollListener != null) {
                    userScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
                }
            }
        });
    }

    private void initFooter(Context context) {
        // 12dp converted to pixels; at density 2.0 the pad is 24 px.
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        footerView = new LinearLayout(context);
        footerView.setOrientation(LinearLayout.HORIZONTAL);
        footerView.setGravity(Gravity.CENTER);
        footerView.setPadding(pad, pad, pad, pad);
        footerProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        footerView.addView(footerProgress);
        footerText = new TextView(context);
        footerText.setPadding(pad, 0, 0, 0);
        footerView.addView(footerText);
        // AbsListView.LayoutParams, since the footer becomes a direct child of the list.
        footerView.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // Starts in the loading state, which also clears uploadRequested.
        applyFooterState(FOOTER_LOADING, null, null);
        // No data and not selectable, so the footer row cannot be selected as a list item; taps
        // reach only its own click listener.
        addFooterView(footerView, null, false);
        footerAdded = true;
    }

    public void setFooterView(int state) {
        setFooterView(state, null, null);
    }

    /**
     * retryListener and text are used only in FOOTER_ERROR; the other states ignore them.
     */
    public void setFooterView(int state, OnClickListener retryListener, String text) {
        applyFooterState(state, retryListener, text);
    }

    private void applyFooterState(int state, OnClickListener retryListener, String text) {
        footerState = state;
        // The end or a failure asks again only after a data change, not by itself.
        if (state == FOOTER_LOADING) {
            uploadRequested = false;
        }
        // Drops any retry listener left over from an earlier error state; the switch sets one
        // again only for FOOTER_ERROR with a listener given.
        footerView.setOnClickListener(null);
        footerView.setClickable(false);
        switch (state) {
            case FOOTER_LOADING:
                footerView.setVisibility(View.VISIBLE);
                footerProgress.setVisibility(View.VISIBLE);
                footerText.setVisibility(View.VISIBLE);
                footerText.setText(R.string.string_state_is_loading);
                break;
            case FOOTER_ERROR:
                footerView.setVisibility(View.VISIBLE);
                footerProgress.setVisibility(View.GONE);
                footerText.setVisibility(View.VISIBLE);
                // A null or empty text falls back to the load-error string.
                footerText.setText(text != null && text.length() > 0 ? text
                        : getContext().getString(R.string.string_load_error));
                if (retryListener != null) {
                    footerView.setOnClickListener(retryListener);
                }
                break;
            case FOOTER_NO_MORE:
                // The end of the list: the footer keeps its space but shows nothing more to load.
                footerView.setVisibility(View.VISIBLE);
                footerProgress.setVisibility(View.GONE);
                footerText.setVisibility(View.GONE);
                break;
            // FOOTER_HIDDEN and any unknown value collapse the footer; it stays in the list as a
            // GONE view.
            default:
                footerView.setVisibility(View.GONE);
                footerProgress.setVisibility(View.GONE);
                footerText.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Takes the paging footer off the list.
     */
    public void removeFooter() {
        // Guarded by footerAdded, so a second call does nothing. This class never adds the footer
        // back, and checkUpload stops paging once it is gone.
        if (footerAdded) {
            removeFooterView(footerView);
            footerAdded = false;
        }
    }

    /**
     * Takes off the header views added to the list.
     */
    public void removeHead() {
        for (View header : new ArrayList<View>(headers)) {
            removeHeaderView(header);
        }
        headers.clear();
    }

    /**
     * Records every header, including those added with the one-argument addHeaderView, which
     * ListView routes to this three-argument form.
     */
    @Override
    public void addHeaderView(View v, Object data, boolean isSelectable) {
        super.addHeaderView(v, data, isSelectable);
        headers.add(v);
    }

    /**
     * When the paging footer is shown and comes into view below some rows, tells the refresh
     * listener's onUpload once per data change or loading footer; onUpload picks the footer state
     * and asks for the next page.
     */
    private void checkUpload(int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Returns early when the footer is hidden or removed, a request is pending, paging is off,
        // no listener is set, or the adapter holds only headers and footers. For example, one
        // header plus the footer and no rows gives totalItemCount 2, which equals 1 + 1, so
        // nothing is asked for.
        if (footerState == FOOTER_HIDDEN || !footerAdded || uploadRequested || !refreshEnabled
                || refreshListener == null || totalItemCount <= getHeaderViewsCount() + getFooterViewsCount()) {
            return;
        }
        // True when the last visible position reaches the end. With first 10, 8 visible and a
        // total of 18, the footer at index 17 is on screen.
        if (firstVisibleItem + visibleItemCount >= totalItemCount) {
            refreshListener.onUpload();
            uploadRequested = true; // after onUpload, whose setFooterView(0) clears it
        }
    }

    @Override
    protected void handleDataChanged() {
        // ListView calls this during layout after the adapter's data has changed. Clearing the
        // flag lets the next scroll that shows the footer ask again, also in the no-more or error
        // state.
        super.handleDataChanged();
        uploadRequested = false;
    }

    public void setonRefreshListener(PullToRefreshView.OnRefreshListener listener) {
        this.refreshListener = listener;
    }

    /**
     * The pull view that cannot refresh during a swipe and gets refreshEnabled back afterwards.
     */
    public void setPullToRefreshView(PullToRefreshView view) {
        this.pullToRefreshView = view;
    }

    /**
     * Turns paging (and, with the pull view, pulling) on or off.
     */
    public void setIsRefresh(boolean refresh) {
        this.refreshEnabled = refresh;
        // While a swipe runs, the pull view stays disabled; endSwipe still delivers the new value
        // when the finger lifts.
        if (pullToRefreshView != null && !swiping) {
            pullToRefreshView.setIsRefresh(refresh);
        }
    }

    @Override
    public void setOnScrollListener(OnScrollListener listener) {
        this.userScrollListener = listener;
    }

    public void setMenuCreator(SwipeMenuCreator creator) {
        this.menuCreator = creator;
        if (userAdapter != null) {
            setAdapter(userAdapter);
        }
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        this.menuItemClickListener = listener;
    }

    public void setOnSwipeListener(OnSwipeListener listener) {
        this.swipeListener = listener;
    }

    public void setOnMenuStateChangeListener(OnMenuStateChangeListener listener) {
        this.menuStateListener = listener;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        userAdapter = adapter;
        // Without a creator the adapter goes in unwrapped, and both touch methods fall back to
        // plain ListView behaviour.
        if (adapter != null && menuCreator != null) {
            super.setAdapter(new MenuAdapter(adapter));
        } else {
            super.setAdapter(adapter);
        }
    }

    /**
     * Closes the open menu, if any.
     */
    public void smoothCloseMenu() {
        // The position is read before closing, and openRow is cleared before the listener runs, so
        // a listener that calls back into the list sees no open row.
        if (openRow != null) {
            int position = openRow.getPosition();
            openRow.close();
            openRow = null;
            if (menuStateListener != null) {
                menuStateListener.onMenuClose(position);
            }
        }
    }

    /**
     * Maps the point to an adapter position, then to the on-screen child by subtracting the first
     * visible position. A child that is not a SwipeMenuLayout, such as the footer, gives null.
     */
    private SwipeMenuLayout rowAt(float x, float y) {
        int position = pointToPosition((int) x, (int) y);
        if (position == INVALID_POSITION) {
            return null;
        }
        View child = getChildAt(position - getFirstVisiblePosition());
        return child instanceof SwipeMenuLayout ? (SwipeMenuLayout) child : null;
    }

    /**
     * A down that a child consumes never reaches onTouchEvent, so the down is recorded here as
     * well.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (menuCreator == null) {
            return super.onInterceptTouchEvent(ev);
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            beginTouch(ev);
            return super.onInterceptTouchEvent(ev);
        }
        // Returning true makes the framework send the child a cancel and route the rest of the
        // gesture to onTouchEvent.
        if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && !swiping && isHorizontalSwipe(ev)) {
            startSwipe();
            return true;
        }
        return swiping || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (menuCreator == null) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                beginTouch(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                if (!swiping && isHorizontalSwipe(ev)) {
                    startSwipe();
                }
                if (swiping) {
                    // Moving left raises the offset: a down at x 300, a move to 220 and
                    // startOffset 0 give an offset of 80.
                    touchRow.setOffset(startOffset + (int) (downX - ev.getX()));
                    // Returns without calling super, so the list does not scroll while a row is
                    // swiped.
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (swiping) {
                    endSwipe();
                    // super gets a cancel copy in place of the up, so ListView ends its own
                    // gesture without treating the lift as an item click; the copy is recycled
                    // afterwards.
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(cancel);
                    cancel.recycle();
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * Resets the gesture state. Touching any row other than the open one, or empty space, closes
     * the open menu first.
     */
    private void beginTouch(MotionEvent ev) {
        downX = ev.getX();
        downY = ev.getY();
        swiping = false;
        touchRow = rowAt(downX, downY);
        if (openRow != null && openRow != touchRow) {
            smoothCloseMenu();
        }
        // Starting from the row's current offset lets a drag on an open row continue from where it
        // stands.
        startOffset = touchRow != null ? touchRow.getOffset() : 0;
    }

    private boolean isHorizontalSwipe(MotionEvent ev) {
        float dx = Math.abs(ev.getX() - downX);
        float dy = Math.abs(ev.getY() - downY);
        // Needs a row under the down point and movement past the slop that is more horizontal than
        // vertical. With slop 16, dx 20 and dy 10 qualify; dx 20 and dy 25 do not.
        return touchRow != null && dx > touchSlop && dx > dy;
    }

    private void startSwipe() {
        swiping = true;
        if (pullToRefreshView != null) {
            pullToRefreshView.setIsRefresh(false);
        }
        // Passed up to ancestors such as the pull view so that none of them takes the rest of the
        // gesture.
        requestDisallowInterceptTouchEvent(true);
        if (swipeListener != null) {
            swipeListener.onSwipeStart(touchRow.getPosition());
        }
    }

    /**
     * Settles the row by how far it was dragged: more than half the menu width opens it, otherwise
     * it closes. A 200 px menu dragged 120 px opens; dragged 90 px, it closes.
     */
    private void endSwipe() {
        swiping = false;
        int position = touchRow.getPosition();
        if (touchRow.getOffset() > touchRow.getMenuWidth() / 2) {
            touchRow.open();
            openRow = touchRow;
            if (menuStateListener != null) {
                menuStateListener.onMenuOpen(position);
            }
        } else {
            touchRow.close();
            // Closing the row that was open clears openRow, so smoothCloseMenu does not close it
            // again.
            if (openRow == touchRow) {
                openRow = null;
            }
            if (menuStateListener != null) {
                menuStateListener.onMenuClose(position);
            }
        }
        // Gives the pull view refreshEnabled, which setIsRefresh may have changed during the
        // swipe.
        if (pullToRefreshView != null) {
            pullToRefreshView.setIsRefresh(refreshEnabled);
        }
        if (swipeListener != null) {
            swipeListener.onSwipeEnd(position);
        }
    }

    /**
     * Puts each row of the host's adapter into a SwipeMenuLayout with the menu the creator makes.
     */
    private class MenuAdapter extends BaseAdapter implements WrapperListAdapter, SwipeMenuLayout.OnItemClickListener {

        private final ListAdapter adapter;

        MenuAdapter(ListAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public ListAdapter getWrappedAdapter() {
            return adapter;
        }

        @Override
        public int getCount() {
            return adapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            return adapter.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return adapter.getItemId(position);
        }

        @Override
        public boolean hasStableIds() {
            return adapter.hasStableIds();
        }

        /**
         * View types pass through unchanged, so the content inside a recycled row matches the type
         * the wrapped adapter expects as convertView.
         */
        @Override
        public int getItemViewType(int position) {
            return adapter.getItemViewType(position);
        }

        @Override
        public int getViewTypeCount() {
            return adapter.getViewTypeCount();
        }

        @Override
        public boolean areAllItemsEnabled() {
            return adapter.areAllItemsEnabled();
        }

        @Override
        public boolean isEnabled(int position) {
            return adapter.isEnabled(position);
        }

        /**
         * Observers register with the caller's adapter directly, so its notifyDataSetChanged
         * reaches the list without going through this wrapper.
         */
        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            adapter.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            adapter.unregisterDataSetObserver(observer);
        }

        /**
         * A recycled row is closed and its old content handed back to the caller's adapter as
         * convertView. A new row gets a freshly created menu, so the creator runs once for each
         * SwipeMenuLayout built, not once per position.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            SwipeMenuLayout row;
            if (convertView instanceof SwipeMenuLayout) {
                row = (SwipeMenuLayout) convertView;
                row.close();
                row.setContentView(adapter.getView(position, row.getContentView(), parent));
            } else {
                SwipeMenu menu = new SwipeMenu(getContext());
                menuCreator.create(menu);
                row = new SwipeMenuLayout(getContext(), adapter.getView(position, null, parent), menu, this);
            }
            // A reused row now shows another position, so it can no longer be the open one.
            if (row == openRow) {
                openRow = null;
            }
            // getPosition returns this bound position to the swipe, state and menu listeners.
            row.setPosition(position);
            return row;
        }

        /**
         * Called by SwipeMenuLayout for a tap on a menu item. Unless the listener keeps it open,
         * the row closes: through smoothCloseMenu when it is openRow, which also reports
         * onMenuClose, and otherwise without any callback.
         */
        @Override
        public void onItemClick(SwipeMenuLayout layout, SwipeMenu menu, int index) {
            boolean keepOpen = menuItemClickListener != null
                    && menuItemClickListener.onMenuItemClick(layout.getPosition(), menu, index);
            if (!keepOpen && layout == openRow) {
                smoothCloseMenu();
            } else if (!keepOpen) {
                layout.close();
            }
        }
    }
}
