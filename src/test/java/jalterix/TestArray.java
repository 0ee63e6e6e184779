package jalterix;

import standin.StandIn;

/** Starts the agent stand-in in-process with the seed, and gives devices loaded from it. */
public class TestArray {
	public final StandIn standIn;
	public final Agent agent;

	public TestArray() throws Exception {
		standIn = StandIn.start(0, "stubs/seed.txt");
		agent = new Agent("127.0.0.1", standIn.getPort());
	}

	/** A device loaded from the stand-in, as a program loads it. */
	public Device device(int id) throws Exception {
		Device d = new Device(agent, id);
		d.initAllData();
		return d;
	}

	public void stop() throws Exception {
		agent.close();
		standIn.stop();
	}
}
