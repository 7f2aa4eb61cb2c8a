/*
 * Fills a row of up to three topic thumbnails. getView inflates the layout and stores a
 * MyTopicGridHolder as the view's tag, and bindView needs that tag. bindView hides all three
 * containers, then shows one per topic in the item's thread list, in order. bindTopicImage makes a
 * container visible and attaches a click listener for its topic. It then loads the topic's first
 * picture as a square whose side is derived from the screen width.
 */
package com.elneria.app.presentation.view.adapters.wrap;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.elneria.app.R;
import com.elneria.app.library.utils.DeviceUtil;
import com.elneria.app.library.utils.String_Utils;
import com.elneria.app.presentation.model.dto.BaseItemDto;
import com.elneria.app.presentation.model.dto.MyTopicItemBean;
import com.elneria.app.presentation.model.dto.TopicDto;
import com.elneria.app.presentation.view.adapters.wrap.base.BaseWrap;

public class MyTopicGridAdapter extends BaseWrap<BaseItemDto> {

	@Override
	public View getView(BaseItemDto dto, int position, View convertView,
			ViewGroup parent) {
		convertView = inflateView(R.layout.wrap_my_ht_layout);
		MyTopicGridHolder holder = new MyTopicGridHolder();
		holder.img1Container = (RelativeLayout) convertView.findViewById(R.id.wrap_attention_img1_container);
		holder.img1 = (ImageView) convertView.findViewById(R.id.wrap_attention_bottom_img1);
		holder.img2Container = (RelativeLayout) convertView.findViewById(R.id.wrap_attention_img2_container);
		holder.img2 = (ImageView) convertView.findViewById(R.id.wrap_attention_bottom_img2);
		holder.img3Container = (RelativeLayout) convertView.findViewById(R.id.wrap_attention_img3_container);
		holder.img3 = (ImageView) convertView.findViewById(R.id.wrap_attention_bottom_img3);
		convertView.setTag(holder);
		return convertView;
	}

	@Override
	public void bindView(BaseItemDto dto, int position, View v) {
		MyTopicGridHolder holder = (MyTopicGridHolder) v.getTag();
		if (dto instanceof MyTopicItemBean) {
			MyTopicItemBean topicItem = (MyTopicItemBean) dto;
			// Hiding all three first resets a reused row that earlier showed more thumbnails than
			// this item has.
			holder.img1Container.setVisibility(View.INVISIBLE);
			holder.img2Container.setVisibility(View.INVISIBLE);
			holder.img3Container.setVisibility(View.INVISIBLE);
			// A size of 3 or more falls to default, which binds only the first three topics; a
			// size of 0 leaves all three hidden. getThread() must not be null here.
			switch (topicItem.getThread().size()) {
			case 0:
				break;
			case 1:
				bindTopicImage(holder.img1Container, holder.img1, topicItem.getThread().get(0));
				break;
			case 2:
				bindTopicImage(holder.img1Container, holder.img1, topicItem.getThread().get(0));
				bindTopicImage(holder.img2Container, holder.img2, topicItem.getThread().get(1));
				break;
			default:
				bindTopicImage(holder.img1Container, holder.img1, topicItem.getThread().get(0));
				bindTopicImage(holder.img2Container, holder.img2, topicItem.getThread().get(1));
				bindTopicImage(holder.img3Container, holder.img3, topicItem.getThread().get(2));
				break;
			}
		}
	}
	
	private void bindTopicImage(View container, ImageView image, TopicDto topic) {
		container.setVisibility(View.VISIBLE);
		String[] pics = topic.getPic();
		container.setOnClickListener(new MyTopicGridItemClickListener(this, topic));
		if (pics != null && pics.length != 0) {
			ViewGroup.LayoutParams params = container.getLayoutParams();
			// The side is the screen width minus twice each of three spacing dimensions, split
			// three ways. For example, a width of 1080 with dimensions of 10, 30 and 20 px gives
			// (1080 − 20 − 60 − 40) / 3 = 320 px. The int cast truncates any fraction.
			int imageWH = (int) ((DeviceUtil.getScreenWidthAndHeight(context)[0] - context.getResources().getDimension(R.dimen.dimen_attention_bottom_img_container_bet) * 2 - 
					context.getResources().getDimension(R.dimen.dimen_attention_top_icon_margin_l) * 2 - 
					context.getResources().getDimension(R.dimen.dimen_attention_bottom_img_container_margin) * 2) / 3);
			// Only the height is set here; the width comes from the layout.
			params.height = imageWH;
			// Only the first picture is passed, with the background drawable as placeholder and
			// the computed side as both width and height.
			String_Utils.loadTopicIconView(context, new String[] { pics[0] }, image, R.drawable.drawable_icon_bg_color, imageWH, imageWH);
		} else {
			// A topic whose pic array is null or empty shows just the background drawable.
			image.setImageResource(R.drawable.drawable_icon_bg_color);
		}
	}

	private class MyTopicGridHolder {
		RelativeLayout img1Container;
		RelativeLayout img2Container;
		RelativeLayout img3Container;
		ImageView img1;
		ImageView img2;
		ImageView img3;
	}

}
