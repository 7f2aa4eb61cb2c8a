/*
 * Feeds an expandable list of circles, where group 0 is an optional header showing the first four
 * child items, then comes one group per mul item and one group per circle in groupItems. Only
 * group 0 has children, and each child row shows the next two child items. getGroupCount and
 * getGroupType decide which kind each group position is, and createGroupView inflates or reuses
 * the matching layout and binds it. childOffset plus mulItems.size() turn a group position into an
 * index into groupItems. Clicks open a circle screen or send join and leave requests, while a
 * loading dialog, a Handler and an optional Callback tie those requests to list refreshes.
 */
package com.elneria.app.fm.newCircle;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jq.commont.bean.BeanQuanziItem;
import com.jq.commont.bean.BeanQuanziItemMul;
import com.jq.commont.bean.PageDia;
import com.jq.commont.net.Jq_HttpClient;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.picasso.Picasso;
import com.elneria.app.R;
import com.elneria.app.Zz_NomalActivity;
import com.elneria.app.request.ActionRequests;
import com.elneria.app.dia.statis.EventAnalysisManager;
import com.elneria.app.dia.statis.EventContants;
import com.elneria.app.dialog.LoadingDialog;
import com.elneria.app.util.LoginChecker;

import java.util.ArrayList;
import java.util.List;

import org.elrivex.mini.ui.weiget.pullView.PullToRefreshExpandableListView;
import org.elrivex.mini.utils.IntentUtils;

/**
 * Example mapping with three child items, two mul items and five group items: group 0 is the
 * header, groups 1 and 2 are mul rows, and groups 3 to 7 are list rows for groupItems 0 to 4,
 * eight groups in all.
 */
