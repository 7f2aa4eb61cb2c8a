/*
 * Sends one-off user actions over the shared GET base with data type 1. These include follow and
 * unfollow, likes on threads and posts, votes, tag follows, forum join and leave, topic deletion
 * and alias edits. Callers pass a FunctionType first and the target id second, plus a third value
 * for some types. initParams maps the type to a controller, an action and the matching target key.
 * The chosen type is stored and returned with every callback, so one SearchTagBizListener can tell
 * which action finished.
 */
package com.elneria.app.presentation.model.business.attention;

import android.content.Context;

import com.elneria.app.presentation.model.business.AGetBaseBiz;
import com.elneria.app.presentation.model.business.sendtopic.SearchTagBizListener;
import com.elneria.app.presentation.model.dto.AttentionPersionDto;
import com.elneria.library.base.datainterface.IDao;
import com.elneria.library.base.datainterface.impl.support.Result;

/**
 * 关注主题对象
 */
public class OperateFunctionBiz extends AGetBaseBiz<SearchTagBizListener, AttentionPersionDto> {

    /**
     * Null until the first call with arguments. After a call with none, it keeps the previous
     * type, so the callbacks report that older type.
     */
    private FunctionType mCurrentType;

    public OperateFunctionBiz(Context context) {
        super(context, AttentionPersionDto.class);
    }

    public OperateFunctionBiz(Context context, Class<AttentionPersionDto> clazz) {
        super(context, clazz);
    }

    @Override
    public int getRequestDataType() {
        return 1;
    }


    @Override
    protected void initParams(Object[] t) {
        super.initParams(t);
        // With null or empty arguments, only the login fields are set. Otherwise t[0] must be a
        // FunctionType and t[1] a String, or the casts throw ClassCastException. A lone argument
        // throws ArrayIndexOutOfBoundsException when t[1] is read.
        if (t != null && t.length > 0) {
            mCurrentType = (FunctionType) t[0];
            String mString = (String) t[1];
            // hasuid is first put as empty. Only add_attention_change puts it again, with a real
            // value.
            mGetDao.putParams("hasuid", "");
            switch (mCurrentType) {
                case add_attention_change:
                    // Needs a third value, t[2], sent as hasuid. click_poll and updataInfo_ramark
                    // also read t[2], so all three types need three arguments.
                    String uid = (String) t[2];
                    mGetDao.putParams("c", "follow");
                    mGetDao.putParams("a", "add");
                    mGetDao.putParams("followuid", mString);
                    // "rand" is sent only in this case. Every other case sends from as empty.
                    mGetDao.putParams("from", "rand");//获取推荐用户
                    mGetDao.putParams("hasuid", uid);
                    break;
                case add_attention:
                    mGetDao.putParams("c", "follow");
                    mGetDao.putParams("a", "add");
                    mGetDao.putParams("followuid", mString);
                    mGetDao.putParams("from", "");
                    break;
                case delete_attention:
                    mGetDao.putParams("c", "follow");
                    mGetDao.putParams("a", "del");
                    mGetDao.putParams("followuid", mString);
                    mGetDao.putParams("from", "");
                    break;
                case click_praise:
                    //点赞
                    mGetDao.putParams("c", "posts");
                    // For example, startData(click_praise, "42") sends c=posts, a=recommendThread,
                    // tid=42 and an empty from, plus an empty hasuid and the login fields.
                    mGetDao.putParams("a", "recommendThread");
                    mGetDao.putParams("tid", mString);
                    mGetDao.putParams("from", "");
                    break;
                case click_pid_praise:
                    //pid赞
                    mGetDao.putParams("c", "posts");
                    mGetDao.putParams("a", "recommendPosts");
                    mGetDao.putParams("pid", mString);
                    mGetDao.putParams("from", "");
                    break;
                case click_poll:
                    //投票
                    String voteid = (String) t[2];
                    mGetDao.putParams("c", "poll");
                    mGetDao.putParams("a", "vote");
                    mGetDao.putParams("tid", mString);
                    mGetDao.putParams("voteid", voteid);
                    mGetDao.putParams("from", "");
                    break;
                case add_attention_tag:
                    //关注标签
                    mGetDao.putParams("c", "tag");
                    mGetDao.putParams("a", "add");
                    mGetDao.putParams("tagid", mString);
                    mGetDao.putParams("from", "");
                    break;
                case delete_attention_tag:
                    //删除关注标签
                    mGetDao.putParams("c", "tag");
                    mGetDao.putParams("a", "del");
                    mGetDao.putParams("tagid", mString);
                    mGetDao.putParams("from", "");
                    break;
                case delete_topic:
                    //删除主题
                    mGetDao.putParams("c", "posts");
                    mGetDao.putParams("a", "delThread");
                    mGetDao.putParams("tid", mString);
                    mGetDao.putParams("from", "");
                    break;
                case add_attention_circle:
                    //加入震圈
                    mGetDao.putParams("c", "forum");
                    mGetDao.putParams("a", "join");
                    mGetDao.putParams("fid", mString);
                    mGetDao.putParams("from", "");
                    break;
                case delete_attention_circle:
                    //退出震圈
                    mGetDao.putParams("c", "forum");
                    mGetDao.putParams("a", "unjoin");
                    mGetDao.putParams("fid", mString);
                    mGetDao.putParams("from", "");
                    break;
                case updataInfo_ramark:
                    //修改好友备注
                    mGetDao.putParams("c", "firend");
                    mGetDao.putParams("a", "setAlias");
                    // Puts t[1] and t[2] as raw Objects, without the String casts the other cases
                    // use. fuid carries the same value already read into mString.
                    mGetDao.putParams("fuid", t[1]);
                    mGetDao.putParams("remark", t[2]);
                    mGetDao.putParams("from", "");
                    break;

            }

        }

    }

    @Override
    protected void onAError(Result result) {
        if (mListener != null)
            mListener.errerResult(result.getCode(), result.getErrmsg(), mCurrentType);
    }

    @Override
    protected void onAComplete(IDao.ResultType resultType) {
        // The page is always null here. The listener receives getData, the status and the stored
        // type.
        if (mListener != null)
            mListener.dataResult(mGetDao.getData(), null, mGetDao.getStatus(), mCurrentType);
    }

    /**
     * Each of the twelve constants has its own case in initParams. A constant added without a case
     * would send the request with no c or a values.
     */
    public enum FunctionType {
        add_attention_change,//关注改变列表
        add_attention,//加上关注--用户
        delete_attention,//删除关注--用户
        click_praise,//点赞--或者踩
        click_pid_praise,//pid的点赞--或者踩
        click_poll,//投票
        add_attention_tag,//加上关注--类型属性("系统标签")
        delete_attention_tag,//删除关注--类型属性
        delete_topic,//删除主题
        add_attention_circle,//加入震圈
        delete_attention_circle,//退出震圈
        updataInfo_ramark,//修改好友备注
    }

}
