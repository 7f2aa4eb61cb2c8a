/*
 * Handles a click on a topic's center image. It records a picture-click event, turns each of the
 * topic's picture entries into an ImageItem, and passes the list with its first item to
 * ActivityUtils.startImgDetailActivity. An entry adds an item only when the first string that
 * getCommentPics returns for it is non-empty and has at least one comma-separated part.
 */
package com.elneria.app.presentation.view.adapters.wrap;

import android.text.TextUtils;
import android.view.View;

import com.elneria.app.library.utils.ActivityUtils;
import com.elneria.app.library.utils.String_Utils;
import com.elneria.app.presentation.model.dto.TopicDto;
import com.elneria.app.presentation.presenter.analytics.EventTracker;
import com.elneria.app.presentation.presenter.img.ImageItem;

import java.util.ArrayList;
import java.util.List;

class ImageClickListener implements View.OnClickListener{

    final TopicAdapter adapter ;

    final TopicDto topic;

    ImageClickListener(TopicAdapter adapter,TopicDto topic){
        this.adapter = adapter;
        this.topic = topic;
    }

    @Override
    public void onClick(View v)
    {
        // The event is tracked before any picture is parsed, so it is recorded even when no item
        // is built.
        EventTracker.getInstance().trackTopicsListPictureClick(adapter.context,topic.getTid());
        ArrayList<ImageItem> imageList = new ArrayList<>();
        // getPic() is not null-checked here. TopicAdapter creates this listener only inside its
        // branch where getPic() is non-null and non-empty.
        for(int i=0;i<topic.getPic().length;i++){
            List<String> pics = String_Utils.getCommentPics(topic.getPic()[i]);
            String urls = null;
            if(pics.size() > 0){
                urls = pics.get(0);
            }
            if(!TextUtils.isEmpty(urls)){
                // String.split drops trailing empty parts, so an entry made only of commas gives a
                // zero-length array and the next check skips it.
                String[] urlArray = urls.split(",");
                if (urlArray.length > 0)
                {
                    ImageItem item = new ImageItem();
                    item.setName(topic.getTid());
                    item.setPath(topic.getDescription());
                    item.setThumbnailPath(topic.getDescription());
                    // "a,b" gives secondary a and primary b, and "a" gives a for both; any part
                    // after the second is ignored.
                    if (urlArray.length >= 2)
                    {
                        item.setSecondaryKey(urlArray[0]);
                        item.setPrimaryKey(urlArray[1]);
                    }
                    else
                    {
                        item.setSecondaryKey(urlArray[0]);
                        item.setPrimaryKey(urlArray[0]);
                    }

                    imageList.add(item);
                }
            }

        }
        // Nothing opens when no entry yields a URL. The viewer opens at the first picture.
        if (imageList.isEmpty()) {
            return;
        }
        ActivityUtils.startImgDetailActivity(adapter.context,imageList,imageList.get(0));
    }
}
