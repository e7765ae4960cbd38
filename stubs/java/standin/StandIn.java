/*
 * Starts the stand-in bank server (see BankServer) with the endpoints of every area, reading its
 * data from stubs/data (or the folder named by the system property "standin.data").
 */
package standin;

import java.io.File;
import java.io.IOException;

public final class StandIn {
	private StandIn() {
	}

	public static BankServer start() throws IOException {
		return start(new File(System.getProperty("standin.data", "stubs/data")));
	}

	public static BankServer start(File dataDir) throws IOException {
		BankServer server = new BankServer(dataDir);
		StartEndpoints.register(server);
		LoginEndpoints.register(server);
		CalcEndpoints.register(server);
		AccountEndpoints.register(server);
		SkinEndpoints.register(server);
		NodesEndpoints.register(server);
		ServicesEndpoints.register(server);
		QrEndpoints.register(server);
		return server.start();
	}
}
