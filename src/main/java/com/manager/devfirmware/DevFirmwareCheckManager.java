/*
 * Looks up device firmware information from a remote server through Retrofit and hands results to
 * registered listeners. Results are cached by device uuid in firmwareInfoMap, so checkDevFirmware
 * can answer from the cache without a request. Only one request runs at a time, guarded by the
 * checking flag. Each response callback clears the flag and may poll the next id from pendingDevs.
 * Listeners must be registered before any check, because both check methods do nothing without at
 * least one.
 */
package com.manager.devfirmware;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lib.sdk.bean.DevFirmwareInfoBean;
import com.lib.sdk.bean.StringUtils;
import com.manager.devfirmware.serverinteraction.DevFirmwareCheckServerInterface;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.LinkedBlockingDeque;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class DevFirmwareCheckManager {

	/**
	 * Resolved once when the class loads, from the SDK manager's configured server URL.
	 */
	private final static String CHECK_DEV_FIRMWARE_BASE_URL = com.manager.XMFunSDKManager.getInstance().getServerUrl(com.lanrirex.kosapp.R.string.sdk_firmware_server_url);
	public static DevFirmwareCheckManager instance;
	/**
	 * Bounded to 200 ids; checkNextPending takes them out one by one under this queue's lock.
	 */
	public Queue<String> pendingDevs = new LinkedBlockingDeque<>(200);
	public boolean checking;
	public DevFirmwareCheckServerInterface serverInterface;
	/**
	 * Keyed by listener.hashCode(), so adding the same listener twice keeps one entry, and two
	 * listeners with equal hash codes replace each other.
	 */
	public HashMap<Integer, OnDevFirmwareCheckResultListener> listeners = new HashMap<>();
	public HashMap<String, DevFirmwareInfoBean> firmwareInfoMap = new HashMap<>();
	
	public DevFirmwareCheckManager() {
		Retrofit retrofit = new Retrofit.Builder().baseUrl(CHECK_DEV_FIRMWARE_BASE_URL).build();
		serverInterface = retrofit.create(DevFirmwareCheckServerInterface.class);
	}

	public void setOnDevFirmwareCheckResultListener(OnDevFirmwareCheckResultListener listener) {
		if (listener != null)
			this.listeners.put(listener.hashCode(), listener);
	}
	
	public void removeListener(OnDevFirmwareCheckResultListener listener) {
		if ((listeners != null) && listeners.containsValue(listener)) {
			this.listeners.remove(listener.hashCode());
		}
	}

	/**
	 * Also drops the shared instance, so the next getInstance call builds a new manager with a new
	 * Retrofit client.
	 */
	public void release() {
		checking = false;
		listeners.clear();
		instance = null;
		firmwareInfoMap.clear();
		synchronized (pendingDevs) {
			pendingDevs.clear();
		}
	}
	
	public void removeFirmwareInfo(String devId) {
		if ((firmwareInfoMap != null) && firmwareInfoMap.containsKey(devId)) {
			firmwareInfoMap.remove(devId);
			// Listeners get a null info for the removed id, the same signal sent when a single
			// check fails.
			notifyListeners(devId, null);
		}
	}

	public static DevFirmwareCheckManager getInstance(OnDevFirmwareCheckResultListener listener) {
		// Lazily creates the shared manager; every call also registers the given listener, and a
		// null listener is ignored.
		if (instance == null) {
			instance = new DevFirmwareCheckManager();
		}
		instance.setOnDevFirmwareCheckResultListener(listener);
		return instance;
	}

	/**
	 * 仅返回已缓存的固件信息
	 */
	public boolean checkDevFirmware(String devId) {
		if (serverInterface == null)
			return false;

		if (!StringUtils.isStringNULL(devId) && (listeners != null) && !listeners.isEmpty()) {
			// Listeners are notified whenever the id is cached, even if the cached value is null,
			// but true is returned only for a non-null entry.
			if (firmwareInfoMap.containsKey(devId)) {
				notifyListeners(devId, firmwareInfoMap.get(devId));
				if (firmwareInfoMap.get(devId) != null)
					return true;
			}
		}
		return false;
	}
	
	public boolean checkAllDevFirmware(String[] devIds) {
		if ((devIds != null) && (listeners != null) && !listeners.isEmpty()) {
			// Skipped while another request is in flight. The ids are sent as a JSON array body,
			// e.g. {"a","b"} becomes ["a","b"]. Results arrive only through listeners, since the
			// method returns false in every case.
			if (serverInterface != null && !checking) {
				checking = true;
				try {
					String json = JSON.toJSONString(devIds);
					RequestBody body = RequestBody.create(MediaType.parse("application/json"), json);
					Call<ResponseBody> call = serverInterface.checkAllDevFirmware(body);
					call.enqueue(createCheckCallback());
				} catch (Exception e) {
					e.printStackTrace();
					// If building or enqueuing the request throws, the flag is cleared so later
					// checks are not blocked.
					checking = false;
				}
			}
		}
		return false;
	}

	public final Callback<ResponseBody> createCheckCallback() {
		return new Callback<ResponseBody>() {

			@Override
			public void onFailure(Call<ResponseBody> call, Throwable t) {
				// Callbacks lock pendingDevs so the flag and queue change together with
				// checkNextPending.
				synchronized (pendingDevs) {
					checking = false;
					checkNextPending();
				}
			}

			@Override
			public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
				synchronized (pendingDevs) {
					if (response != null) {
						ResponseBody body = response.body();
						if (body != null) {
							try {
								String result = body.string();
								// The body is URL-decoded before parsing, then handled as an array
								// of results or a single result object.
								result = URLDecoder.decode(result, "UTF-8");
								if (result != null) {
									Object parsed = JSON.parse(result);
									if (parsed != null) {
										if (parsed instanceof JSONArray) {
											// An array reply caches and reports each entry under
											// its uuid, then clears the flag and returns.
											ArrayList<DevFirmwareInfoBean> list = (ArrayList<DevFirmwareInfoBean>) JSON.parseArray(result, DevFirmwareInfoBean.class);
											if (list != null) {
												for (DevFirmwareInfoBean info : list) {
													firmwareInfoMap.put(info.getUuid(), info);
													notifyListeners(info.getUuid(), info);
												}
											}
											checking = false;
											return;
										} else if (parsed instanceof JSONObject) {
											// A single-object reply is cached and reported, then
											// the next queued id is started.
											DevFirmwareInfoBean info = JSON.parseObject(result, DevFirmwareInfoBean.class);
											if (info != null) {
												firmwareInfoMap.put(info.getUuid(), info);
												notifyListeners(info.getUuid(), info);
											}
											checking = false;
											checkNextPending();
											return;
										}
									}
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}
					// An empty, unreadable, unparsable or unrecognised reply ends up here. It clears the flag
					// and moves on to the next queued id.
					checking = false;
					checkNextPending();
				}
			}
		};
	}

	public final void checkNextPending() {
		synchronized (pendingDevs) {
			// Starts at most one request, and only when none is in flight.
			if (!pendingDevs.isEmpty() && !checking) {
				checking = true;
				String devId = pendingDevs.poll();
				try {
					Call<ResponseBody> call = serverInterface.checkDevFirmware(devId);
					call.enqueue(createCheckCallback());
				} catch (Exception e) {
					e.printStackTrace();
					// A failed enqueue reports null for that id and clears the flag; the queue is
					// not polled again here.
					notifyListeners(devId, null);
					checking = false;
				}
			}
		}
	}

	public final void notifyListeners(String devId, DevFirmwareInfoBean info) {
		if (listeners != null) {
			// Every registered non-null listener gets the same devId and info, in the HashMap's
			// iteration order.
			for (Map.Entry<Integer, OnDevFirmwareCheckResultListener> item : listeners.entrySet()) {
				if (item.getValue() != null)
					item.getValue().onCheckDevFirmwareResult(devId, info);
			}
		}
	}

	/**
	 * Callback for check results; info is null when a cached entry was removed or a single check
	 * could not be started.
	 */
	public interface OnDevFirmwareCheckResultListener {
		void onCheckDevFirmwareResult(String devId, DevFirmwareInfoBean info);
	}
}
