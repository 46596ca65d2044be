/*
 * Retrofit interface declaring the server endpoints that CHttpClient calls through
 * RetrofitManager.getService(), handing each returned Observable to toSubscribe. Paths are
 * relative, so they are resolved against whatever base URL Retrofit is built with. Most calls are
 * form-encoded POSTs whose reply is parsed into CResponse with typed content. The exceptions are
 * modifyAvatar (multipart), deleteAccount (GET with no arguments), feedback (a JSON-style body),
 * and the two full-URL GETs that return the raw ResponseBody.
 */
package com.quavidex.cvideo2.common.http;

import com.quavidex.cvideo2.common.bean.IPCamera;
import com.quavidex.cvideo2.common.bean.ShareBean;
import com.quavidex.cvideo2.common.bean.TokenInfo;
import com.quavidex.cvideo2.common.bean.UserInfo;

import io.reactivex.Observable;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface HttpApi {


    @FormUrlEncoded
    @POST("device/list")
    Observable<CResponse<List<IPCamera>>> getIPCameraList(@Field("userId") String userId);


    /**
     * The value for the name field comes from CHttpClient's deviceModel argument.
     */
    @FormUrlEncoded
    @POST("device/add")
    Observable<CResponse<EmptyResponse>> addIPCamera(@Field("userId") String userId,
                                              @Field("did") String did,
                                              @Field("name") String name);

    @FormUrlEncoded
    @POST("device/edit")
    Observable<CResponse<EmptyResponse>> modifyCameraName(@Field("userId") String userId, @Field("did") String did, @Field("name") String name);

    @FormUrlEncoded
    @POST("device/del")
    Observable<CResponse<EmptyResponse>> removeIPCamera(@Field("userId") String userId, @Field("did") String did);

    @Multipart
    @POST("user/image/modify")
    Observable<CResponse<UserInfo>> modifyAvatar(@Part MultipartBody.Part file, @Query("userId") String userId);

    @FormUrlEncoded
    @POST("user/nickname/modify")
    Observable<CResponse<UserInfo>> modifyUserName(@Field("userId") String userId, @Field("nickname") String nickname);


    @FormUrlEncoded
    @POST("user/registerOrLogin")
    Observable<CResponse<UserInfo>> registerOrLogin(@Field("appId") String appId,
                                             @Field("countryCode") String countryCode,
                                             @Field("mobile") String mobile,
                                             @Field("checkCode") String checkCode);


    /**
     * Takes no arguments, so nothing in this request names the account.
     */
    @GET("user/unsubscribe")
    Observable<CResponse<EmptyResponse>> deleteAccount();


    @FormUrlEncoded
    @POST("user/logout")
    Observable<CResponse<EmptyResponse>> logout(@Field("userId") String userId);


    @FormUrlEncoded
    @POST("user/refreshToken")
    Observable<CResponse<TokenInfo>> refreshToken(@Field("appId") String appId, @Field("userId") String userId);


    @FormUrlEncoded
    @POST("share/list")
    Observable<CResponse<List<ShareBean>>> getShare(@Field("userId") String userId, @Field("did") String did);


    /**
     * The third value is sent as the mobile field; CHttpClient.addShare passes its guestId
     * argument into it.
     */
    @FormUrlEncoded
    @POST("share/add")
    Observable<CResponse<EmptyResponse>> addShare(@Field("userId") String userId,
                                           @Field("did") String did,
                                           @Field("mobile") String mobile);


    /**
     * The owner's id is sent under the field name ownerId, unlike the userId field used by the
     * other calls.
     */
    @FormUrlEncoded
    @POST("share/del")
    Observable<CResponse<EmptyResponse>> delShare(@Field("ownerId") String userId, @Field("did") String did, @Field("guestId") String guestId);


    @FormUrlEncoded
    @POST("user/checkCode")
    Observable<CResponse<EmptyResponse>> sendCode(@Field("mobile") String mobile, @Field("countryCode") String countryCode);


    /**
     * Uses the same device/add path as addIPCamera, with three more fields. The int fields are
     * sent as decimal text; for example, devType 2 becomes devType=2 in the form body.
     */
    @FormUrlEncoded
    @POST("device/add")
    Observable<CResponse<EmptyResponse>> addDoorbell(@Field("userId") String userId,
                                              @Field("did") String did,
                                              @Field("name") String name,
                                              @Field("devType") int devType,
                                              @Field("aipnSubscribeKey") String aipnSubscribeKey,
                                              @Field("aipnChannel") int aipnChannel);


    /**
     * Not form-encoded: the map is serialized as the request body by the converter Retrofit is
     * built with. CHttpClient leaves out the userId and mobile keys when they are empty, so the
     * body may hold only content.
     */
    @POST("feedback/add")
    Observable<CResponse<EmptyResponse>> feedback(@Body Map<String, String> map);


    /**
     * The only method given a full address instead of a relative path (CHttpClient passes it). Its
     * result is the raw body, not a CResponse.
     */
    @GET
    Observable<ResponseBody> getFirVersion(@Url String url);


    @GET
    @Streaming
    Observable<ResponseBody> downloadFile(@Url String url);


}
