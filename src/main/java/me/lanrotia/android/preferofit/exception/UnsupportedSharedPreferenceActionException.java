package me.lanrotia.android.preferofit.exception;

/**
 * This exception is thrown when the requested shared preference action
 * is not supported.
 * 
 * @see me.lanrotia.android.preferofit.SET
 * @see me.lanrotia.android.preferofit.GET
 * @see me.lanrotia.android.preferofit.WATCH
 */
public class UnsupportedSharedPreferenceActionException extends PreferofitException {

    /**
     * @param detailMessage
     *            the detail message for this exception.
     */
    public UnsupportedSharedPreferenceActionException(String detailMessage) {
        // Unchecked through PreferofitException, so a catch of that base type also handles this
        // unsupported-action error.
        super(detailMessage);
    }
}
