/*
 * Defines the API base URL and the name constants used to build request paths. Following the class
 * comment, the suffixes _C, _M and _A mark which of the c, m and a path parts a name fills, and
 * names without a suffix carry no such marker. Several constants share one value, so the value
 * alone cannot tell them apart.
 */
package com.elneria.app.module.netwock;

/**
 * Api访问路径 项目名 版本 c m a
 */
@SuppressWarnings("unused")
public class Paths {

    /**
     * This compile-time switch is read only by BASEPATH's initializer here, and setting it to true
     * selects the test host.
     */
    static final boolean TEST = false;

    /**
     * Because + binds tighter than ?:, the version and index.php segments are appended only to the
     * non-test host. With TEST false, BASEPATH ends in /3.0.4/index.php, while the test branch
     * gives the bare host.
     */
    public static final String BASEPATH = TEST ? "http://testapi.app.example" : "http://api.app.example" + "/3.0.4/index.php";

    public static final String SYSTEM_MESSAGE_M = "notice";
    public static final String SYSTEM_MESSAGE_A = "nlist";
    public static final String SYSTEM_MESSAGE_COUNT_A = "getNewNum";

    public static final String USER_CREATE_ACCOUNT_C = "user";
    public static final String COMMON_REG_A = "reg";
    public static final String AFFIRM_VERIFICATION_CODE_A = "checkCode";
    public static final String VERIFICATION_CODE_C = "getCodeByReg";
    public static final String VERIFICATION_CODE_A = "getCodeByReg";
    public static final String OTHER_CREATE_ACCOUNT_A = "login";
    public static final String OTHER_CREATE_ACCOUNT_M = "other";
    public static final String USER_INFO_ACCOUNT_A = "getUser";
    public static final String USER_LOGOUT_ACCOUNT_A = "logout";

    public static final String TOPIC_MAIN_M = "posts";
    public static final String TOPIC_MAIN_A = "getThreadIndex";
    public static final String TOPIC_SQUARE_MAIN_A = "getThreadList";
    public static final String TOPIC_INDEX_M = "index";
    public static final String REC_TAG = "getRecTagList";
    public static final String HOT_TAG = "getHotTagList";
    public static final String FIREND_CONTACT_LIST = "getUserList";
    public static final String GET_LIST_BY_UID = "getListByUid";
    public static final String LABEL_C = "tag";
    public static final String TAG_SEARCH = "so";
    public static final String GET_TAG = "getTag";

    public static final String MY_ATTENTION_M = "my";
    public static final String MY_ATTENTION_A = "follow";
    public static final String ADD_FRIEND = "add";
    public static final String DEL_FRIEND = "del";
    public static final String CHACK_VERSION_BY_FUID = "checkVersionByFuid";
    public static final String CHECK_LIST_BY_UID = "checkListByUid";
    public static final String FIREND_CONTACT = "firend";
    public static final String CONTACTS_FIREND = "firend";

    public static final String DOUND_C = "found";
    public static final String DOUND_A = "index";
    public static final String DELETE__A = "del";

    public static final String REC_HOT_INDEX = "getRecHotIndex";

}
