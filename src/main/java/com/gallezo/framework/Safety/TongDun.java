/*
 * Gets a TongDun blackbox string through FMAgent and passes it to the script layer as a JSON
 * callback event. The constructor's init starts the agent in production mode. Its callback stores
 * the result in the static tdBlackBox and only then subscribes sendSession to GAME_LAYER_INIT.
 * getTDMeiId fetches a fresh blackbox directly and sends it at once in the same payload shape.
 */
package com.gallezo.framework.Safety;

import cn.tongdun.android.shell.FMAgent;
import cn.tongdun.android.shell.inter.FMCallback;

import com.gallezo.framework.Core.Event.EventFunction;
import com.gallezo.framework.Core.Event.EventManager;
import com.gallezo.framework.Core.Event.EventName;
import com.gallezo.framework.Core.Tools.ClassBase;

import org.json.JSONException;
import org.json.JSONObject;

public class TongDun extends ClassBase {
    private static String tdBlackBox = "";

    public TongDun() {

        init();
    }

    private void init() {
        FMAgent.initWithCallback(getContext(), FMAgent.ENV_PRODUCTION, new FMCallback() {

            @Override
            public void onEvent(String result) {
                tdBlackBox = result;
                // Because the subscription happens inside the callback, a game-layer init that
                // fires before the agent reports triggers no send from this class.
                EventManager.on(EventName.GAME_LAYER_INIT, sendSession);
            }
        });
    }

    private static EventFunction sendSession = new EventFunction() {
        @Override
        public void run(EventName eventName, JSONObject detail) {
            JSONObject object = new JSONObject();
            try {
                object.put("CALL_BACK", "fl.adapter.onTongDunSession");
                object.put("tdBox", tdBlackBox);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            EventManager.emit(EventName.Event_JS_CALL_BACK, object);
        }
    };

    public static void getTDMeiId() {
        // Overwrites the callback's value, so any later sendSession run sends this newer blackbox.
        tdBlackBox = FMAgent.onEvent(getContext());
        sendBlackBox();
    }

    private static void sendBlackBox() {
        JSONObject object = new JSONObject();
        try {
            object.put("CALL_BACK", "fl.adapter.onTongDunSession");
            object.put("tdBox", tdBlackBox);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        EventManager.emit(EventName.Event_JS_CALL_BACK, object);
    }
}
