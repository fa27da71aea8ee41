/*
 * Unchecked exception that pairs a DbErrorCode with the failure beneath it. The failure is passed
 * to the superclass and also stored, and getCause returns the stored copy.
 */
package app.data3;

public final class WrappedDbException extends RuntimeException {
    public final DbErrorCode code;
    public final Throwable throwable;

    public WrappedDbException(DbErrorCode errorCode, Throwable th) {
        super(th);
        this.code = errorCode;
        this.throwable = th;
    }

    @Override // java.lang.Throwable
    public final Throwable getCause() {
        return this.throwable;
    }
}
