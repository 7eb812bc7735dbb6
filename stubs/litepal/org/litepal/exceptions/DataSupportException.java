// Stand-in for LitePal's DataSupportException (library not served on Maven Central): the
// unchecked error that saveThrows() and the other storage calls raise.
package org.litepal.exceptions;

public class DataSupportException extends RuntimeException {

    public DataSupportException(String message) {
        super(message);
    }

    public DataSupportException(String message, Throwable cause) {
        super(message, cause);
    }
}
