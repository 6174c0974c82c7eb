import java.applet.Applet;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.net.Socket;

/**
 * The program's own start, created by Loader. On a thread of its own it opens the stores in the
 * cache folder, fetches the CRC tables and the config, interface and media archives from the update
 * server, hands them to the definition classes, and then loops: it hands fetched models, frames
 * and music to their classes, keeps music playing and draws its loading screen.
 */
public class client extends Applet implements Runnable {

	public static FileStore[] stores = new FileStore[16];
	public static FileStore indexStore;
	public static int revision = 474;
	public static boolean preloadMaps;
	public static boolean busy;
	public static boolean standalone;
	public static Player localPlayer;
	public static Player widgetModelSource;
	public static int[] configValues = new int[2000];
	/**
	 * bitMasks[n] keeps the n + 1 low bits.
	 */
	public static final int[] bitMasks = new int[32];
	/**
	 * Scene animations are timed against this count of loop passes.
	 */
	public static int loopCycle;
	public static CacheLoader cacheLoader;
	public static PixelBuffer screen;
	public static String cacheDir;
	public static String loadingText = "Starting up";
	public static int loadingPercent;
	public static boolean musicPending;

	static {
		for (int i = 0; i < bitMasks.length; i++) {
			// The shift is done in long: for i = 31 an int shift by 32 would give mask 0, while
			// this gives -1, all 32 bits. Example: bitMasks[2] = 7.
			bitMasks[i] = (int) ((1L << i + 1) - 1);
		}
	}

	public static Socket openSocket(int n) throws IOException {
		// Blocks until connected, or throws IOException.
		return new Socket(ServerConfig.host, 43594 + n);
	}

	public static void startThread(Runnable runnable, String name, int priority) {
		Thread thread = new Thread(runnable, name);
		// A daemon thread never keeps the JVM running by itself.
		thread.setDaemon(true);
		thread.setPriority(priority);
		thread.start();
	}

	@Override
	public void init() {
		// The bar positions in draw are laid out for this 765 x 503 screen.
		screen = new PixelBuffer(765, 503, Loader.baseApplet);
		startThread(this, "client", 5);
	}

	@Override
	public void paint(Graphics graphics) {
		if (screen != null) {
			screen.draw(0, 0, graphics);
		}
	}

	@Override
	public void run() {
		try {
			// On failure the error stays on screen, this thread ends and the loop never starts.
			load(Loader.findCacheDir());
		} catch (IOException e) {
			e.printStackTrace();
			showProgress("Error loading - " + e, 0);
			return;
		}
		// With the 20 ms pause this runs about 50 passes a second.
		while (true) {
			loopCycle++;
			processRequests();
			draw();
			pause();
		}
	}

	public static void openStores(String dir) throws IOException {
		// All stores share one data file. Each has its own index file, idx0 to idx15, and idx255
		// holds the CRC tables.
		RandomAccessFile data = new RandomAccessFile(dir + "main_file_cache.dat", "rw");
		for (int i = 0; i < stores.length; i++) {
			stores[i] = new FileStore(data, new RandomAccessFile(dir + "main_file_cache.idx" + i, "rw"));
		}
		indexStore = new FileStore(data, new RandomAccessFile(dir + "main_file_cache.idx255", "rw"));
	}

	public static void load(String dir) throws IOException {
		cacheDir = dir;
		openStores(dir);
		// No table is known until (255, 255) arrives, so that one always comes from the server.
		indexStore.crcs = null;
		cacheLoader = new CacheLoader();
		// Asked before the loader's thread starts, so that its first wait is not the long one.
		cacheLoader.requestFile(255, 255, -1, 1);
		cacheLoader.start(null);
		showProgress("Checking for updates", 10);
		// fetch blocks here, redrawing meanwhile, until the table arrives.
		indexStore.crcs = readInts(fetch(255, 255));
		for (int i = 0; i < stores.length; i++) {
			stores[i].crcs = readInts(fetch(255, i));
			// fileCount follows the table, so a store the server has no table for gets 0 files.
			stores[i].fileCount = stores[i].crcs.length;
		}
		showProgress("Loading config", 40);
		Archive config = new Archive(fetch(0, 0));
		NpcDef.loadArchive(config);
		ItemDefinition.loadArchive(config);
		FloorDefinition.loadFloors(config);
		VarBit.loadArchive(config);
		AnimationSequence.loadArchive(config);
		GraphicDefinition.loadArchive(config);
		ObjectDefinition.loadArchive(config);
		showProgress("Loading interfaces", 70);
		WidgetDefinition.initArchives(0, new Archive(fetch(0, 1)), new Archive(fetch(0, 2)));
		// Reads config file 0 from store 0, which fetch(0, 0) above has stored.
		cacheLoader.loadMapIndex();
		// Both names point at the same Player.
		localPlayer = widgetModelSource = new Player();
		MidiPlayer2.trackCount = stores[3].fileCount;
		// With no music store, no track is ever asked for, here or in processRequests.
		if (MidiPlayer2.trackCount > 0) {
			// Set before asking, so processRequests does not ask for a second track meanwhile.
			musicPending = true;
			cacheLoader.requestFile(3, MidiPlayer2.instance.trackIndex, -1, 1);
		}
		showProgress("Loaded", 100);
	}

