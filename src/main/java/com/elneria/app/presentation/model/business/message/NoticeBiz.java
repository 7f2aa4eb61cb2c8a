/*
 * Loads a paged list of notices of one kind, chosen by NoticeType, and passes list, page and
 * status to the listener. setNoticeType must be called before any request method, since initParams
 * reads mType on every request.
 */
package com.elneria.app.presentation.model.business.message;

import android.content.Context;

import com.elneria.app.presentation.model.business.BaseBizListener;
import com.elneria.app.presentation.model.business.homecircle.AGetBaseBiz;
import com.elneria.app.presentation.model.dto.message.NoticeBean;
import com.elneria.library.base.datainterface.IDao;
import com.elneria.library.base.datainterface.impl.support.Result;

/**
 * 
* <p>Title: NoticeBiz</p>  
* <p>Description: 消息 </p>  
 */
public class NoticeBiz extends AGetBaseBiz<BaseBizListener, NoticeBean> {
  /**
   * 
  * <p>Title: NoticeType</p>  
  * <p>Description: 消息类型 </p>  
   */
  public enum NoticeType {
    /**
     * Each constant carries the value sent as the request's type parameter.
     */
    NOTICE("follower"), ZAN("approving"), COMMENT("post");
    private String value;

    NoticeType(String value) {
      this.value = value;
    }

    public String Value() {
      return value;
    }
  }

  private NoticeType mType;

  public NoticeBiz(Context context) {
    super(context, NoticeBean.class);
  }

  public NoticeBiz(Context context, Class<NoticeBean> clazz) {
    super(context, clazz);
  }

  public void setNoticeType(NoticeType type) {
    mType = type;
  }

  @Override
  protected void initParams(Object[] pobjs) {
    // The login uid and authcode go first, then the notice list action and type.
    super.initParams(pobjs);
    mGetDao.putParams("m", "notice");
    mGetDao.putParams("a", "nlist");
    mGetDao.putParams("type", mType.Value());
    // The page size is fixed at 15 items per request for every notice type.
    mGetDao.putParams("pageSize", 15);
  }

  @Override
  protected void onAError(Result result) {

    if (null != mListener) {
      mListener.errerResult(result.getCode(), result.getErrmsg());
    }
  }

  @Override
  protected void onAComplete(IDao.ResultType type) {
    if (null != mListener) {
      mListener.dataResult(mGetDao.getList(), mGetDao.getPage(), mGetDao.getStatus());
    }

  }

}
