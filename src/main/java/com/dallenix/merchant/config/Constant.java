/*
 * Shared constants: the preferences file name and its keys, API path prefixes, an image base
 * address, and request and result codes for activity results. URL_IMAGE is computed once when the
 * class loads, from IsTest.getRent, so later changes to the server property or to rent do not
 * reach it.
 */
package com.dallenix.merchant.config;

public class Constant {
    /**
     * Name of the preferences file that the SP_ keys below live in; RequestParams reads the token
     * and user id from it.
     */
    public static final String SP_NAME = "userInfo";
    //BugId
    public static final String APP_BUGLY_ID="YOUR_BUGLY_APP_ID";

    // 基础接口路径
    public static final String URL_BASE = "service/base/api/";
    // 试驾接口路径
    public static final String URL_TEST_DRIVE =  "service/deepdriving/api/";

    //图片地址
    public static final String URL_IMAGE = IsTest.getRent() + "service/upload/";

    /**
     * The token and user id read with these keys go into every common request parameter map.
     */
    public static final String SP_TOKEN_ID = "tokenid";
    public static final String SP_USER_ID = "userId";
    public static final String SP_USER_INFO = "serAllInfo";
// userPhoto  成员信息
    public static final String SP_USER_PHONE = "userphone";
    public static final String SP_USER_PHOTO = "userPhoto";
    public static final String SP_USER_UPDATETIME = "userupdatetime";
    public static final String SP_USER_STOREID_NAME = "userStoreidName";
    public static final String SP_USER_STOREID = "userStoreid";
    /**
     * Same key string as SP_USER_ID, so both constants read and write one preference entry.
     */
    public static final String SP_USER_Id = "userId";
    public static final String SP_MEMBER_Id = "memberId";
    //基础数据版本验证
    public static final  String SP_BASE_DATA ="baseData";

    public static final  String SP_IS_ADD_DRIVER_INFO ="DriverInfo";

    //OS为2
    public static final  String SP_OS ="2";

    public static final  String SP_ISLOGIN ="isLogin";
    public static final  String SP_IS_COUPON ="isCoupon";

    //startactivityforresult   requestcode
    public static final int REQUESTCODE_START_PALCE = 100;
    /**
     * Request codes 100, 101 and 102 are distinct, so one onActivityResult can tell the three
     * requests apart.
     */
    public static final int REQUESTCODE_END_PALCE = 101;
    public static final int REQUESTCODE_ADDRESSBOOK = 102;
    //resultcode
    public static final int RESULT_CODE_ITEMS = 10004;

    /* 保存图片返回码 start*/
    public static final int RESULT_CODE_IMAGE_1 = 1101;
    /**
     * The image result codes run from 1101 to 1104 in order, one per RESULT_CODE_IMAGE_ constant.
     */
    public static final int RESULT_CODE_IMAGE_2 = 1102;
    public static final int RESULT_CODE_IMAGE_3 = 1103;
    public static final int RESULT_CODE_IMAGE_4 = 1104;
    /*保存图片返回码 end*/

}
