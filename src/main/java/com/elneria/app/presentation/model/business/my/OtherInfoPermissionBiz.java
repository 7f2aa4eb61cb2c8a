/*
 * Sends one setting change toward another user (c=firend, a=setting). initParams packs the target
 * id, plus the setting name and value taken from an OtherPermissionType, together with a signature
 * built from the signed-in uid and the target id. The listener receives the raw response as a
 * plain Object, along with page and status.
 */
package com.elneria.app.presentation.model.business.my;

import android.content.Context;

import com.elneria.app.presentation.model.business.AGetBaseBiz;
import com.elneria.app.presentation.model.business.BaseBizListener;
import com.elneria.app.presentation.model.business.message.UConcactsUtils;
import com.elneria.app.presentation.presenter.listener.LoginManager;
import com.elneria.library.base.datainterface.IDao;
import com.elneria.library.base.datainterface.impl.support.Result;

public class OtherInfoPermissionBiz extends AGetBaseBiz<BaseBizListener, Object> {

    public OtherInfoPermissionBiz(Context context) {
        super(context, Object.class);
    }

    public OtherInfoPermissionBiz(Context context, Class<Object> cls) {
        super(context, cls);
    }

    @Override
    public int getRequestDataType() {
        return 1;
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
            mListener.dataResult(mGetDao.getData(), mGetDao.getPage(), mGetDao.getStatus());
        }
    }

    @Override
    protected void initParams(Object... objects) {
        super.initParams(objects);
        if (objects == null || objects.length == 0)
            return;
        // Once any argument is given, both are required: objects[0] is the target user id and
        // objects[1] the OtherPermissionType. Example: ("42", MESSAGE_CLOSE) sends fuid=42,
        // type=message, value=2.
        String followId = (String) objects[0];
        OtherPermissionType followState = (OtherPermissionType) objects[1];
        mGetDao.putParams("c", "firend");//firend
        mGetDao.putParams("a", "setting");//setting
        mGetDao.putParams("fuid", followId);
        mGetDao.putParams("type", followState.type);
        mGetDao.putParams("value", followState.value);
        // The signature is computed on each call from the LoginManager uid and the target id, so
        // it changes with either one.
        mGetDao.putParams("ssign", UConcactsUtils.getAddSigny("http://api.app.example/3.0.4/index.php", LoginManager
                .getInstance().getUid(), followId));

    }

    /**
     * Each constant pairs a setting name with a value: the OPEN constants carry 1 and the CLOSE
     * constants carry 2, and both fields go straight into the type and value parameters.
     */
    public enum OtherPermissionType {
        SHOWINFO_OPEN("show", 1),
        SHOWINFO_CLOSE("show", 2),
        MESSAGE_OPEN("message", 1),
        MESSAGE_CLOSE("message", 2);

        public String type;
        public int value;

        OtherPermissionType(String type, int value) {
            this.type = type;
            this.value = value;
        }
    }
}
