import jalterix.Agent;
import jalterix.AgentException;
import jalterix.Device;
import jalterix.QuickFunc;
import jalterix.dataService.BAT;
import jalterix.dataService.SAS;
import jalterix.xmlconfig.XmlToolLib;

import java.io.File;

/**
 * Connects to the agent at the host and port given, loads a device (0 unless a third argument
 * names another), prints its model, serial and pools with their volumes, and writes its export
 * zip into the working folder.
 */
public class Example {
	public static void main(String[] args) throws Exception {
		Agent agent = new Agent(args[0], Integer.parseInt(args[1]));
		Device device = new Device(agent, args.length > 2 ? Integer.parseInt(args[2]) : 0);
		try {
			device.initAllData();
		} catch (AgentException e) {
			System.err.println(e.getMessage());
			System.exit(1);
		}
		System.out.println("Model: " + device.getModelName() + ", serial: " + device.getSerialNum());
		for (SAS pool : QuickFunc.getPools(device)) {
			System.out.println("Pool " + pool.getName() + " (" + pool.getSASIdString() + ")");
			for (BAT vv : QuickFunc.getVVs(device))
				if (vv.getOwnSAS() == pool)
					System.out.println("  Volume " + vv.getName() + " (" + vv.getBATIdString() + ")");
		}
		XmlToolLib.exportToZip("export_", device);
		System.out.println("Export: " + new File("export_" + device.deviceID + ".zip").getAbsolutePath());
		agent.close();
	}
}
