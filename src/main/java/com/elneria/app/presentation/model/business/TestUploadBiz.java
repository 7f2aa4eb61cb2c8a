/*
 * Uploads images by handing the given path strings to a BitmapUploadDao, together with fixed form
 * fields, and starting the upload. No listener is kept, so results are not passed on from here.
 */
package com.elneria.app.presentation.model.business;

import android.content.Context;

import java.util.Arrays;

import com.elneria.app.module.netwock.BitmapUploadDao;
import com.elneria.app.presentation.model.dto.BitmapUploadDto;

/**
 * 上传图片Biz
 */
public class TestUploadBiz implements IBaseBiz{

    private BitmapUploadDao mDao;

    public TestUploadBiz(Context context) {
        initBiz(context);
    }

    @Override
    public void initBiz(Context context) {
        // Built with data type 2 and a URL that already includes its c and a query values.
        mDao=new BitmapUploadDao<Object>("http://api.example/2.0.1/index.php?c=posts&a=setPosts", Object.class, 2);
    }

    @Override
    public void registerListener(Object o) {

    }

    @Override
    public void startData(Object... t) {

        BitmapUploadDto taskBean=new BitmapUploadDto();
        taskBean.setDescribe("sss");
        taskBean.setUserid("1");

        // Copies the varargs into a String array. Any element that is not a String makes
        // Arrays.copyOf throw ArrayStoreException.
        String[] stringList= Arrays.copyOf(t, t.length, String[].class);

        mDao.putParams("uid", "1111");
        mDao.putParams("tid", "1111");
        mDao.putParams("authcode", "kjlkjl");
        mDao.putParams("message", "测试数据哦");

        mDao.setImgPath(stringList);
        mDao.asyncDoAPIs();
    }
}
