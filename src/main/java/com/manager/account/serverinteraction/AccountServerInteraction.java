package com.manager.account.serverinteraction;

import androidx.annotation.NonNull;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * @function 账号与服务器交互的相关HTTP/HTTPS网络请求
 */
public interface AccountServerInteraction {

	/**
	 * 服务器对外的域名
	 */
	String URL = com.manager.XMFunSDKManager.getInstance().getServerUrl(com.lanrirex.kosapp.R.string.sdk_account_server_url);

	/**
 	 * 二维码登录 - 验证二维码
	 */
	@POST("/qr/authorize/{version}/{timeMillis}/{secret}.rs")
	Call<ResponseBody> checkQrCodeForPcLogin(
			@Header("uuid") @NonNull String uuid,
			@Header("appKey") @NonNull String appKey,
	        @Path("version") @NonNull String version,
			@Path("timeMillis") @NonNull String timeMillis,
			@Path("secret") @NonNull String secret,
			@Query("userId") @NonNull String userId,
			@Query("token") @NonNull String token
	);

}
