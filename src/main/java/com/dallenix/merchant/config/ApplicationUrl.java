/*
 * Relative endpoint paths for the server API. Account and base-data calls sit under
 * service/base/api/, and test-drive order and car-management calls sit under
 * service/deepdriving/api/. Each value holds only a path, with no scheme or host.
 * URL_STORE_CAR_GET and URL_CAR_GET_DETAIL are the same path under two names.
 */
package com.dallenix.merchant.config;

//接口路径
public class ApplicationUrl {

    /**
     * The base prefix here is the same string as Constant.URL_BASE, and the deepdriving prefix
     * used from URL_STORE_ORDER_LIST onward matches Constant.URL_TEST_DRIVE. A prefix change has
     * to be made in both places, since these constants repeat the text rather than building on
     * Constant.
     */
    public static final String BASE_URL = "service/base/api/m.basedata.get.php";
    //验证APP
    public static final String BASE_URL_CHECK = "service/base/api/m.basedata.check.php";

    //注册
    public static final String URL_REGISTER = "service/base/api/m.member.register.php";
    //发送验证码
    public static final String URL_ver_CODE = "service/base/api/m.verifycode.send.php";
    //效验验证码
    public static final String URL_ver_CODE_CHECK= "service/base/api/m.verifycode.check.php";
    //登录
    public static final String URL_INTO_LOGIN = "service/base/api/m.user.login.php";
    //上传上传图片
    public static final String URL_IMAGE_UPLOAD = "service/base/api/m.user.upload.php";
    //修改头像
    public static final String URL_IMAGE_UPDATE = "service/base/api/m.user.update.php";
    //反馈意见
    public static final String URL_FEEKBACK = "service/base/api/m.feedback.insert.php";

    //获取用户信息
    public static final String URL_MEMBER_INFO= "service/base/api/m.user.get.php";
    //忘记密码
    public static final String URL_FORGET= "service/base/api/m.user.resetpwd.php";
    // 修改密码
    public static final String URL_MODIFY_PASSWORD = "service/base/api/m.user.changepwd.php";
    //检查原密码
    public static final String URL_PASSWORD_CHECK = "service/base/api/m.user.password.check.php";
    // 检验手机号
    public static final String URL_PHONE_CHECK = "service/base/api/m.user.phone.check.php";

    // 消息列表
    public static final String URL_MESSAGE_LIST = "service/base/api/m.user.message.list.php";
    // 消息已读
    public static final String URL_MESSAGE_READ = "service/base/api/m.user.message.read.php";
    //删除消息
    public static final String URL_MESSAGE_DELECT = "service/base/api/m.user.message.delete.php";
    //获取费用基础数据
    public static final  String   URL_BASEDATA_FEE_GET ="service/base/api/m.basedata.fee.get.php";
    //试驾列表 URL_STORE_ORDER_LIST
    public static final  String   URL_STORE_ORDER_LIST ="service/deepdriving/api/m.store.order.list.php";
    //试驾车辆确认
    public static final String URL_STORE_ORDER_CAR_OL ="service/deepdriving/api/m.store.order.car.ok.php";
    // 机器判断人脸
    public static final String URL_STORE_ORDER_FACE_VER ="service/deepdriving/api/m.store.order.face.verify.php";
    // 提车清单
    public static final String URL_STORE_ORDER_POST_PICK ="service/deepdriving/api/m.store.order.pickup.check.php";
    // 确认提车
    public static final String URL_STORE_ORDER_PICKUP ="service/deepdriving/api/m.store.order.pickup.php";
    // 详情
    public static final String URL_STORE_ORDER_GET ="service/deepdriving/api/m.store.order.get.php";
    // 图片上传
    public static final String URL_STORE_ORDER_POST_IMGAE ="service/deepdriving/api/m.order.upload.php";
    /**
     * Like the order calls around it, this path uses the deepdriving prefix; it and the next
     * constant are grouped with the order endpoints.
     */
    public static final String URL_REFEREE_MATERIAL = "service/deepdriving/api/m.order.material.list.php";
    /**
     * The path ends in m.order.timeline.php, sharing the m.order. form with the upload and
     * material paths rather than the m.store.order. form.
     */
    public static final String URL_REFEREE_TIME_LINE ="service/deepdriving/api/m.order.timeline.php";
    // 收款
    public static final String URL_STORE_ORDER_FEE_SAVE ="service/deepdriving/api/m.store.order.fee.save.php";
    // 结算
    public static final String URL_STORE_ORDER_FEE_SETTLE ="service/deepdriving/api/m.store.order.settle.php";
    //退车
    public static final String URL_STORE_ORDER_CAR_RETURN ="service/deepdriving/api/m.store.order.car.return.php";
    //查询车辆
    public static final String URL_STORE_CAR_GET ="service/deepdriving/api/m.store.car.get.php";
///////////////////////////-----------车辆管理------------////////////////////////////////
    //车辆列表
    public static final String URL_CAR_LIST = "service/deepdriving/api/m.store.car.list.php";
    //新增车辆
    public static final String URL_CAR_BUILD = "service/deepdriving/api/m.store.car.insert.php";
    //车辆详情 URL_CAR_DETAIL
    public static final String URL_CAR_DETAIL = "service/deepdriving/api/m.car.detail.php";
    //保存车辆
    public static final String URL_CAR_UPLOAD = "service/deepdriving/api/m.store.car.save.php";
    //查询车辆详情
    public static final String URL_CAR_GET_DETAIL = "service/deepdriving/api/m.store.car.get.php";
    //车辆重新排序
    public static final String URL_CAR_RESORT = "service/deepdriving/api/m.store.car.resort.php";
    //清零
    public static final String URL_CAR_POST_DELECT = "service/deepdriving/api/m.store.car.clear.php";
    ////////////试驾调整\\\\\\\\\\\\\\\\\
    //初始化
    public static final String URL_CAR_POST_INITALZE = "service/deepdriving/api/m.store.car.schedule.initialize.php";
    //多图上传
    public static final String URL_CAR_POST_IMAGE = "service/deepdriving/api/m.store.car.multiupload.php";
    //试驾调整列表
    public static final String URL_CAR_POST_CALA_GET = "service/deepdriving/api/m.store.car.schedule.get.php";
    //试驾调整发布
    public static final String URL_CALA_PUBLISH = "service/deepdriving/api/m.store.car.release.php";
    //试驾调整修改 URL_CALA_UPDATE
    public static final String URL_CALA_UPDATE = "service/deepdriving/api/m.store.car.schedule.update.php";
    //试驾调整重发
    public static final String URL_CALA_RESORT = "service/deepdriving/api/m.store.car.schedule.reset.php";
    //试驾调整定价
    public static final String URL_CALA_DEFIN_PRICE = "service/deepdriving/api/m.store.car.price.ok.php";
    //试驾获得价格
    public static final String URL_CALA_PRICE = "service/deepdriving/api/m.store.car.price.get.php";
    //试驾删除
    public static final String URL_CAR_DELECT = "service/deepdriving/api/m.store.car.delete.php";




}
