/*
 * Shows an error message as a toast; the error code is not displayed.
 */
package unnamed;

public class ErrorLogger {
    public static void logError(int errorCode, String errorMessage) {
        String errorM = errorMessage;
        ToastUtils.show(errorM);
    }


}
