package jalterix;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.StandIn;

/** Starts the agent stand-in in-process with the seed, and gives devices loaded from it. */
public class TestArray {
	public final StandIn standIn;
	public final Agent agent;

	/** The stand-in on the seed, its text edited if edits are given: each pair puts its second text for its first. */
	public TestArray(String... edits) throws Exception {
		String seed = new String(Files.readAllBytes(Paths.get("stubs/seed.txt")), "UTF-8");
		for (int i = 0; i < edits.length; i += 2)
			seed = seed.replace(edits[i], edits[i + 1]);
		File file = File.createTempFile("seed", ".txt");
		file.deleteOnExit();
		Files.write(file.toPath(), seed.getBytes("UTF-8"));
		standIn = StandIn.start(0, file.getPath());
		agent = new Agent("127.0.0.1", standIn.getPort());
	}

	/** A device loaded from the stand-in, as a program loads it. */
	public Device device(int id) throws Exception {
		Device d = new Device(agent, id);
		d.initAllData();
		return d;
	}

	/** Runs main's main(port, args...) in a JVM of its own whose working folder is dir, as a program writing there would. */
	public void run(File dir, Class<?> main, String... args) throws Exception {
		List<String> cmd = new ArrayList<String>(Arrays.asList(System.getProperty("java.home") + "/bin/java", "-cp",
				System.getProperty("java.class.path"), main.getName(), "" + standIn.getPort()));
		cmd.addAll(Arrays.asList(args));
		Process p = new ProcessBuilder(cmd).directory(dir).redirectErrorStream(true).redirectOutput(new File(dir.getParent(), dir.getName() + ".log")).start();
		assertEquals(0, p.waitFor());
	}

	public void stop() throws Exception {
		agent.close();
		standIn.stop();
	}
}
