/*
 * Exercises CacheLoader against fresh stores, with files served by Demo's UpdateServer from a
 * temporary folder and each CRC table set by hand. The cases are a local hit with no network, a
 * missing or stale file fetched and written back, a request moved to a newer store, a reply cut
 * off mid-body, and map file lookup.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class CacheLoaderTest {

	private File served;
	private CacheLoader loader = new CacheLoader();

	/**
	 * Each test opens new stores in a new folder, so files written by one test are never seen by
	 * the next.
	 */
	@Before
	public void openStores() throws Exception {
		client.openStores(Demo.cacheDir());
		served = Files.createTempDirectory("served").toFile();
	}

	@After
	public void stop() throws Exception {
		loader.stop();
		if (Demo.server != null) {
			Demo.server.serverSocket.close();
		}
	}

	/**
	 * Gives the store a table of file + 1 entries in which only file has a CRC: setCrc(0, 2, data)
	 * yields {0, 0, crc(data)} and a file count of 3.
	 */
	private static void setCrc(int store, int file, byte[] data) {
		int[] crcs = new int[file + 1];
		crcs[file] = UpdateServer.crc(data);
		client.stores[store].crcs = crcs;
		client.stores[store].fileCount = crcs.length;
	}

	private CacheRequest fetch(int index, int file, int version) throws Exception {
		loader.start(null);
		loader.requestFile(index, file, version, 1);
		// Polls for up to 500 rounds of 20 ms, about ten seconds, and returns the first completed
		// request, whichever it is.
		for (int i = 0; i < 500; i++) {
			CacheRequest request = loader.pollCompleted();
			if (request != null) {
				return request;
			}
			Thread.sleep(20);
		}
		throw new AssertionError("no answer for " + index + ", " + file);
	}

	@Test(timeout = 30000)
	public void aFileWhoseCrcMatchesIsReadFromTheLocalStoreWithoutTheNetwork() throws Exception {
		ServerSocket closed = new ServerSocket(0);
		// Aims worldId at a port that was just closed, the way Demo.serve aims it at a live one,
		// so the null socket shows that no connection was kept.
		ServerConfig.worldId = closed.getLocalPort() - 43595;
		closed.close();
		byte[] data = "local".getBytes();
		setCrc(0, 1, data);
		byte[] packed = UpdateServer.gzip(data);
		client.stores[0].writeFile(1, packed, packed.length);
		assertArrayEquals(data, fetch(0, 1, -1).data);
		assertNull(loader.socket);
	}

	@Test(timeout = 30000)
	public void aMissingFileIsFetchedUnpackedAndKeptInTheStore() throws Exception {
		byte[] data = "served".getBytes();
		DemoData.write(served, 0, 2, data);
		Demo.serve(served);
		setCrc(0, 2, data);
		assertArrayEquals(data, fetch(0, 2, -1).data);
		assertArrayEquals(data, client.stores[0].readFile(2));
	}

	@Test(timeout = 30000)
	public void aStaleLocalCopyIsFetchedAgain() throws Exception {
		byte[] data = "new".getBytes();
		DemoData.write(served, 0, 3, data);
		Demo.serve(served);
		setCrc(0, 3, data);
		byte[] old = UpdateServer.gzip("old".getBytes());
		client.stores[0].writeFile(3, old, old.length);
		assertArrayEquals(data, fetch(0, 3, -1).data);
		assertArrayEquals(data, client.stores[0].readFile(3));
	}

	@Test(timeout = 30000)
	public void aFileMissingFromItsRevisionFallsThroughToTheNextNewer() throws Exception {
		byte[] data = "model of 525".getBytes();
		DemoData.write(served, 8, 5, data);
		Demo.serve(served);
		client.stores[6].crcs = new int[6];
		client.stores[6].fileCount = 6;
		setCrc(8, 5, data);
		// Store 6 has six files with zero CRCs and no data, while store 8 holds file 5; the
		// request is expected back as store 8 at revision 525.
		CacheRequest request = fetch(6, 5, 474);
		assertEquals(8, request.index);
		assertEquals(525, request.resolvedVersion);
		assertArrayEquals(data, request.data);
	}

	@Test(timeout = 30000)
	public void aBodyCutShortWhenTheServerHangsUpIsNeitherKeptNorDone() throws Exception {
		ServerSocket server = new ServerSocket(0);
		ServerConfig.worldId = server.getLocalPort() - 43595;
		loader.connect();
		try (Socket peer = server.accept()) {
			peer.getOutputStream().write(new byte[] {0, 0, 0, 4, 0, 0, 20, 1, 2, 3});
		}
		server.close();
		CacheRequest request = new CacheRequest();
		loader.sentRequests.put(0, 4, request);
		// Waits until all ten written bytes are buffered, so readResponse meets the hang-up rather
		// than a slow network.
		while (loader.input.available() < 10) {
			Thread.sleep(10);
		}
		loader.readResponse();
		assertFalse(request.done);
		assertEquals(0, client.stores[0].indexFile.length());
		assertNull(loader.socket);
	}

	@Test
	public void mapFileIdsAreLookedUpByRegion() throws Exception {
		byte[] archive = DemoData.config();
		setCrc(0, 0, archive);
		byte[] packed = UpdateServer.gzip(archive);
		// The demo config archive goes into store 0 as file 0 with a matching CRC before
		// loadMapIndex runs.
		client.stores[0].writeFile(0, packed, packed.length);
		loader.loadMapIndex();
		assertEquals(10, loader.getMapFileId(50, 50, 0));
		assertEquals(11, loader.getMapFileId(50, 50, 1));
		assertEquals(13, loader.getMapFileId(48, 48, 1));
		assertEquals(-1, loader.getMapFileId(50, 48, 1));
		assertEquals(-1, loader.getMapFileId(0, 0, 1));
	}
}
