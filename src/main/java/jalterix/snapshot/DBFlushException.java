package jalterix.snapshot;

/**
 * A non-zero additional error code in a host snapshot agent reply: the database flush failed.
 */
public class DBFlushException extends Exception {
	public int status;
	public int code;

	public DBFlushException(int status, int code) {
		super("Database flush failed: status " + status + ", code " + code);
		this.status = status;
		this.code = code;
	}
}
