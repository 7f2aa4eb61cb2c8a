/*
 * Binds a Bean_Item into a topic layout whose child views are looked up once in createView and
 * kept in a Tag on the root view. updateView reads that Tag back, so it works only on views built
 * by createView. Subclasses choose only how many of the three picture slots may be used and may
 * change showAuthor and showFollow, which are read on each bind. Every bind sets the visibility of
 * each optional block, so recycled rows don't keep the previous topic's state.
 */
package com.elneria.app.apt.wrap;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.elneria.app.R;
import com.jq.commont.bean.Base_Bean;
import com.jq.commont.bean.Bean_Item;

import org.elrivex.mini.ui.Base_ViewObtain;

/**
 * One topic row of the old lists (R.layout.zz_item_huati): author, circle, subject, summary, up to
 * imageSlots pictures, the PK sides of a type-4 topic, and the reply and praise counts. Every
 * clickable part carries the Bean_Item as its tag and reports to the listener given at
 * construction: zz_huati_item_content (the row), listitem_user_info_content (the author),
 * item_table_name (the circle), nomal_comment and nomal_praise.
 */
abstract class TopicRowObtain extends Base_ViewObtain<Base_Bean> {

    /**
     * Caps the pictures shown; values above 3 still show at most three, because the loop runs over
     * the three views in tag.pics.
     */
    private final int imageSlots;

    /**
     * When false the author block is hidden, e.g. on a list of one user's own topics.
     */
    protected boolean showAuthor = true;

    /**
     * Shows the follow button (zz_item_guanzhu_btn, tagged with the item) beside the author.
     */
    protected boolean showFollow = false;

    TopicRowObtain(View.OnClickListener listener, int imageSlots) {
        super(listener);
        this.imageSlots = imageSlots;
    }

    @Override
    public View createView(Base_Bean data, int position, View contentView, ViewGroup parent) {
        View view = getView(R.layout.zz_item_huati);
        // Finding the views once here saves a findViewById for each field on every later bind.
        Tag tag = new Tag();
        tag.content = view.findViewById(R.id.zz_huati_item_content);
        tag.author = view.findViewById(R.id.listitem_user_info_content);
        tag.avatar = (ImageView) view.findViewById(R.id.nomal_author_avatar);
        tag.name = (TextView) view.findViewById(R.id.nomal_author);
        tag.time = (TextView) view.findViewById(R.id.time);
        tag.follow = view.findViewById(R.id.zz_item_guanzhu_btn);
        tag.circle = (TextView) view.findViewById(R.id.item_table_name);
        tag.subject = (TextView) view.findViewById(R.id.title);
        tag.message = (TextView) view.findViewById(R.id.message);
        tag.images = view.findViewById(R.id.img_container);
        // There are always three views, whatever imageSlots is; updateView hides the unused ones.
        tag.pics = new ImageView[] { (ImageView) view.findViewById(R.id.topic_icon1),
                (ImageView) view.findViewById(R.id.topic_icon2), (ImageView) view.findViewById(R.id.topic_icon3) };
        tag.pk = view.findViewById(R.id.center_container);
        tag.pkFirst = (TextView) view.findViewById(R.id.other_first_ht);
        tag.pkSecond = (TextView) view.findViewById(R.id.other_second_ht);
        tag.comment = (TextView) view.findViewById(R.id.nomal_comment);
        tag.praise = view.findViewById(R.id.nomal_praise);
        tag.praiseIcon = (ImageView) view.findViewById(R.id.nomal_praise_iv);
        tag.praiseCount = (TextView) view.findViewById(R.id.nomal_praise_tv);
        view.setTag(tag);
        return view;
    }

    @Override
    public void updateView(Base_Bean data, int position, View view) {
        if (!(data instanceof Bean_Item)) {
            return;
        }
        Bean_Item item = (Bean_Item) data;
        // Requires a view built by createView, which is what set this tag.
        Tag tag = (Tag) view.getTag();

        ObtainViews.click(tag.content, item, mOnClickListener);
        // Visibility is set before the branch; when showAuthor is false the avatar and name are
        // left as they were, just hidden.
        tag.author.setVisibility(showAuthor ? View.VISIBLE : View.GONE);
        if (showAuthor) {
            ObtainViews.click(tag.author, item, mOnClickListener);
            ObtainViews.avatar(tag.avatar, item.getAvatar());
            tag.name.setText(item.getAuthor());
        }
        tag.follow.setVisibility(showFollow ? View.VISIBLE : View.GONE);
        if (showFollow) {
            ObtainViews.click(tag.follow, item, mOnClickListener);
        }
        ObtainViews.text(tag.time, item.getDateline());
        ObtainViews.text(tag.circle, item.getFname());
        ObtainViews.click(tag.circle, item, mOnClickListener);
        ObtainViews.text(tag.subject, item.getSubject());
        // A non-null description wins even when it is empty; the message is used only when the
        // description is null.
        ObtainViews.text(tag.message, item.getDescription() != null ? item.getDescription() : item.getMessage());

        // Pictures fill the slots in order; slots past the picture count are hidden.
        String[] pics = item.getPic();
        // For example, 5 pictures with imageSlots 3 give count 3, 2 pictures with imageSlots 1
        // give count 1, and a null array gives 0, which hides the container.
        int count = pics == null ? 0 : Math.min(pics.length, imageSlots);
        tag.images.setVisibility(count == 0 ? View.GONE : View.VISIBLE);
        // Runs over all three views rather than count, so slots past count are hidden on every
        // bind, including on a reused row.
        for (int i = 0; i < tag.pics.length; i++) {
            if (i < count) {
                tag.pics[i].setVisibility(View.VISIBLE);
                ObtainViews.image(tag.pics[i], pics[i], R.drawable.default_pic1);
            } else {
                tag.pics[i].setVisibility(View.GONE);
            }
        }

        Bean_Item.Pk pk = item.getPk();
        // Both conditions are needed: a type-4 topic without pk data hides the block, and so does
        // any other type that has pk data.
        if (item.getType() == 4 && pk != null) {
            tag.pk.setVisibility(View.VISIBLE);
            // Each side shows its point, a space, then its vote count.
            tag.pkFirst.setText(pk.getAffirmpoint() + " " + pk.getAffirmvotes());
            tag.pkSecond.setText(pk.getNegapoint() + " " + pk.getNegavotes());
        } else {
            tag.pk.setVisibility(View.GONE);
        }

        tag.comment.setText(String.valueOf(item.getReplies()));
        ObtainViews.click(tag.comment, item, mOnClickListener);
        // A praise still in progress counts as praised for the icon, while the count is shown as
        // the bean holds it.
        boolean praised = item.isPraise() || item.isPraiseIng();
        tag.praiseIcon.setImageResource(praised ? R.drawable.ic_praise_sel : R.drawable.ic_praise_nor);
        tag.praiseCount.setText(String.valueOf(item.getRecommend_add()));
        ObtainViews.click(tag.praise, item, mOnClickListener);
    }

    /**
     * The views found in createView, stored as the root view's tag.
     */
    static class Tag {
        View content;
        View author;
        ImageView avatar;
        TextView name;
        TextView time;
        View follow;
        TextView circle;
        TextView subject;
        TextView message;
        View images;
        ImageView[] pics;
        View pk;
        TextView pkFirst;
        TextView pkSecond;
        TextView comment;
        View praise;
        ImageView praiseIcon;
        TextView praiseCount;
    }
}
