package jalterix;

/**
 * A command the array refused: the op, its status and the additional status it reported.
 */
public class EIException extends Exception {
	public int opcode;
	public int status;
	public int addStatus;

	public EIException(int opcode, int status, int addStatus) {
		super("Array command failed: opcode " + opcode + ", status " + status + ", additional status " + addStatus);
		this.opcode = opcode;
		this.status = status;
		this.addStatus = addStatus;
	}
}
