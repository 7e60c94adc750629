/**
 * Stand-in for the MobTech SMSSDK (not served by any registry), written from the app's callers.
 * No SMS is sent: getVerificationCode issues a random 4-digit code for the phone number, which a
 * run or test reads with getLastCode, and submitVerificationCode accepts exactly that code once.
 * Codes are kept per phone number (the country code is not part of it). Results go to every
 * registered EventHandler on the main looper.
 */
package cn.smssdk;

import android.os.Handler;
import android.os.Looper;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SMSSDK {
    public static final int EVENT_GET_VERIFICATION_CODE = 2;
    public static final int EVENT_SUBMIT_VERIFICATION_CODE = 3;
    public static final int RESULT_COMPLETE = -1;
    public static final int RESULT_ERROR = 0;

    private static final List<EventHandler> sHandlers = new ArrayList<>();
    private static final Map<String, String> sCodes = new HashMap<>();
    private static final SecureRandom sRandom = new SecureRandom();

    public static void registerEventHandler(EventHandler handler) {
        synchronized (sHandlers) {
            if (handler != null && !sHandlers.contains(handler)) {
                sHandlers.add(handler);
            }
        }
    }

    public static void unregisterEventHandler(EventHandler handler) {
        synchronized (sHandlers) {
            sHandlers.remove(handler);
        }
    }

    /**
     * Issues a new code for phone, replacing any earlier one.
     */
    public static void getVerificationCode(String country, String phone) {
        String code = String.valueOf(1000 + sRandom.nextInt(9000));
        synchronized (sCodes) {
            sCodes.put(phone, code);
        }
        deliver(EVENT_GET_VERIFICATION_CODE, RESULT_COMPLETE, null);
    }

    /**
     * Checks code against the last one issued for phone; a matching code is used up.
     */
    public static void submitVerificationCode(String country, String phone, String code) {
        boolean valid;
        synchronized (sCodes) {
            String issued = sCodes.get(phone);
            valid = issued != null && issued.equals(code);
            if (valid) {
                sCodes.remove(phone);
            }
        }
        if (valid) {
            deliver(EVENT_SUBMIT_VERIFICATION_CODE, RESULT_COMPLETE, null);
        } else {
            deliver(EVENT_SUBMIT_VERIFICATION_CODE, RESULT_ERROR,
                    new Throwable("verification code is wrong or was not requested"));
        }
    }

    /**
     * The code last issued for phone and not yet used, or null.
     */
    public static String getLastCode(String phone) {
        synchronized (sCodes) {
            return sCodes.get(phone);
        }
    }

    private static void deliver(final int event, final int result, final Object data) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                List<EventHandler> handlers;
                synchronized (sHandlers) {
                    handlers = new ArrayList<>(sHandlers);
                }
                for (EventHandler handler : handlers) {
                    handler.afterEvent(event, result, data);
                }
            }
        });
    }
}