public class CircleExpandebleAdapter extends BaseExpandableListAdapter
        implements
            Parcelable {

    BeanQuanziItem quanziItem;
    Context context;
    /**
     * Circles bound as list rows; the clicked view's id is used as an index into this list.
     */
    List<BeanQuanziItem> groupItems;
    /**
     * Child items: indexes 0 to 3 fill the header, and later items are laid out two per child row
     * of group 0.
     */
    private List<BeanQuanziItem> childItems;
    PullToRefreshExpandableListView listView;
    protected ImageLoader imageLoader;
    /**
     * One group row per entry, bound through mulItemAdapter.
     */
    private List<BeanQuanziItemMul> mulItems;
    private MulItemAdapter mulItemAdapter;
    private PageDia pageDia;
    /**
     * Holds the type computed by the most recent getGroupView call.
     */
    private int groupType;
    /**
     * True exactly when childItems is non-empty after addChildItems or clearChildItems; it adds
     * the header row to the group count.
     */
    private boolean hasChildren = false;
    /**
     * Created lazily by sendMessage and dismissed by the join and leave responses; postRefresh
     * only refreshes once it exists.
     */
    LoadingDialog loadingDialog;
    /**
     * Created with the adapter, so its posts run on the looper of the thread that built the
     * adapter.
     */
    protected Handler handler = new Handler();
    Callback callback;

    private View anchorView;
    private int anchorPosition;

    public CircleExpandebleAdapter(Context context, PullToRefreshExpandableListView listView) {
        this.context = context;
        this.listView = listView;
        groupItems = new ArrayList<BeanQuanziItem>();
        childItems = new ArrayList<BeanQuanziItem>();
        imageLoader = ImageLoader.getInstance();
        mulItems = new ArrayList<>();
        // Mul rows get HotClickListener, which reads the clicked circle from the view's tag
        // instead of from an id.
        mulItemAdapter = new MulItemAdapter(new HotClickListener());
    }

    /**
     * Appends without notifying the list, so the caller must refresh afterwards.
     */
    public void addGroupItems(List<BeanQuanziItem> items) {
        groupItems.addAll(items);
    }

    public void addMulItems(List<BeanQuanziItemMul> mulItems) {
        this.mulItems.addAll(mulItems);
    }

    /**
     * Also resets lastItemType so the next mul binding starts from the head state.
     */
    public void clearMulItems() {
        mulItems.clear();
        lastItemType = 0;
    }

    public void setPageDia(PageDia pageDia) {
        this.pageDia = pageDia;
    }

    public void clearGroupItems() {
        groupItems.clear();
    }

    /**
     * The flags follow the total size after appending, so appending an empty list to a non-empty
     * one keeps the header, and appending to an empty list with nothing gives childOffset 0.
     */
    public void addChildItems(List<BeanQuanziItem> items) {
        childItems.addAll(items);
        if (childItems.size() == 0) {
            hasChildren = false;
            childOffset = 0;
        } else {
            hasChildren = true;
            childOffset = 1;
        }
    }

    /**
     * Drops the header row: getGroupCount loses one group and list rows shift down by one.
     */
    public void clearChildItems() {
        childItems.clear();
        hasChildren = false;
        childOffset = 0;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return null;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    /**
     * Opens the circle screen for the child item whose index was stored as the clicked view's id
     * by getChildView or bindGroupHeader, then logs a notice click with "fid,name".
     */
    class NoticeClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            BeanQuanziItem item = childItems.get(v.getId());
            Intent intent = new Intent(context, Zz_NomalActivity.class);
            IntentUtils.setSubActivityType(intent, 2);
            IntentUtils.setNewsId(intent, item.getFid());
            IntentUtils.setQuanziName(intent, item.getName());
            context.startActivity(intent);
            // Casting context to Activity requires the adapter to be built with an Activity,
            // otherwise this throws ClassCastException.
            IntentUtils.startSubActivity((Activity) context);

            EventAnalysisManager.getInstance(context).analysisCircle(
                    EventContants.EventCircleType.CIRCLE_CLICK_NOTICE, "" + item.getFid() + "," + item.getName());
        }
    }

    /**
     * View cache for the header layout, stored as that view's tag so createGroupView can tell it
     * apart from list rows.
     */
    public class GroupHolder {
        TextView header1Name1, header1Name2;
        TextView header2Name1, header2Name2;
        RelativeLayout spreadBtn;
        TextView unfoldText;
        ImageView unfoldImg;
        RelativeLayout titleLayout;
        LinearLayout notJoinLayout;
        RelativeLayout joinTopContentLayout;
        View interval;
    }

    /**
     * View cache for a child row; pack and leaveNote are only shown on the last child row.
     */
    class ChildHolder {
        TextView name1, name2;
        RelativeLayout pack;
        TextView unfoldText;
        ImageView unfoldImg;
        View leaveNote;
    }

    /**
     * Binds child row childPosition of group 0, which shows child items at 2*pos and 2*pos+1. For
     * example, child 0 shows items 4 and 5, and child 1 shows items 6 and 7.
     */
    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild,
            View convertView, ViewGroup parent) {
        // the first four child items are shown in the group header
        final int pos = childPosition + 2;
        ChildHolder holder;
        // A recycled view is reused only when it already carries a ChildHolder tag; any other view
        // is replaced with a fresh inflation.
        if (null == convertView || !(convertView.getTag() instanceof ChildHolder)) {
            holder = new ChildHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.zz_circle_child_item_layout, null);
            holder.name1 = (TextView) convertView.findViewById(R.id.child_item_content_mame1);
            holder.name2 = (TextView) convertView.findViewById(R.id.child_item_content_mame2);
            holder.pack = (RelativeLayout) convertView.findViewById(R.id.child_item_pack);
            holder.unfoldText = (TextView) convertView.findViewById(R.id.unfold_text);
            holder.unfoldImg = (ImageView) convertView.findViewById(R.id.unfold_img);
            holder.leaveNote = convertView
                    .findViewById(R.id.zz_circle_child_item_leave_note);
            convertView.setTag(holder);
        } else {
            holder = (ChildHolder) convertView.getTag();
        }
        final BeanQuanziItem item = childItems.get(pos * 2);
        holder.name1.setText(item.getName());
        holder.name2.setVisibility(View.VISIBLE);
        // The view id carries the childItems index for NoticeClickListener.
        holder.name1.setId(pos * 2);
        holder.name1.setOnClickListener(new NoticeClickListener());

        // With an odd count, the last row has no partner. With 9 items, child 2 shows item 8 and
        // hides name2.
        if (pos * 2 + 1 < childItems.size()) {
            final BeanQuanziItem item1 = childItems.get(pos * 2 + 1);
            holder.name2.setText(item1.getName());
            holder.name2.setId(pos * 2 + 1);
            holder.name2.setOnClickListener(new NoticeClickListener());
        } else {
            holder.name2.setVisibility(View.GONE);
        }
        // Only the last child row shows the pack control that collapses the group.
        if (childPosition == getChildrenCount(groupPosition) - 1) {
            holder.pack.setVisibility(View.VISIBLE);
            holder.leaveNote.setVisibility(View.VISIBLE);
            // The id carries the group position, so the shared listener knows which group to
            // collapse.
            holder.pack.setId(groupPosition);
            holder.pack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int gro = v.getId();
                    if (listView.isGroupExpanded(gro)) {
                        listView.collapseGroup(gro);
                    }
                }
            });
        } else {
            holder.pack.setVisibility(View.GONE);
            holder.leaveNote.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Counts child rows as the number of item pairs minus the two pairs shown in the header, never
     * below zero. With 9 items that is 5 pairs minus 2, so 3 rows; with 4 or fewer items it is 0.
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        int childCount = 0;
        // Every group other than 0 reports no children.
        if (groupPosition == 0 && null != childItems && childItems.size() > 0) {
            int size = childItems.size();
            if (size % 2 == 0) {
                int group = size / 2 - 2;
                if (group > 0) {
                    childCount = group;
                } else {
                    childCount = 0;
                }
            } else {
                // An odd size rounds the pair count up, so the last single item still gets a row.
                int group = size / 2 + 1 - 2;
                if (group > 0) {
                    childCount = group;
                } else {
                    childCount = 0;
                }
            }
        }
        return childCount;
    }

    @Override
    public Object getGroup(int groupPosition) {
        // Indexes groupItems by the raw group position, without the header and mul offsets that
        // createGroupView applies.
        return null != groupItems ? groupItems.get(groupPosition) : null;
    }

    @Override
    public int getGroupCount() {
        // With no group items the list is empty, even when child or mul items are present.
        if (null == groupItems || groupItems.size() <= 0) {
            return 0;
        }

        // The extra group is the header row at position 0.
        if (hasChildren) {
            return groupItems.size() + mulItems.size() + 1;
        } else {
            return groupItems.size() + mulItems.size();
        }

    }

    @Override
    public long getGroupId(int groupPosition) {
        return 0;
    }

    /**
     * View types returned by getGroupType; createGroupView picks a layout from them.
     */
    private final static int TYPE_HEAD = 0;
    private final static int TYPE_LIST = 1;
    private final static int TYPE_MUL = 2;
    /**
     * Reset to TYPE_HEAD by clearMulItems and set to TYPE_MUL once a mul row binds.
     * It is not used when mapping list rows.
     */
    private int lastItemType = TYPE_HEAD;
    /**
     * 1 while the header occupies group 0, else 0. It is set by addChildItems, clearChildItems and
     * each header binding, and subtracted when mapping mul and list rows.
     */
    private int childOffset = 0;

    /**
     * type is the position of the first mul row: 0 with no children, 1 when the header comes
     * first. With children and two mul items, groups 1 and 2 are TYPE_MUL and group 3 onward is
     * TYPE_LIST.
     */
    @Override
    public int getGroupType(int groupPosition) {
        int type = childItems.size() == 0 && mulItems.size() > 0 ? 0 : 1;
        if (groupPosition == 0 && childItems.size() > 0) {
            return TYPE_HEAD;
        } else if (groupPosition - type > 0 && groupPosition - type < mulItems.size()) {
            return TYPE_MUL;
        } else if (groupPosition == type && mulItems.size() > 0) {
            return TYPE_MUL;
        }
        return TYPE_LIST;
    }

    @Override
    public int getGroupTypeCount() {
        return super.getGroupTypeCount() + 1;
    }

    /**
     * The framework passes the group's expanded state as the second argument, so isLast is true
     * while the group is expanded.
     */
    @Override
    public View getGroupView(final int groupPosition, final boolean isLast, View convertView,
            ViewGroup parent) {
        groupType = getGroupType(groupPosition);
        return createGroupView(groupType, convertView, groupPosition, isLast, parent);
    }

    /**
     * Expands the group whose id was set on the clicked view, and only when the stored count is
     * above 2. bindGroupHeader passes childItems.size() as that count.
     */
    class GroupExpandListener implements View.OnClickListener {
        private GroupHolder holder;
        private int position;

        public GroupExpandListener(GroupHolder holder, int position) {
            this.holder = holder;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            if (position > 2) {
                listView.expandGroup(v.getId());
            }
        }
    }

    public void onBindGroupHeader(int groupPosition, GroupHolder holder) {
    }

    /**
     * Shows the joined-circle header when child items exist and wires its expand and title clicks,
     * then fills up to four header names from childItems 0 to 3.
     */
    private void bindGroupHeader(int groupPosition, GroupHolder holder, boolean isLast) {
        if (hasChildren) {
            holder.joinTopContentLayout.setVisibility(View.VISIBLE);
            holder.notJoinLayout.setVisibility(View.GONE);
            // The spread button only appears when there are more than four child items, that is,
            // when child rows exist to expand.
            if (childItems.size() > 4) {
                holder.spreadBtn.setId(groupPosition);
                holder.spreadBtn.setOnClickListener(new GroupExpandListener(holder, childItems
                        .size()));
                holder.spreadBtn.setVisibility(View.VISIBLE);
                holder.interval.setVisibility(View.VISIBLE);
                // When mul items exist, a title tap selects child getChildrenCount(0) + 2 of group
                // 0 with focus requested.
                holder.titleLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (null != mulItems && mulItems.size() > 0) {
                            int position = getChildrenCount(0) + 2 ;
                            listView.setSelectedChild(0, position, true);
                        }
                    }
                });
                // The framework passes the expanded state here, so the spread button and interval
                // hide while group 0 is open.
                if (isLast) {
                    holder.spreadBtn.setVisibility(View.GONE);
                    holder.interval.setVisibility(View.GONE);
                } else {
                    holder.spreadBtn.setVisibility(View.VISIBLE);
                    holder.interval.setVisibility(View.VISIBLE);
                }
            } else {
                holder.spreadBtn.setVisibility(View.GONE);
            }
        } else {
            holder.joinTopContentLayout.setVisibility(View.GONE);
        }

        // Each name's view id is set to its childItems index for NoticeClickListener; names beyond
        // the list size are hidden.
        if (null != childItems && childItems.size() > 0) {
            if (childItems.size() > 0) {
                holder.header1Name1.setVisibility(View.VISIBLE);
                holder.header1Name1.setText(childItems.get(0).getName());
                holder.header1Name1.setId(0);
                holder.header1Name1.setOnClickListener(new NoticeClickListener());
            } else {
                holder.header1Name1.setVisibility(View.GONE);
            }

            if (childItems.size() > 1) {
                holder.header1Name2.setVisibility(View.VISIBLE);
                holder.header1Name2.setText(childItems.get(1).getName());
                holder.header1Name2.setId(1);
                holder.header1Name2.setOnClickListener(new NoticeClickListener());
            } else {
                holder.header1Name2.setVisibility(View.GONE);
            }

            if (childItems.size() > 2) {
                holder.header2Name1.setVisibility(View.VISIBLE);
                holder.header2Name1.setText(childItems.get(2).getName());
                holder.header2Name1.setId(2);
                holder.header2Name1.setOnClickListener(new NoticeClickListener());
            } else {
                holder.header2Name1.setVisibility(View.GONE);
            }
            if (childItems.size() > 3) {
                holder.header2Name2.setVisibility(View.VISIBLE);
                holder.header2Name2.setText(childItems.get(3).getName());
                holder.header2Name2.setId(3);
                holder.header2Name2.setOnClickListener(new NoticeClickListener());
            } else {
                holder.header2Name2.setVisibility(View.GONE);
            }
        }
    }

    /**
     * View cache for a circle list row, stored as the view's tag.
     */
    public class ListHolder {
        RelativeLayout title;
        TextView name;
        ImageView icon;
        TextView memberCount;
        RelativeLayout content;
        Button joinButton;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Child rows handle clicks through their own name and pack views.
        return false;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes no fields, so a parcel carries none of the adapter's lists.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }

    /**
     * Binds groupItems[groupPosition], where groupPosition is already an index into groupItems
     * after createGroupView removed the header and mul offsets.
     */
    private void bindListItem(final int groupPosition, final ListHolder holder) {
        // Only the first circle row shows the section title.
        if (groupPosition == 0) {
            holder.title.setVisibility(View.VISIBLE);
        } else {
            holder.title.setVisibility(View.GONE);
        }
        final BeanQuanziItem item = groupItems.get(groupPosition);
        // The ids let the click listeners find this item in groupItems.
        holder.content.setId(groupPosition);
        holder.joinButton.setId(groupPosition);
        holder.content.setOnClickListener(new CommendClickListener());

        // The circle icon is shown in place of both a loading image and a failed load.
        Picasso.with(context).load(item.getIcon())
                .placeholder(R.drawable.ic_quanzi_ic)
                .error(R.drawable.ic_quanzi_ic).into(holder.icon);
        holder.name.setText(item.getName());
        holder.memberCount.setText(context.getResources().getString(R.string.circle_unit_person,
                item.getMembernum()));
        holder.joinButton.setOnClickListener(new FollowClickListener());

        // A non-zero join value shows the joined label and style, and zero shows the join prompt.
        if (groupItems.get(groupPosition).getJoin() != 0) {
            holder.joinButton.setText(context.getResources().getString(R.string.already_join));
            holder.joinButton.setBackgroundResource(R.drawable.text_view_border_select);
            holder.joinButton.setTextColor(context.getResources().getColor(R.color.my_join_item_text_select_color));
        } else {
            holder.joinButton.setText(context.getResources().getString(R.string.fail_join));
            holder.joinButton.setBackgroundResource(R.drawable.text_view_border_fail_select);
            holder.joinButton.setTextColor(context.getResources().getColor(R.color.my_join_item_text_color));
        }
    }

    /**
     * Opens the circle screen for groupItems[view id] and logs a commend click with "fid,name".
     */
    class CommendClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            BeanQuanziItem item = groupItems.get(v.getId());
            Intent intent = new Intent(context, Zz_NomalActivity.class);
            IntentUtils.setSubActivityType(intent, 2);
            IntentUtils.setNewsId(intent, item.getFid());
            IntentUtils.setQuanziName(intent, item.getName());
            context.startActivity(intent);
            IntentUtils.startSubActivity((Activity) context);
            EventAnalysisManager.getInstance(context).analysisCircle(
                    EventContants.EventCircleType.CIRCLE_CLICK_COMMEND,
                    "" + item.getFid() + "," + item.getName());
        }
    }

    /**
     * Joins or leaves the circle at groupItems[view id] after a login check, showing the loading
     * dialog until the response arrives.
     */
    class FollowClickListener implements View.OnClickListener {
        @Override
        public void onClick(final View v) {
            if (LoginChecker.checkLogin((Activity) context)) {
                sendMessage(context.getResources().getString(R.string.dialog_loading));

                // The index is read now because the button can be rebound to another row, changing
                // its id, before the response comes back.
                final int index = v.getId();
                // isWf_isadd decides between a join request and a leave request.
                if (!groupItems.get(v.getId()).isWf_isadd()) {
                    Jq_HttpClient.request(new ActionRequests.JoinQuanziRequest(groupItems
                            .get(v.getId()).getFid(), new ActionRequests.Callback() {
                        @Override
                        public void onResponse(int status, Object e) {
                            // The item is updated whatever status the response carries.
                            groupItems.get(index).setFollowBtn();
                            // The refresh is posted through handler so it runs on the handler's
                            // looper rather than on the thread delivering the response.
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    notifyDataSetChanged();
                                }
                            });

                            // Dismissed only when sendMessage created the dialog.
                            if (loadingDialog != null) {
                                loadingDialog.dismiss();
                            }
                        }
                    }));
                } else {
                    Jq_HttpClient.request(new ActionRequests.CancelQuanziRequest(groupItems.get(
                            v.getId()).getFid(), new ActionRequests.Callback() {
                        @Override
                        public void onResponse(int status, Object response) {
                            groupItems.get(index).setFollowBtn();
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    notifyDataSetChanged();
                                }
                            });

                            if (loadingDialog != null) {
                                loadingDialog.dismiss();
                            }
                        }
                    }));
                }
            }
        }
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * Notified through handler after each loading dialog is shown by sendMessage.
     */
    public interface Callback {
        void onComplete();
    }

    /**
     * Creates the loading dialog once, shows it with the message, then posts onComplete to the
     * callback if one is set. Nothing happens without a context.
     */
    public void sendMessage(String message) {
        if (null != context) {
            if (loadingDialog == null) {
                loadingDialog = new LoadingDialog(context);
            }
            loadingDialog.show(message);
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onComplete();
                    }
                }
            });
        }
    }

    /**
     * Posts a list refresh, but only after sendMessage has created the loading dialog at least
     * once.
     */
    public void postRefresh() {
        if (loadingDialog != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    notifyDataSetChanged();
                }
            });
        }
    }

    /**
     * Inflates or reuses the layout for groupType and binds it; header, list and mul rows each
     * keep their own holder type as the view tag.
     */
    private View createGroupView(int groupType, View convertView, final int groupPosition, final boolean isLast, ViewGroup parent) {
        if (groupType == TYPE_HEAD && childItems.size() > 0) {
            GroupHolder holder;
            // A recycled list row is replaced with a header layout; any other non-null view is
            // reused as a header.
            if (null == convertView || convertView.getTag() instanceof ListHolder) {
                holder = new GroupHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.zz_circle_group_item_layout, null);
                holder.header1Name1 = (TextView) convertView.findViewById(R.id.group_header_item1_name1);
                holder.header1Name2 = (TextView) convertView.findViewById(R.id.group_header_item1_name2);
                holder.header2Name1 = (TextView) convertView.findViewById(R.id.group_header_item2_name1);
                holder.header2Name2 = (TextView) convertView.findViewById(R.id.group_header_item2_name2);
                holder.spreadBtn = (RelativeLayout) convertView.findViewById(R.id.group_spread_btn);
                holder.unfoldText = (TextView) convertView.findViewById(R.id.unfold_text);
                holder.unfoldImg = (ImageView) convertView.findViewById(R.id.unfold_img);
                holder.titleLayout = (RelativeLayout) convertView.findViewById(R.id.title_layout);
                holder.notJoinLayout = (LinearLayout) convertView.findViewById(R.id.not_join_layout);
                holder.joinTopContentLayout = (RelativeLayout) convertView.findViewById(R.id.join_top_content_layout);
                holder.interval = convertView.findViewById(R.id.circle_grop_item_interval);
                convertView.setTag(holder);
            } else {
                holder = (GroupHolder) convertView.getTag();
            }
            bindGroupHeader(groupPosition, holder, isLast);
            // Marks that the header occupies group 0, so mul and list rows are shifted by one.
            childOffset = 1;
        } else if (groupType == TYPE_LIST || (childItems.size() == 0 && mulItems.size() == 0)) {
            ListHolder holder;
            if (convertView == null || convertView.getTag() instanceof GroupHolder) {
                holder = new ListHolder();
                convertView = LayoutInflater.from(context).inflate(
                        R.layout.zz_circle_list_content_item, null);
                holder.title = (RelativeLayout) convertView
                        .findViewById(R.id.list_content_item_title);
                holder.name = (TextView) convertView.findViewById(R.id.list_content_item_name);
                holder.icon = (ImageView) convertView.findViewById(R.id.listitem_quanzi_img);
                holder.memberCount = (TextView) convertView.findViewById(R.id.listitem_quanzi_sum);
                holder.content = (RelativeLayout) convertView
                        .findViewById(R.id.listitem_quanzi_content);
                holder.joinButton = (Button) convertView.findViewById(R.id.zz_item_guanzhu_btn);
                convertView.setTag(holder);
            } else {
                holder = (ListHolder) convertView.getTag();
            }
            // The index skips childOffset (0 or 1) plus the mul rows. With the header present and
            // two mul items, group 4 binds groupItems[1].
            bindListItem(groupPosition - (childOffset + mulItems.size()), holder);
        } else if (groupType == TYPE_MUL && mulItems.size() > 0) {
            // The mul adapter is told the current number of mul items before each binding.
            mulItemAdapter.setCount(mulItems.size());
            // A fresh mul view is built unless the recycled one already carries a mul holder.
            if (null == convertView || !(convertView.getTag() instanceof MulItemAdapter.MulItemHolder)) {
                convertView = mulItemAdapter.getView(context, mulItems.get(groupPosition - childOffset), groupPosition, convertView, parent);
            }

            // The mul index is groupPosition minus childOffset. With the header, group 1 binds
            // mulItems[0].
            if (groupPosition - childOffset < mulItems.size()) {
                mulItemAdapter.bindView(mulItems.get(groupPosition - childOffset), groupPosition - childOffset, convertView);
            }
            if (groupPosition - childOffset >= 0) {
                lastItemType = TYPE_MUL;
            } else {
                lastItemType = TYPE_LIST;
            }
        }
        return convertView;
    }

    public void setAnchor(View anchor, int position) {
        anchorView = anchor;
        anchorPosition = position;
    }

    /**
     * Handles clicks on mul rows: it opens the circle stored in the view's tag and logs a hot
     * click with "fid,name".
     */
    class HotClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Views whose tag is not a circle item are ignored.
            if (!(v.getTag() instanceof BeanQuanziItem)) {
                return;
            }

            Intent intent = new Intent(context, Zz_NomalActivity.class);
            BeanQuanziItem item = (BeanQuanziItem) v.getTag();
            IntentUtils.setSubActivityType(intent, 2);
            IntentUtils.setNewsId(intent, item.getFid());
            IntentUtils.setQuanziName(intent, item.getName());
            context.startActivity(intent);
            IntentUtils.startSubActivity((Activity) context);
            EventAnalysisManager.getInstance(context).analysisCircle(
                    EventContants.EventCircleType.CIRCLE_CLICK_HOT,
                    "" + item.getFid() + "," + item.getName());
        }
    }
}
