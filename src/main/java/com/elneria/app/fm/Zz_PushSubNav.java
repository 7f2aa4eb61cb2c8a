/*
 * Builds a four-page message screen: a ViewPager of Zz_Push pages, each told its message type
 * through a Bundle, above a strip of equal-width tab buttons with a sliding underline cursor.
 * onCreateView fills the parallel page and title lists, then runs these steps in order: it hides
 * the strip when there is at most one page, attaches the pager adapter and page listener, builds
 * the buttons and sizes the cursor. A tab click moves the pager using the button id. A page scroll
 * slides the cursor, and a page selection recolors the tabs and logs an analytics event. Page-view
 * statistics start in onResume and end in onPause.
 */
package com.elneria.app.fm;

import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.stats.agent.core.StatisticsAgent;
import com.nostra13.universalimageloader.commont.CommontUtil;
import com.elneria.app.R;
import com.elneria.app.dia.statis.EventAnalysisManager;
import com.elneria.app.dia.statis.EventContants;

import java.util.ArrayList;
import java.util.List;

import org.elrivex.mini.fm.BaseFm;
import org.elrivex.mini.fm.Control_Fragament_Adapter;
import org.elrivex.mini.fm.Control_Noaml_Fragament_Adapter;
import org.elrivex.mini.ui.weiget.Wf_ViewPager;

