import java.io.File;
import java.nio.file.Files;

/**
 * Starts the update server stand-in on a free port of this machine and the client's start against
 * it, with the stores in a temporary folder.
 */
public class Demo {

	public static UpdateServer server;

	public static UpdateServer serve(File folder) throws Exception {
		// Port 0 lets the system pick a free port on each call.
		server = new UpdateServer(folder, 0);
		// Lines worldId up with the port the server was given.
		ServerConfig.worldId = server.serverSocket.getLocalPort() - 43595;
		new Thread(server).start();
		return server;
	}

	public static String cacheDir() throws Exception {
		// The trailing slash is needed, because the client joins file names straight onto this
		// path.
		return Files.createTempDirectory("cache").toString() + "/";
	}

	public static void start() throws Exception {
		serve(new File("stubs/data"));
		client.load(cacheDir());
	}

	/**
	 * Runs the client's loop until the condition holds, for at most five seconds.
	 */
	public static boolean loopUntil(java.util.function.BooleanSupplier condition) throws Exception {
		// 250 passes of 20 ms make the five seconds. Each pass handles requests but does not draw.
		for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
			client.loopCycle++;
			client.processRequests();
			Thread.sleep(20);
		}
		return condition.getAsBoolean();
	}
}
