package com.elneria.app.fm;

import com.jq.commont.bean.Base_Bean;
import com.jq.commont.bean.Bean_Item;
import com.jq.commont.bean.Bean_List;
import com.jq.commont.net.Jq_HttpClient;
import com.jq.commont.net.Jq_HttpLinstener;
import com.elneria.app.request.load.CommentListRequest;

/**
 * First step of the thread page's first load: takes the thread from the detail reply as the
 * page's head row (the poll row, type 5, for a thread with a poll, else the header row, type 4),
 * then asks for the comment page being loaded, whose reply goes to the page's own listener. A
 * failed detail reply goes straight to that listener.
 */
public class ThreadDetailListener implements Jq_HttpLinstener {

    private final Zz_HuatiToPage fragment;
    private final Jq_HttpLinstener pageListener;

    public ThreadDetailListener(Zz_HuatiToPage fragment, Jq_HttpLinstener pageListener) {
        this.fragment = fragment;
        this.pageListener = pageListener;
    }

    @Override
    public void onResult(Base_Bean bean) {
        if (!(bean instanceof Bean_List.BeanItemInfoData) || !bean.isSucess()
                || ((Bean_List.BeanItemInfoData) bean).getData() == null) {
            pageListener.onResult(bean);
            return;
        }
        Bean_Item item = ((Bean_List.BeanItemInfoData) bean).getData();
        item.setWf_type(item.getPoll() != null ? 5 : 4);
        fragment.item = item;
        Jq_HttpClient.request(new CommentListRequest(fragment.getThreadId(), fragment.loadIndex + "", pageListener));
    }
}
