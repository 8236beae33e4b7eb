// Stand-in for SMSSDK cn.smssdk.EventHandler (not served here): own code written from the app's
// caller (BindMobileActivity). Subclasses override afterEvent to hear SMSSDK results.
package cn.smssdk;

public class EventHandler {

    /**
     * @param event  SMSSDK.EVENT_GET_VERIFICATION_CODE or SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE
     * @param result SMSSDK.RESULT_COMPLETE or SMSSDK.RESULT_ERROR
     * @param data   null on success, the Throwable on error
     */
    public void afterEvent(int event, int result, Object data) {
    }
}
