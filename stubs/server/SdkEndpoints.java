// Endpoints of the camera SDK layer on the app's stand-in server (stand-in for the SDK vendor's
// pairing, firmware and account servers), answering from the simulated cloud (com.lib.SimulatedCloud):
// - sdk/pairing/query?B=uuid: the device that joined Wi-Fi with the QR code of that uuid
//   ({"serialNumber","deviceType"}), {"ret":408} while none has, {"ret":404} for an unknown uuid;
// - sdk/firmware/check (JSON array of serials): the newest firmware of each known device;
// - qr/authorize/{version}/{time}/{secret}.rs: authorises a PC login shown as a QR code for a
//   cloud account (the secret must be the request's signature); a refusal is {"code","msg"}.
// The pairing and firmware answers are the bare JSON the SDK reads, not the app's envelope.
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.JsonElement;
import com.lib.SimulatedCloud;
import com.manager.account.XMAccountManager;

import java.util.Collections;
import java.util.Map;

public class SdkEndpoints implements StandInServer.Endpoints {

    @Override
    public void register(StandInServer server) {
        server.on("sdk/pairing/query", this::pairing);
        server.on("sdk/firmware/check", this::firmware);
        server.on("qr/authorize/*", this::authorizePcLogin);
    }

    private Object pairing(StandInServer.Call call) throws StandInServer.Fail {
        String uuid = call.require("B");
        SimulatedCloud cloud = SimulatedCloud.get();
        JSONObject answer = new JSONObject(true);
        synchronized (cloud) {
            if (!cloud.pairings.containsKey(uuid)) {
                answer.put("ret", 404);
            } else if (cloud.pairings.get(uuid) == null) {
                answer.put("ret", 408);
            } else {
                SimulatedCloud.Device dev = cloud.device(cloud.pairings.get(uuid));
                answer.put("serialNumber", dev.serial);
                answer.put("deviceType", dev.type);
            }
        }
        return new StandInServer.Page(answer.toJSONString());
    }

    private Object firmware(StandInServer.Call call) throws StandInServer.Fail {
        if (call.body == null || !call.body.isJsonArray()) {
            throw new StandInServer.Fail(StandInServer.BAD_REQUEST, "need a JSON array of serials");
        }
        JSONArray answer = new JSONArray();
        for (JsonElement e : call.body.getAsJsonArray()) {
            SimulatedCloud.Device dev = SimulatedCloud.get().device(e.getAsString());
            if (dev != null && dev.firmware != null) {
                JSONObject info = new JSONObject(true);
                info.putAll(dev.firmware);
                info.put("devID", dev.serial);
                info.put("uuid", dev.serial);
                answer.add(info);
            }
        }
        return new StandInServer.Page(answer.toJSONString());
    }

    /** Refusals in the SDK's form, {"code", "msg"}, which its client (com.xm.base.OkHttpManager) reads. */
    private Object authorizePcLogin(StandInServer.Call call) {
        try {
            return authorize(call);
        } catch (StandInServer.Fail f) {
            JSONObject answer = new JSONObject(true);
            answer.put("code", f.code);
            answer.put("msg", f.getMessage());
            return new StandInServer.Page(answer.toJSONString());
        }
    }

    private Object authorize(StandInServer.Call call) throws StandInServer.Fail {
        String[] parts = call.path.split("/");
        String uuid = call.headers.get("uuid");
        String user = call.require("userId");
        call.require("token");
        if (parts.length != 5 || uuid == null || !XMAccountManager.APP_KEY.equals(call.headers.get("appkey"))) {
            throw new StandInServer.Fail(StandInServer.BAD_REQUEST, "请求不完整");
        }
        String time = parts[3];
        String secret = parts[4].replaceFirst("\\.rs$", "");
        if (!XMAccountManager.secret(uuid, time).equals(secret)) {
            throw new StandInServer.Fail(StandInServer.UNAUTHORIZED, "签名错误");
        }
        if (!uuid.matches("[0-9A-Fa-f]{96}") || !SimulatedCloud.get().accounts.containsKey(user)) {
            throw new StandInServer.Fail(StandInServer.REFUSED, "二维码无效");
        }
        Map<String, Object> data = Collections.singletonMap("authorized", (Object) Boolean.TRUE);
        return data;
    }
}
