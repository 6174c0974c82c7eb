/**
 * Where the update server is. The host is the setting battlescape.host, this machine by default;
 * client.openSocket adds its argument to port 43594.
 */
public class ServerConfig {

	/**
	 * Tests set this from a listening port minus 43595.
	 */
	public static int worldId = 0;
	public static String host = System.getProperty("battlescape.host", "localhost");
}
