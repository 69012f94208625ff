package me.lanrotia.android.preferofit.exception;

/**
 * This exception is thrown when the type of variable declared
 * is not supported.
 * 
 * @see me.lanrotia.android.preferofit.SET
 * @see me.lanrotia.android.preferofit.GET
 * @see me.lanrotia.android.preferofit.WATCH
 */
public class UnsupportedSharedPreferenceTypeException extends PreferofitException {

    /**
     * @param detailMessage
     *            the detail message for this exception.
     */
    public UnsupportedSharedPreferenceTypeException(String detailMessage) {
        // Unchecked through PreferofitException, so a catch of that base type also handles this
        // unsupported-type error.
        super(detailMessage);
    }
}
