/*
 * Loads tags through the inherited GET DAO, either the most recently used ones or a search by key.
 * The CheckTagType passed first to initParams decides which request is built. That type is stored
 * and returned with every result or error, so a single SearchTagBizListener can route each
 * response.
 */
package com.elneria.app.presentation.model.business.sendtopic;

import android.content.Context;

import com.elneria.app.presentation.model.business.AGetBaseBiz;
import com.elneria.app.presentation.model.dto.label.TagDto;
import com.elneria.library.base.datainterface.IDao;
import com.elneria.library.base.datainterface.impl.support.Result;

public class SelectTagBiz extends AGetBaseBiz<SearchTagBizListener, TagDto> {

    /**
     * Holds the type from the last initParams call that had arguments. It stays null until such a
     * call runs.
     */
    private CheckTagType mTagType;

    public SelectTagBiz(Context context) {
        super(context, TagDto.class);
    }

    public SelectTagBiz(Context context, Class<TagDto> rClass) {
        super(context, rClass);
    }

    @Override protected void initParams(Object... args) {
        super.initParams(args);
        // With no arguments, only the base parameters are set and mTagType keeps its earlier
        // value.
        if (args == null || args.length == 0) {
            return;
        }
        this.mTagType = (CheckTagType) args[0];
        switch (mTagType) {
        case FAVOURITE:
            mGetDao.putParams("c", "tag");
            mGetDao.putParams("a", "getLastTag");
            break;
        case SEARCH:
            // SEARCH needs a second argument holding the key string. For example, args {SEARCH,
            // "abc"} sends key "abc" with from "setThread".
            String searchKey = (String) args[1];
            mGetDao.putParams("c", "tag");
            mGetDao.putParams("a", "so");
            mGetDao.putParams("key", searchKey);
            mGetDao.putParams("from", "setThread");
            break;
        default:
            break;
        }
    }

    @Override protected void onAError(Result result) {
        if (mListener != null) {
            mListener.errerResult(result.getCode(), result.getErrmsg(), mTagType);
        }
    }

    @Override protected void onAComplete(IDao.ResultType resultType) {
        if (mListener != null) {
            mListener.dataResult(mGetDao.getList(), mGetDao.getPage(), mGetDao.getStatus(),
                    mTagType);
        }
    }
}
