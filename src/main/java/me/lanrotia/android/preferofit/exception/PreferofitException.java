package me.lanrotia.android.preferofit.exception;

/**
 * This exception is a superclass for a specified one.
 */
public class PreferofitException extends RuntimeException {

    /**
     * @param detailMessage
     *            the detail message for this exception.
     */
    public PreferofitException(String detailMessage) {
        // Unchecked, so callers need not declare it; catching it covers all subclasses.
        super(detailMessage);
    }
}
