package jalterix;

/**
 * A non-zero status answered by the agent service to a request of the given op.
 */
public class AgentException extends Exception {
	public int opcode;
	public int status;

	public AgentException(int opcode, int status) {
		super("Agent request failed: opcode " + opcode + ", status " + status);
		this.opcode = opcode;
		this.status = status;
	}
}
