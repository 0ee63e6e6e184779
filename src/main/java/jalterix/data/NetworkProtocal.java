package jalterix.data;

/**
 * One network protocol of page 2/4: its name, whether the controller supports it (flag bit 0)
 * and whether it is enabled (flag bit 1).
 */
public class NetworkProtocal {
	private final String id;
	private final int flags;

	public NetworkProtocal(String id, int flags) {
		this.id = id;
		this.flags = flags;
	}

	public String getId() {
		return id;
	}

	public boolean isSupport() {
		return (flags & 1) != 0;
	}

	public boolean isEnable() {
		return (flags & 2) != 0;
	}
}
