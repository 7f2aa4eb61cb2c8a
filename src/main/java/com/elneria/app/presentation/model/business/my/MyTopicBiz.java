/*
 * Loads topic lists chosen by a TopicType and delivers the parsed TopicDto list, with page and
 * status, to the listener. The switch in initParams sets only the c and a parameters, so none of
 * its cases sends a user id. onAError forwards failures the same way as in the sibling Biz
 * classes.
 */
package com.elneria.app.presentation.model.business.my;

import android.content.Context;

import com.elneria.app.presentation.model.business.AGetBaseBiz;
import com.elneria.app.presentation.model.business.BaseBizListener;
import com.elneria.app.presentation.model.dto.TopicDto;
import com.elneria.library.base.datainterface.IDao;
import com.elneria.library.base.datainterface.impl.support.Result;

/**
 * 话题biz
 */
public class MyTopicBiz extends AGetBaseBiz<BaseBizListener, TopicDto> {

    public MyTopicBiz(Context context) {
        super(context, TopicDto.class);
    }

    public MyTopicBiz(Context context, Class<TopicDto> cls) {
        super(context, cls);
    }

    @Override
    protected void initParams(Object... objects) {
        super.initParams(objects);
        if (objects == null || objects.length == 0)
            return;
        // Example: initParams(TopicType.MYINVITETOPIC) sends c=my, a=getPosts, and MYTOPIC sends
        // a=getThread.
        TopicType state = (TopicType) objects[0];
        switch (state) {
            case MYTOPIC: {
                mGetDao.putParams("c", "my");//my
                mGetDao.putParams("a", "getThread");
            }
                break;
            case MYINVITETOPIC: {
                mGetDao.putParams("c", "my");//my
                mGetDao.putParams("a", "getPosts");
            }
                break;
            case OTHERTOPIC: {
                mGetDao.putParams("c", "my");//my
                mGetDao.putParams("a", "getRecUser");
            }
                break;
            case OTHERINVITETOPIC: {
                mGetDao.putParams("c", "my");//my
                mGetDao.putParams("a", "getRecUser");
            }
                break;
        }
    }

    @Override
    protected void onAError(Result result) {
        if (mListener != null) {
            mListener.errerResult(result.getCode(), result.getErrmsg());
        }
    }

    @Override
    protected void onAComplete(IDao.ResultType resultType) {
        if (mListener != null) {
            // getList because the response holds many topics; nothing is delivered when no
            // listener is registered.
            mListener.dataResult(mGetDao.getList(), mGetDao.getPage(), mGetDao.getStatus());
        }
    }
}
