/**
 * One file asked of the CacheLoader: where it is, how far it has got, and its bytes once done.
 */
public class CacheRequest extends Node {

	public int index;
	public int fileId;
	public int clientVersion;
	public int resolvedVersion;
	public int priority;
	public int retries;
	public boolean started;
	public boolean done;
	public byte[] data;
}