	/**
	 * Asks for a file and waits for it, handing on whatever else completes meanwhile.
	 */
	public static byte[] fetch(int index, int file) {
		cacheLoader.requestFile(index, file, -1, 1);
		while (true) {
			CacheRequest request = cacheLoader.pollCompleted();
			// Nothing has finished yet, so it redraws and sleeps. There is no time limit: a file
			// that never arrives blocks for good.
			if (request == null) {
				draw();
				pause();
			} else if (request.index == index && request.fileId == file) {
				return request.data;
			} else {
				// Requests that finish meanwhile are handed on, so that music, models and frames
				// do not wait behind this file.
				handle(request);
			}
		}
	}

	public static void processRequests() {
		for (CacheRequest request; (request = cacheLoader.pollCompleted()) != null; ) {
			handle(request);
		}
		// musicPending keeps this to one track request at a time.
		if (MidiPlayer2.trackCount > 0 && !musicPending && !MidiPlayer2.isPlaying()) {
			musicPending = true;
			cacheLoader.requestFile(3, MidiPlayer2.nextTrack(), -1, 1);
		}
	}

	public static void handle(CacheRequest request) {
		if (request.index == 3) {
			// Cleared even when data is null, so a failed track lets the next one be asked for.
			musicPending = false;
			if (request.data != null) {
				MidiPlayer2.playTrack(request.fileId, request.data);
			}
		} else if (request.data != null && request.index >= 6 && request.index < 16) {
			// Even stores hold models and odd ones frames, kept by the revision that asked.
			if ((request.index & 1) == 0) {
				Model.setData(request.fileId, request.clientVersion, request.data);
			} else {
				AnimationFrame.setData(request.fileId, request.clientVersion, request.data);
			}
		}
	}

	public static int[] readInts(byte[] data) {
		// Null gives an empty table. Trailing bytes short of 4 are dropped, so 10 bytes give 2
		// values.
		int[] values = new int[data == null ? 0 : data.length / 4];
		ByteBufferReader stream = new ByteBufferReader(true, data);
		for (int i = 0; i < values.length; i++) {
			values[i] = stream.readInt();
		}
		return values;
	}

	public static void showProgress(String text, int percent) {
		loadingText = text;
		loadingPercent = percent;
		draw();
	}

	/**
	 * Draws the loading step, or the CacheLoader's status while it has one, over a bar.
	 */
	public static void draw() {
		if (screen == null) {
			return;
		}
		// The loader's status text, when not empty, takes the place of the loading step.
		String text = cacheLoader != null && cacheLoader.statusText.length() > 0 ? cacheLoader.statusText : loadingText;
		Graphics2D g = screen.image.createGraphics();
		g.setColor(Color.black);
		g.fillRect(0, 0, screen.width, screen.height);
		g.setColor(new Color(140, 17, 17));
		g.drawRect(230, 230, 303, 33);
		// Example: 40% fills 120 of the 300 pixels inside the frame, and 100% fills all of them.
		g.fillRect(232, 232, loadingPercent * 3, 30);
		g.setColor(Color.white);
		g.drawString(text + " - " + loadingPercent + "%", 240, 252);
		g.dispose();
		// Cleared first, so one request makes one screenshot.
		if (Loader.takeScreenshot) {
			Loader.takeScreenshot = false;
			screen.saveToFile(cacheDir + "screenshot.png");
		}
		// With no applet, or no graphics yet, the image is only drawn into, not shown.
		Graphics graphics = Loader.baseApplet == null ? null : Loader.baseApplet.getGraphics();
		if (graphics != null) {
			screen.draw(0, 0, graphics);
		}
	}

	private static void pause() {
		try {
			// An interrupt only cuts the sleep short.
			Thread.sleep(20);
		} catch (InterruptedException e) {
		}
	}
}
