// Stand-in for SMSSDK cn.smssdk.SMSSDK (not served here): own code written from the app's callers
// (BindMobileActivity, LoginFragment, FindbackpwFragment). No SMS gateway is contacted:
// getVerificationCode makes a 4-digit code for the number and writes it to the log (tag "SMSSDK")
// as the text message would carry it; submitVerificationCode checks a code against it.
package cn.smssdk;

import android.util.Log;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class SMSSDK {

    public static final int EVENT_GET_VERIFICATION_CODE = 2;
    public static final int EVENT_SUBMIT_VERIFICATION_CODE = 3;

    public static final int RESULT_COMPLETE = -1;
    public static final int RESULT_ERROR = 0;

    private static final String TAG = "SMSSDK";

    private static final List<EventHandler> HANDLERS = new CopyOnWriteArrayList<>();
    /** Last code sent, by "country+phone". */
    private static final Map<String, String> CODES = new HashMap<>();
    private static final SecureRandom RANDOM = new SecureRandom();

    public static void registerEventHandler(EventHandler handler) {
        HANDLERS.add(handler);
    }

    public static void unregisterAllEventHandler() {
        HANDLERS.clear();
    }

    /**
     * Makes a new code for the number (replacing an earlier one), logs the text message and
     * reports EVENT_GET_VERIFICATION_CODE.
     */
    public static void getVerificationCode(String country, String phone) {
        String code = String.valueOf(1000 + RANDOM.nextInt(9000));
        synchronized (CODES) {
            CODES.put(country + "+" + phone, code);
        }
        Log.i(TAG, "SMS to +" + country + " " + phone + ": 【验证码】" + code
                + "，用于手机号验证，请勿告诉他人。");
        dispatch(EVENT_GET_VERIFICATION_CODE, RESULT_COMPLETE, null);
    }

    /**
     * Checks the code last sent to the number; a matching code is used up. Reports
     * EVENT_SUBMIT_VERIFICATION_CODE.
     */
    public static void submitVerificationCode(String country, String phone, String code) {
        boolean ok;
        synchronized (CODES) {
            String key = country + "+" + phone;
            ok = code != null && code.equals(CODES.get(key));
            if (ok) {
                CODES.remove(key);
            }
        }
        if (ok) {
            dispatch(EVENT_SUBMIT_VERIFICATION_CODE, RESULT_COMPLETE, null);
        } else {
            dispatch(EVENT_SUBMIT_VERIFICATION_CODE, RESULT_ERROR,
                    new IllegalArgumentException("verification code does not match"));
        }
    }

    /**
     * Handlers run on the calling thread before the call returns; SMSSDK delivers afterEvent on a
     * thread of its own.
     */
    private static void dispatch(int event, int result, Object data) {
        for (EventHandler handler : HANDLERS) {
            handler.afterEvent(event, result, data);
        }
    }
}
