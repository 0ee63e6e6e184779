package jalterix;

/**
 * A data-service provisioning step that failed: the op (or the step's own number) and the code of
 * the failure, with an optional text for the user.
 */
public class DSCmdException extends Exception {
	public int opcode;
	public int code;

	public DSCmdException(int opcode, int code) {
		this(opcode, code, "Data service command failed: opcode " + opcode + ", code " + code);
	}

	public DSCmdException(int opcode, int code, String message) {
		super(message);
		this.opcode = opcode;
		this.code = code;
	}
}
