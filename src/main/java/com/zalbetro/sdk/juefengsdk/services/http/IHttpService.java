/*
 * Declares the platform calls as methods that HttpProxyInvocation serves through a dynamic proxy:
 * none returns a value, and each result instead reaches the caller object through a refresh method
 * named after the Java method, or through showErrorMessage. The HttpApi names on each method list
 * the form fields in the order of the arguments after caller and path, so adding a parameter means
 * adding its name at the same position.
 */
package com.zalbetro.sdk.juefengsdk.services.http;

import com.zalbetro.sdk.juefengsdk.services.bean.InitBean;
import com.zalbetro.sdk.juefengsdk.services.bean.LoginBean;
import com.zalbetro.sdk.juefengsdk.services.bean.OrderInfoBean;
import com.zalbetro.sdk.juefengsdk.services.bean.SmsCaptchaBean;
import com.zalbetro.sdk.juefengsdk.services.bean.SyncGameInfoBean;

/**
 * 平台接口：第一个参数是调用者（结果回调它的refresh+方法名或showErrorMessage），第二个参数是接口路径
 */
public interface IHttpService {

    @HttpApi(parser = InitBean.class, names = {"appInfo", "appKey"})
    void init(Object caller, String path, String appInfo, String appKey);

    /**
     * login and registByUserName send the same seven fields and both parse into LoginBean,
     * reporting to refreshLogin and refreshRegistByUserName with the same bean type.
     */
    @HttpApi(parser = LoginBean.class, names = {"appInfo", "userName", "password", "time", "device", "imei", "from"})
    void login(Object caller, String path, String appInfo, String userName, String password, String time, String device, String imei, String from);

    @HttpApi(parser = LoginBean.class, names = {"appInfo", "mobile", "password", "captcha", "time", "device", "imei", "from"})
    void regist(Object caller, String path, String appInfo, String mobile, String password, String captcha, String time, String device, String imei, String from);

    @HttpApi(parser = LoginBean.class, names = {"appInfo", "userName", "password", "time", "device", "imei", "from"})
    void registByUserName(Object caller, String path, String appInfo, String userName, String password, String time, String device, String imei, String from);

    @HttpApi(parser = SmsCaptchaBean.class, names = {"mobile", "type"})
    void sentSmsCaptcha(Object caller, String path, String mobile, String type);

    @HttpApi(parser = SmsCaptchaBean.class, names = {"appInfo", "mobile", "time"})
    void isUserPhoneExist(Object caller, String path, String appInfo, String mobile, String time);

    /**
     * time is a long here; the proxy passes it through toString before Base64, so it reaches the
     * form as decimal digits.
     */
    @HttpApi(parser = SmsCaptchaBean.class, names = {"appInfo", "userName", "time"})
    void accountOrPhoneExist(Object caller, String path, String appInfo, String userName, long time);

    @HttpApi(parser = SmsCaptchaBean.class, names = {"token", "realName", "idCard", "time"})
    void realName(Object caller, String path, String token, String realName, String idCard, String time);

    @HttpApi(parser = SyncGameInfoBean.class, names = {"token", "level", "appInfo", "roleId", "roleName", "serverId", "serverName", "experience", "attach"})
    void syncGameData(Object caller, String path, String token, String level, String appInfo, String roleId, String roleName, String serverId, String serverName, String experience, String attach);

    @HttpApi(parser = LoginBean.class, names = {"token", "time"})
    void info(Object caller, String path, String token, String time);

    /**
     * Sends 13 fields, more than any other call; money and payway travel as Strings like every
     * other value.
     */
    @HttpApi(parser = OrderInfoBean.class, names = {"token", "money", "payway", "from", "remark", "appInfo", "imei", "device", "gameRole", "gameArea", "productName", "productDesc", "cpOrderNo"})
    void createOrder(Object caller, String path, String token, String money, String payway, String from, String remark, String appInfo, String imei, String device, String gameRole, String gameArea, String productName, String productDesc, String cpOrderNo);

    /**
     * The two completeOrderPtb overloads differ only by payPwd; since the refresh name comes from
     * the Java method name, both report to refreshCompleteOrderPtb on the caller.
     */
    @HttpApi(parser = SmsCaptchaBean.class, names = {"token", "orderId", "amount", "ptbAmount"})
    void completeOrderPtb(Object caller, String path, String token, String orderId, String amount, String ptbAmount);

    @HttpApi(parser = SmsCaptchaBean.class, names = {"token", "orderId", "amount", "ptbAmount", "payPwd"})
    void completeOrderPtb(Object caller, String path, String token, String orderId, String amount, String ptbAmount, String payPwd);
}
