/*
 * Runs a school search through the inherited GET data access object mGetDao. initParams fills the
 * request parameters from an optional SchoolInfo. The overridden onAError and onAComplete then
 * pass either the error code and message, or the DAO's list, page and status, to the registered
 * BaseBizListener.
 */
package com.elneria.app.presentation.model.business.school;

import android.content.Context;

import com.elneria.app.presentation.model.business.AGetBaseBiz;
import com.elneria.app.presentation.model.business.BaseBizListener;
import com.elneria.app.presentation.model.dto.SchoolInfo;
import com.elneria.app.presentation.model.dto.SearchSchoolInfo;
import com.elneria.library.base.datainterface.IDao;
import com.elneria.library.base.datainterface.impl.support.Result;

public class SearchSchoolBiz extends AGetBaseBiz<BaseBizListener, SearchSchoolInfo> {

    public SearchSchoolBiz(Context context) {
        super(context, SearchSchoolInfo.class);
    }

    public SearchSchoolBiz(Context context, Class<SearchSchoolInfo> rClass) {
        super(context, rClass);
    }

    @Override
    protected void initParams(Object... args) {
        super.initParams(args);
        mGetDao.putParams("c", "school");
        mGetDao.putParams("a", "so");
        // With no arguments, only the fixed "c" and "a" values are sent. Otherwise the first
        // argument must be a SchoolInfo, or the cast throws, and only its search name is read.
        if (args != null && args.length > 0) {
            SchoolInfo mSchool = (SchoolInfo) args[0];
            mGetDao.putParams("school_class_info", mSchool.getSearchSchoolName());
        }

    }

    @Override protected void onAError(Result result) {
        if (mListener != null) {
            mListener.errerResult(result.getCode(), result.getErrmsg());
        }
    }

    @Override protected void onAComplete(IDao.ResultType resultType) {
        if (mListener != null) {
            mListener.dataResult(mGetDao.getList(), mGetDao.getPage(), mGetDao.getStatus());
        }
    }
}
