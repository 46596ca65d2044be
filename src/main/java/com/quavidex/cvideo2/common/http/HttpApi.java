package com.quavidex.cvideo2.common.http;

import com.quavidex.cvideo2.common.bean.IPCamera;
import com.quavidex.cvideo2.common.bean.ShareBean;
import com.quavidex.cvideo2.common.bean.TokenInfo;
import com.quavidex.cvideo2.common.bean.UserInfo;

import d.a.h_2;

import h.b0;
import h.m0;

import java.util.List;
import java.util.Map;

import k.l0.a_2;
import k.l0.c_2;
import k.l0.e_2;
import k.l0.f_2;
import k.l0.k_2;
import k.l0.n;
import k.l0.p;
import k.l0.s;
import k.l0.v;
import k.l0.w;

/**
 * Form field names here are what the server receives. Some differ from the parameter names used in
 * CHttpClient.
 */
public interface HttpApi {


    @e_2
    @n("device/list")
    h_2<CResponse<List<IPCamera>>> getIPCameraList(@c_2("userId") String userId);


    /**
     * Shares the "device/add" path with addDoorbell, which sends extra fields.
     */
    @e_2
    @n("device/add")
    h_2<CResponse<EmptyResponse>> addIPCamera(@c_2("userId") String userId,
                                              @c_2("did") String did,
                                              @c_2("name") String name);

    @e_2
    @n("device/edit")
    h_2<CResponse<EmptyResponse>> modifyCameraName(@c_2("userId") String userId, @c_2("did") String did, @c_2("name") String name);

    @e_2
    @n("device/del")
    h_2<CResponse<EmptyResponse>> removeIPCamera(@c_2("userId") String userId, @c_2("did") String did);

    /**
     * Unlike the other calls, this takes a ready-made file part built in CHttpClient.modifyAvatar.
     * userId uses a different annotation from the form fields.
     */
    @k_2
    @n("user/image/modify")
    h_2<CResponse<UserInfo>> modifyAvatar(@p b0.b_2 file, @s("userId") String userId);

    @e_2
    @n("user/nickname/modify")
    h_2<CResponse<UserInfo>> modifyUserName(@c_2("userId") String userId, @c_2("nickname") String nickname);


    @e_2
    @n("user/registerOrLogin")
    h_2<CResponse<UserInfo>> registerOrLogin(@c_2("appId") String appId,
                                             @c_2("countryCode") String countryCode,
                                             @c_2("mobile") String mobile,
                                             @c_2("checkCode") String checkCode);


    /**
     * No parameters, so no field in this call names the account.
     */
    @f_2("user/unsubscribe")
    h_2<CResponse<EmptyResponse>> deleteAccount();


    @e_2
    @n("user/logout")
    h_2<CResponse<EmptyResponse>> logout(@c_2("userId") String userId);


    @e_2
    @n("user/refreshToken")
    h_2<CResponse<TokenInfo>> refreshToken(@c_2("appId") String appId, @c_2("userId") String userId);


    @e_2
    @n("share/list")
    h_2<CResponse<List<ShareBean>>> getShare(@c_2("userId") String userId, @c_2("did") String did);


    /**
     * The third field is named "mobile", so CHttpClient.addShare's guestId is sent under that
     * name.
     */
    @e_2
    @n("share/add")
    h_2<CResponse<EmptyResponse>> addShare(@c_2("userId") String userId,
                                           @c_2("did") String did,
                                           @c_2("mobile") String mobile);


    /**
     * The owner is sent as "ownerId", not as the "userId" used by the other share calls.
     */
    @e_2
    @n("share/del")
    h_2<CResponse<EmptyResponse>> delShare(@c_2("ownerId") String userId, @c_2("did") String did, @c_2("guestId") String guestId);


    @e_2
    @n("user/checkCode")
    h_2<CResponse<EmptyResponse>> sendCode(@c_2("mobile") String mobile, @c_2("countryCode") String countryCode);


    @e_2
    @n("device/add")
    h_2<CResponse<EmptyResponse>> addDoorbell(@c_2("userId") String userId,
                                              @c_2("did") String did,
                                              @c_2("name") String name,
                                              @c_2("devType") int devType,
                                              @c_2("aipnSubscribeKey") String aipnSubscribeKey,
                                              @c_2("aipnChannel") int aipnChannel);


    /**
     * The fields come from the map built in CHttpClient.feedback, which leaves out an empty userId
     * or mobile.
     */
    @n("feedback/add")
    h_2<CResponse<EmptyResponse>> feedback(@a_2 Map<String, String> map);


    /**
     * The only method given a full address instead of a relative path. Its result is the raw body,
     * not a CResponse.
     */
    @f_2("http://203.0.113.10/upgrade/update.json")
    h_2<m0> getFirVersion();


    @f_2
    @v
    h_2<m0> downloadFile(@w String url);


}
