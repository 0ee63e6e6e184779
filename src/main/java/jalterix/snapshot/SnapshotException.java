package jalterix.snapshot;

/**
 * A non-zero error code in a host snapshot agent reply, with the reply's status.
 */
public class SnapshotException extends Exception {
	public int status;
	public int code;

	public SnapshotException(int status, int code) {
		super("Snapshot agent command failed: status " + status + ", code " + code);
		this.status = status;
		this.code = code;
	}
}