public class Zz_PushSubNav extends BaseFm implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    public Wf_ViewPager viewPager;
    protected ArrayList<Fragment> fragments;
    protected View rootView;
    public int pageIndex;
    private ImageView cursorImage;
    /**
     * cursorWidth is the pixel width of the underline bitmap, and itemWidth is one tab's share of
     * the screen width; setupCursor sets both.
     */
    int cursorWidth, itemWidth;
    /**
     * Horizontal margin that centers the underline inside one tab slot; setupCursor shows how it
     * is derived.
     */
    private int cursorOffset = 0;
    /**
     * tabButtons, pageFragments and tabTitles are parallel by index: button i shows title i and
     * has id i, and i is also the pager position of page i.
     */
    ArrayList<Button> tabButtons = new ArrayList<Button>();
    ArrayList<Fragment> pageFragments = new ArrayList<Fragment>();
    ArrayList<String> tabTitles = new ArrayList<String>();
    /**
     * Tab that is highlighted when the tabs are built; nothing in this class changes it from 0.
     */
    private int currentTab = 0;
    protected Handler handler = new Handler();
    /**
     * When this is false, as it is here, setupPager uses Control_Noaml_Fragament_Adapter.
     */
    private boolean useFragmentAdapter = false;
    RadioGroup itemGroup;
    RelativeLayout subNavContainer;
    android.support.v4.app.FragmentManager fragmentManager;
    android.support.v4.app.FragmentTransaction fragmentTransaction;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = createRootView(inflater, container, savedInstanceState);
        bindViews();
        // The lists are fields and outlive a destroyed view, so they are emptied before addPages
        // refills them; otherwise a second onCreateView would duplicate every page, title and
        // button.
        pageFragments.clear();
        tabTitles.clear();
        tabButtons.clear();
        addPages(pageFragments, tabTitles);
        setContainerVisibility(pageFragments.size());
        setupPager(pageFragments);
        setupTabs(tabTitles, tabButtons);
        // With no pages, the cursor is sized as if there were one, so the divisions in setupCursor
        // never divide by zero.
        setupCursor(pageFragments.size() == 0 ? 1 : pageFragments.size());
        return rootView;
    }

    public void onPause() {
        super.onPause();
        StatisticsAgent.getInstance().onPageEnd("Zz_PushSubNav");
    };

    private void bindViews() {
        subNavContainer = (RelativeLayout)rootView.findViewById(R.id.wf_subnav_container);
        itemGroup = (RadioGroup)rootView.findViewById(R.id.wf_subnav_itemgroup);
        viewPager = (Wf_ViewPager)rootView.findViewById(R.id.wf_viewpage);
    }

    public View createRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.wf_subnav_activity_contaner, null);
    }

    /**
     * Each Zz_Push page reads its message type from the "message_bundle_key" int argument.
     */
    private Bundle buildArgs(int type) {
        Bundle b = new Bundle();
        b.putInt("message_bundle_key", type);
        return b;
    }

    public void addPages(ArrayList<Fragment> pages, ArrayList<String> titles) {
        // Pages are added in the same order as the titles below: type 4 at position 0, then types
        // 1, 2 and 3, so the title, tab id and analytics case for each position all match.
        Zz_Push storeFrament = new Zz_Push();
        storeFrament.setArguments(buildArgs(4));
        pages.add(storeFrament);
        Zz_Push featuredFragment = new Zz_Push();
        featuredFragment.setArguments(buildArgs(1));
        pages.add(featuredFragment);
        Zz_Push newflyingFragment = new Zz_Push();
        newflyingFragment.setArguments(buildArgs(2));
        pages.add(newflyingFragment);
        Zz_Push publicFragment = new Zz_Push();
        publicFragment.setArguments(buildArgs(3));
        pages.add(publicFragment);
        titles.add(getString(R.string.newest_message_title));
        titles.add(getString(R.string.comment_message_title));
        titles.add(getString(R.string.praise_message_title));
        titles.add(getString(R.string.inform_message_title));
    }

    public void onResume() {
        super.onResume();
        StatisticsAgent.getInstance().onPageStart("Zz_PushSubNav");
    }

    private void setupTabs(ArrayList<String> titles, ArrayList<Button> tabButtons) {
        if (titles.size() > 0) {
            // Each tab gets an equal share of the screen; for example, a 1080 px screen with four
            // titles gives 270 px per button.
            int itemWidth = CommontUtil.getScreenWidth() / titles.size();
            // Removes buttons from an earlier build before the new ones are added.
            itemGroup.removeAllViews();
            addTabButtons(itemGroup, titles, tabButtons, itemWidth);
            // selectTab indexes tabButtons, so it must run after addTabButtons has filled that
            // list.
            selectTab(currentTab);
        }
    }

    public void addTabButtons(RadioGroup views, ArrayList<String> titles, ArrayList<Button> tabButtons, int itemWidth) {
        Button button;
        for (int i = 0; i < titles.size(); i++) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT);
            layoutParams.width = itemWidth;
            button = (Button)(getActivity().getLayoutInflater().inflate(R.layout.wf_subnav_rediobutton, null));
            button.setBackgroundResource(R.color.wf_subnav_radio_bg);
            button.setGravity(Gravity.CENTER);
            button.setText(titles.get(i));
            button.setTextColor(getResources().getColorStateList(R.color.wf_subnav_txt_color_select));
            // The button id doubles as the page index that onClick passes to the ViewPager.
            button.setId(i);
            button.setOnClickListener(this);
            button.setLayoutParams(layoutParams);
            tabButtons.add(button);
            views.addView(button);
            // A 1 px divider goes between neighbouring buttons but not after the last one, so four
            // titles give three dividers.
            if (shouldShowDividers() && i < titles.size() - 1) {
                View dividerView;
                LinearLayout.LayoutParams divider_ll = new LinearLayout.LayoutParams(1,
                        getResources().getDimensionPixelOffset(R.dimen.wf_subitem_sp_height));
                dividerView = new View(getActivity());
                dividerView.setBackgroundColor(getResources().getColor(R.color.wf_subnav_radio_sp_color));
                dividerView.setLayoutParams(divider_ll);
                views.addView(dividerView);
            }
        }
    }

    private void setContainerVisibility(int size) {
        if (subNavContainer != null) {
            if (size <= 1) {
                subNavContainer.setVisibility(View.GONE);
            } else {
                subNavContainer.setVisibility(View.VISIBLE);
            }
        }
    }

    private void setupPager(List<Fragment> fragments) {
        if (useFragmentAdapter) {
            Control_Fragament_Adapter adapter = new Control_Fragament_Adapter(getChildFragmentManager(), fragments);
            viewPager.setAdapter(adapter);
        } else {
            Control_Noaml_Fragament_Adapter adapter = new Control_Noaml_Fragament_Adapter(getChildFragmentManager(),
                    fragments);
            viewPager.setAdapter(adapter);
        }
        // The listener reads cursorImage and tabButtons, which setupTabs and setupCursor fill
        // after this call.
        viewPager.setOnPageChangeListener(new PageChangeListener());
    }

    private void setupCursor(int pages) {
        cursorImage = (ImageView)rootView.findViewById(R.id.wf_subnav_itemcursor);
        // The underline's width is the natural pixel width of its drawable.
        cursorWidth = BitmapFactory.decodeResource(getResources(), R.drawable.wf_subview_bottom_line).getWidth();
        int screenWidth = CommontUtil.getScreenWidth();
        // Example: a 1080 px screen, 4 pages and a 100 px line give (270 - 100) / 2 = 85 px of
        // margin on each side.
        cursorOffset = (screenWidth / pages - cursorWidth) / 2;
        itemWidth = screenWidth / pages;
        int k = cursorOffset;
        Matrix matrix = new Matrix();
        // Shifts the line image right by the margin so it sits centered within its view.
        matrix.postTranslate(k, 0);
        cursorImage.setImageMatrix(matrix);
        // The view's width is the line plus both margins, 100 + 85 + 85 = 270 in the example,
        // which is one tab slot apart from integer rounding.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(cursorWidth + cursorOffset + cursorOffset,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

        cursorImage.setLayoutParams(params);
        cursorImage.setBackgroundResource(R.color.wf_subnav_itemcursor_bg);
    }

    private void resetTabColors() {
        for (int i = 0; i < tabButtons.size(); i++) {
            tabButtons.get(i).setTextColor(getResources().getColorStateList(R.color.wf_subnav_txt_color_select));
        }
    }

    private void selectTab(int index) {
        // Every tab first goes back to the selector color list, and then only the chosen tab gets
        // the fixed pressed color; without the reset, the previously selected tab would stay
        // highlighted.
        resetTabColors();
        tabButtons.get(index).setTextColor(getResources().getColor(R.color.wf_subnav_txt_color_press));
    }

    public class PageChangeListener implements ViewPager.OnPageChangeListener {

        int step = cursorOffset * 2 + cursorWidth;
        int doubleStep = step * 2;

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // With a single page the tab strip is hidden, so there is nothing to slide.
            if (pageFragments.size() > 1) {
                // positionOffset runs from 0 to 1 across a swipe, so the cursor moves that
                // fraction of its own width; for example, 0.5 of a 270 px cursor is 135 px.
                int offset = (int)((cursorImage.getWidth()) * positionOffset);
                View billIcon = cursorImage;
                Button billTab = tabButtons.get(position);
                int left = billTab.getLeft();
                int width = billTab.getRight();
                int top = billIcon.getTop();
                int height = billIcon.getBottom();
                // Places the cursor directly over the current tab's left and right edges, shifted
                // by the swipe offset, and keeps its vertical bounds.
                billIcon.layout(left + offset, top, width + offset, height);
            }

        }

        @Override
        public void onPageSelected(int position) {
            // Each position logs the notice type that matches its tab, in the order the pages were
            // added.
            if (pageFragments.size() > 1) {
                selectTab(position);
                switch (position) {
                    case 0:// 最新
                        EventAnalysisManager.getInstance(getActivity()).analysisNotice(
                                EventContants.EventNoticeType.NOTICE_LOOK_NEWS);
                        break;
                    case 1:// 评论
                        EventAnalysisManager.getInstance(getActivity()).analysisNotice(
                                EventContants.EventNoticeType.NOTICE_LOOK_COMMENT);
                        break;
                    case 2:// 赞
                        EventAnalysisManager.getInstance(getActivity()).analysisNotice(
                                EventContants.EventNoticeType.NOTICE_LOOK_ZAN);
                        break;
                    case 3:// 通知
                        EventAnalysisManager.getInstance(getActivity()).analysisNotice(
                                EventContants.EventNoticeType.NOTICE_LOOK_NOTICE);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only the newly checked button acts; the unchecked callback for the previous button is
        // ignored.
        if (isChecked) {
            viewPager.setCurrentItem(buttonView.getId());
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Ids 0 to 3 are the four tab buttons created in addTabButtons; views with any other id
        // are ignored.
        if (id >= 0 && id <= 3) {
            viewPager.setCurrentItem(v.getId());
        }
    }

    public int getPageCount() {
        return pageFragments.size();
    }

    public int getCurrentPage() {
        return viewPager.getCurrentItem();
    }

    /**
     * A subclass can override this to build the tabs without dividers.
     */
    public boolean shouldShowDividers() {
        return true;
    }
}
