/*
 * Fetches topic lists for the square, a circle, the newest topics or the joined-circle square
 * through one shared GET DAO. initBiz must run first to create that DAO and register this object
 * as its listener. startData then fills the request parameters and starts a refresh, next-page or
 * cache-then-network load under a task key built from the request type. Network results reach the
 * BaseBizListener through onComplete and onError, while cached data goes to the
 * CacheDataBizListener.
 */
package com.elneria.app.presentation.model.business.topic;

import android.content.Context;
import android.text.TextUtils;

import com.elneria.app.account.AccountManager;
import com.elneria.app.module.cache.CacheDataListener;
import com.elneria.app.module.netwock.BazaarGetDao;
import com.elneria.app.presentation.model.business.BaseBizListener;
import com.elneria.app.presentation.model.business.IBaseBiz;
import com.elneria.app.presentation.model.dto.topic.TopicMainDto;
import com.elneria.library.base.datainterface.BaseLoadListener;
import com.elneria.library.base.datainterface.IDao;
import com.elneria.library.base.datainterface.impl.support.Result;

import java.util.List;

/**
 * @Description 首页数据获取Bean
 *
 * 话题列表接口
 *
 * orderby=1  最新, orderby=2  精选
 */
public class TopicMianBiz extends BaseLoadListener implements CacheDataListener<TopicMainDto>, IBaseBiz {

    /**
     * Values sent as orderby: NEWS_ORDERBY for the newest-topics request and ESSENCE_ORDERBY for
     * the square.
     */
    public static final int NEWS_ORDERBY = 0x01;
    public static final int ESSENCE_ORDERBY = 0x02;

    /**
     * Load modes read from params[1] in startData; any other value sets the parameters but starts
     * no task.
     */
    public static final int TOPIC_REFRESH = 0x00;
    public static final int TOPIC_NEXT = 0x01;
    public static final int TOPIC_CACHE = 0x02;

    //entity界面显示的类型
    public enum RequestType {
        REQUEST_SQUARE,//广场
        REQUEST_CIRCLE_TOPIC,//圈子话题
        REQUEST_NEWS_TOPIC,//最新话题
        REQUEST_ATTENTION_SQUARE; //加入圈子
    }

    //数据子类
    private BazaarGetDao<TopicMainDto> mGetDao;

    private BaseBizListener mListener;

    private CacheDataBizListener mCacheDataBizListener;


    @Override
    public void initBiz(Context context) {
        // The DAO parses TopicMainDto results and has cache requests enabled; startData relies on
        // this field being set here.
        mGetDao = new BazaarGetDao<TopicMainDto>("https://api.app.example/1.0.10/index.php",TopicMainDto.class, 0);
        //打开缓存请求
        mGetDao.isRequestCache(true);
        mGetDao.registerListener(this);
    }

    @Override
    public void registerListener(Object listener) {
        mListener = (BaseBizListener) listener;
    }

    @Override
    public void startData(Object... params) {
        // Argument layout: params[0] is the RequestType, params[1] the load mode as an int,
        // params[2] the circle fid (read for REQUEST_CIRCLE_TOPIC only), params[3] an optional
        // last id, and params[4] optional search text.
        RequestType type = (RequestType) params[0];

        // The task key is the DTO class name followed by the enum name, e.g. TopicMainDto's full
        // name plus REQUEST_SQUARE, so each request type has its own task.
        final String value = TopicMainDto.class.getName() + type;

        //取消正在执行的任务
        if (mGetDao.isDone(value)) {
            mGetDao.cancelTask(value);
        }

        String lastId = "";
        String search = "";
        // Missing or empty trailing arguments leave lastId as an empty string, which is still
        // sent, and leave search out of the request.
        if (params.length > 3 && !TextUtils.isEmpty((String) params[3])) {
            lastId = (String) params[3];
        }
        if (params.length > 4 && !TextUtils.isEmpty((String) params[4])) {
            search = (String) params[4];
        }
        int loadType = (int) params[1];

        //基本公共参数替换
        mGetDao.putParams("m", "posts");
        mGetDao.putParams("show", 2);

        //分类参数信息的补充
        switch (type) {
            case REQUEST_SQUARE:
                mGetDao.putParams("a", "getThreadIndex");
                mGetDao.putParams("orderby", ESSENCE_ORDERBY);


                break;
            case REQUEST_ATTENTION_SQUARE:
                mGetDao.putParams("a", "getThreadIndex");
                //加入属性
                if(AccountManager.getInstance().getUser() != null){
                    mGetDao.putParams("uid", AccountManager.getInstance().getUser().getUid());
                    mGetDao.putParams("authcode", AccountManager.getInstance().getUser().getAuthcode());
                }else{
                    return;
                }

                break;

            case REQUEST_CIRCLE_TOPIC:
                mGetDao.putParams("fid", params[2]);
                mGetDao.putParams("a", "getThreadList");

                break;
            case REQUEST_NEWS_TOPIC:
                mGetDao.putParams("a", "getThreadIndex");
                mGetDao.putParams("orderby", NEWS_ORDERBY);
                break;

            default:
                break;
        }

        mGetDao.putParams("lastid", lastId);
        if (!TextUtils.isEmpty(search)) {
            mGetDao.putParams("search", search);
        }

        mGetDao.putParams("pagesize", 30);
        mGetDao.setTaskKey(value);

        //业务判断，根据加载类型执行加载任务
        switch (loadType) {

            // Cache mode always asks for page 1 and delivers cached data to the
            // CacheDataBizListener, which must be registered beforehand. It then requests fresh
            // data from the server.
            case TOPIC_CACHE:
                    //首先执行缓存数据
                mGetDao.putParams("page", 1);
                mGetDao.executeCacheDataTask(this);
                //然后加载服务器数据
                mGetDao.startTasks();
                break;
            case TOPIC_REFRESH:
                mGetDao.startTask();
                break;
            case TOPIC_NEXT:
                mGetDao.nextTask();
                break;

            default:
                break;
        }

    }


    @Override
    public void onComplete(IDao.ResultType resultType) {
        super.onComplete(resultType);
        // mListener must be registered before any result arrives; it receives the DAO's list, page
        // and status.
        mListener.dataResult(mGetDao.getList(),mGetDao.getPage(),mGetDao.getStatus());
    }

    @Override
    public void onError(Result result) {
        super.onError(result);
        mListener.errerResult(result.getCode(), result.getErrmsg());
    }

    @Override
    public void onCacheError(Result result) {
        mCacheDataBizListener.onComplete(null);
    }

    /**
     * A single cached object is not passed on; the cache listener gets null, the same as on a
     * cache error.
     */
    @Override
    public void onComplete(TopicMainDto topicMainDto) {
        mCacheDataBizListener.onComplete(null);
    }

    @Override
    public void onComplete(List<TopicMainDto> topicMainDtos) {
        mCacheDataBizListener.onComplete(topicMainDtos);
    }


    public interface CacheDataBizListener {
        void onComplete(List<TopicMainDto> topicMainDtos);
    }

    public void registerCacheDataBizListener(CacheDataBizListener cacheDataBizListener) {
        mCacheDataBizListener = cacheDataBizListener;
    }
}
