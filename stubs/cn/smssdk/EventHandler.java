/**
 * Stand-in for the MobTech SMSSDK's EventHandler (not served by any registry): receives the result
 * of each SMSSDK request, written from the app's callers.
 */
package cn.smssdk;

public class EventHandler {

    /**
     * @param event  SMSSDK.EVENT_GET_VERIFICATION_CODE or SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE
     * @param result SMSSDK.RESULT_COMPLETE or SMSSDK.RESULT_ERROR
     * @param data   on RESULT_ERROR the Throwable that says why
     */
    public void afterEvent(int event, int result, Object data) {
    }
}
