/*
 * Loads a follow list chosen by an AttentionType: the people a user follows, or that user's
 * followers, either for the signed-in account or for another user given by id. initParams maps the
 * type to the action parameter, and for the two OTHER cases it also adds showuid. onAComplete then
 * delivers the parsed list of MyAttentionDto entries, with page and status, to the listener.
 */
package com.elneria.app.presentation.model.business.my;

import android.content.Context;

import com.elneria.app.presentation.model.business.AGetBaseBiz;
import com.elneria.app.presentation.model.business.BaseBizListener;
import com.elneria.app.presentation.model.dto.MyAttentionDto;
import com.elneria.library.base.datainterface.IDao;
import com.elneria.library.base.datainterface.impl.support.Result;

public class MyAttentionBiz extends AGetBaseBiz<BaseBizListener, MyAttentionDto> {

    public MyAttentionBiz(Context context) {
        super(context, MyAttentionDto.class);
    }

    public MyAttentionBiz(Context context, Class<MyAttentionDto> cls) {
        super(context, cls);
    }

    @Override
    protected void initParams(Object... objects) {
        super.initParams(objects);
        if (objects == null || objects.length == 0)
            return;
        // objects[0] must be an AttentionType. The MY cases send no showuid, and the OTHER cases
        // also read objects[1] as the user id string, so callers must pass it.
        AttentionType state = (AttentionType) objects[0];
        switch (state) {
            case MYATTENTION: {
                mGetDao.putParams("c", "my");//my
                mGetDao.putParams("a", "follow");// 我关注的人
            }
                break;
            case MYFOLLOW: {
                mGetDao.putParams("c", "my");//my
                mGetDao.putParams("a", "followMe");// 我的粉丝
            }
                break;
            case OTHERATTENTION: {
                // Example: initParams(OTHERFOLLOW, "42") sends c=my, a=followMe, showuid=42, which
                // is the MYFOLLOW action plus the id.
                String uid = (String) objects[1];
                mGetDao.putParams("c", "my");//my
                mGetDao.putParams("a", "follow");// 他关注的人
                mGetDao.putParams("showuid", uid);
            }
                break;
            case OTHERFOLLOW: {
                String uid = (String) objects[1];
                mGetDao.putParams("c", "my");//my
                mGetDao.putParams("a", "followMe");// 他的粉丝
                mGetDao.putParams("showuid", uid);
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
            // getList, not getData, because this request yields many entries; getPage supplies the
            // paging state alongside them.
            mListener.dataResult(mGetDao.getList(), mGetDao.getPage(), mGetDao.getStatus());
        }
    }
}
