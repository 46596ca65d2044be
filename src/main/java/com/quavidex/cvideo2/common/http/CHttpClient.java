package com.quavidex.cvideo2.common.http;

import android.text.TextUtils;

import com.quavidex.cvideo2.common.bean.IPCamera;
import com.quavidex.cvideo2.common.bean.ShareBean;
import com.quavidex.cvideo2.common.bean.TokenInfo;
import com.quavidex.cvideo2.common.bean.UserInfo;

import io.reactivex.Observable;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import java.io.File;
import java.util.HashMap;
import java.util.List;

/**
 * Static entry points. Each call gets its request from RetrofitManager's service and passes it
 * through toSubscribe, so every call is subscribed the same way.
 */
public class CHttpClient {


    /**
     * 获取视频列表
     *
     * @param userId
     * @return
     */
    public static Observable<CResponse<List<IPCamera>>> getIPCameraList(String userId) {
        return RetrofitManager.getInstance().toSubscribe(RetrofitManager.getService().getIPCameraList(userId));
    }


    /**
     * 添加视频
     *
     * @param userId
     * @param did         UID
     * @param deviceModel 名字
     * @return
     */
    public static Observable<CResponse<EmptyResponse>> addIPCamera(String userId, String did, String deviceModel) {
        // deviceModel is sent to the server in the form field "name"; see HttpApi.addIPCamera.
        return RetrofitManager.getInstance().toSubscribe(RetrofitManager.getService().addIPCamera(userId, did, deviceModel));
    }

    /**
     * 修改视频名称
     *
     * @param userId
     * @param did
     * @param deviceModel
     * @return
     */
    public static Observable<CResponse<EmptyResponse>> modifyCameraName(String userId, String did, String deviceModel) {
        return RetrofitManager.getInstance().toSubscribe(RetrofitManager.getService().modifyCameraName(userId, did, deviceModel));
    }

    /**
     * 删除视频
     *
     * @param userId
     * @param did
     * @return
     */
    public static Observable<CResponse<EmptyResponse>> removeIPCamera(String userId, String did) {
        return RetrofitManager.getInstance().toSubscribe(RetrofitManager.getService().removeIPCamera(userId, did));
    }

    /**
     * 上传头像
     *
     * @param filePath
     * @param userId
     * @return
     */
    public static Observable<CResponse<UserInfo>> modifyAvatar(String filePath, String userId) {
        // The media type is always image/jpeg, whatever the file's real format or extension.
        File file = new File(filePath);
        RequestBody requestBody = RequestBody.create(MediaType.parse("image/jpeg"), file);
        // The "file" form part: the file content with a Content-Disposition header naming the part
        // "file" and the file name.
        MultipartBody.Part filePart = MultipartBody.Part.createFormData("file", file.getName(), requestBody);

        return RetrofitManager.getInstance().toSubscribe(RetrofitManager.getService().modifyAvatar(filePart, userId));
    }

    public static Observable<CResponse<UserInfo>> modifyUserName(String userId, String nickname) {
        return RetrofitManager.getInstance().toSubscribe(RetrofitManager.getService().modifyUserName(userId, nickname));
    }


    /**
     * 登录/注册
     *
     * @param appId
     * @param countryCode
     * @param mobile
     * @param checkCode
     * @return
     */
    public static Observable<CResponse<UserInfo>> registerOrLogin(String appId, String countryCode, String mobile, String checkCode) {
        return RetrofitManager.getInstance().toSubscribe(RetrofitManager.getService().registerOrLogin(appId, countryCode, mobile, checkCode));
    }

    /**
     * 账号注销
     *
     * @return
     */
    public static Observable<CResponse<EmptyResponse>> deleteAccount() {
        // Takes no userId, unlike logout and the other user calls.
        return RetrofitManager.getInstance().toSubscribe(RetrofitManager.getService().deleteAccount());
    }


    /**
     * 退出登录
     *
     * @param userId
     * @return
     */
    public static Observable<CResponse<EmptyResponse>> logout(String userId) {
        return RetrofitManager.getInstance().toSubscribe(RetrofitManager.getService().logout(userId));
    }


    /**
     * 刷新token
     *
     * @param appId
     * @param userId
     * @return
     */
    public static Observable<CResponse<TokenInfo>> refreshToken(String appId, String userId) {
        return RetrofitManager.getInstance().toSubscribe(RetrofitManager.getService().refreshToken(appId, userId));
    }


    /**
     * 分享获取已分享的列表
     *
     * @param userId
     * @param did
     * @return
     */
    public static Observable<CResponse<List<ShareBean>>> getShare(String userId, String did) {
        return RetrofitManager.getInstance().toSubscribe(RetrofitManager.getService().getShare(userId, did));
    }

    /**
     * 分享设备 添加子账号
     *
     * @param userId
     * @param did
     * @param guestId
     * @return
     */
    public static Observable<CResponse<EmptyResponse>> addShare(String userId, String did, String guestId) {
        // guestId is sent in the form field "mobile"; see HttpApi.addShare.
        return RetrofitManager.getInstance().toSubscribe(RetrofitManager.getService().addShare(userId, did, guestId));
    }

    /**
     * 删除设备某个分享
     *
     * @param userId
     * @param did
     * @param guestId
     * @return
     */
    public static Observable<CResponse<EmptyResponse>> delShare(String userId, String did, String guestId) {
        // userId is sent as "ownerId", while guestId keeps its own field name.
        return RetrofitManager.getInstance().toSubscribe(RetrofitManager.getService().delShare(userId, did, guestId));
    }


    /**
     * 获取短信获取
     *
     * @param mobile
     * @param countryCode
     * @return
     */
    public static Observable<CResponse<EmptyResponse>> sendCode(String mobile, String countryCode) {
        return RetrofitManager.getInstance().toSubscribe(RetrofitManager.getService().sendCode(mobile, countryCode));
    }

    /**
     * 获取最新版本信息
     *
     * @return
     */
    public static Observable<ResponseBody> getFirVersion() {
        // The result is the raw body, not a CResponse, so there is no ret to check and isSuccess()
        // does not apply.
        return RetrofitManager.getInstance().toSubscribe(RetrofitManager.getService().getFirVersion(System.getProperty("cvideo2.update.url", "https://203.0.113.10/upgrade/update.json")));
    }

    /**
     * 添加门铃
     *
     * @param userId
     * @param did
     * @param deviceModel
     * @param devType
     * @param aipnSubscribeKey
     * @return
     */
    public static Observable<CResponse<EmptyResponse>> addDoorbell(String userId, String did, String deviceModel, int devType, String aipnSubscribeKey, int aipnChannel) {
        // Posts to the same "device/add" path as addIPCamera, adding the device type and the aipn
        // key and channel.
        return RetrofitManager.getInstance().toSubscribe(RetrofitManager.getService().addDoorbell(userId, did, deviceModel, devType, aipnSubscribeKey,aipnChannel));
    }

    /**
     * 意见反馈
     *
     * @param userId
     * @param content
     * @param mobile
     * @return
     */
    public static Observable<CResponse<EmptyResponse>> feedback(String userId, String content, String mobile) {

        // userId and mobile are left out when null or empty. content is always put, even when
        // null.
        HashMap<String, String> map = new HashMap<>();
        if (!TextUtils.isEmpty(userId)) {
            map.put("userId", userId);
        }
        map.put("content", content);
        if (!TextUtils.isEmpty(mobile)) {
            map.put("mobile", mobile);//联系方式
        }

        return RetrofitManager.getInstance().toSubscribe(RetrofitManager.getService().feedback(map));
    }
}
