package me.lanrotia.android.preferofit.exception;

/**
 * This exception is thrown when a method is not valid for its shared preference annotation.
 * 
 * @see me.lanrotia.android.preferofit.SET
 * @see me.lanrotia.android.preferofit.GET
 * @see me.lanrotia.android.preferofit.WATCH
 */
public class InvalidSharedPreferenceMethodException extends PreferofitException {
   
    /**
     * @param detailMessage
     *            the detail message for this exception.
     */
    public InvalidSharedPreferenceMethodException(String detailMessage) {
        // Unchecked through PreferofitException, so a catch of that base type also handles this
        // method-validity error.
        super(detailMessage);
    }
}
