import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.util.zip.CRC32;
import java.util.zip.GZIPOutputStream;

/**
 * A stand-in for the game's update server, which is not part of this program. It serves the files
 * of a folder, laid out as folder/store/fileId, over CacheLoader's protocol: a 4-byte request (store,
 * then the file id in three bytes) is answered by a 7-byte header (store, file id, length in three
 * bytes) and the file's gzip bytes; an unknown file gets length 0. It builds the CRC tables from the
 * files it holds: file (255, i) lists the CRC32 of every file of store i (0 where there is none),
 * and (255, 255) the CRC32 of each of those tables.
 *
 * Start: java UpdateServer folder [port], port 43595 by default (43594 + ServerConfig.worldId + 1).
 */
public class UpdateServer implements Runnable {

	public final File folder;
	public final ServerSocket serverSocket;
	private final byte[][] tables = new byte[16][];
	private final byte[] masterTable;

	public UpdateServer(File folder, int port) throws IOException {
		this.folder = folder;
		DemoData.Bytes master = new DemoData.Bytes();
		for (int store = 0; store < tables.length; store++) {
			String[] names = new File(folder, String.valueOf(store)).list();
			int count = 0;
			for (int i = 0; names != null && i < names.length; i++) {
				count = Math.max(count, Integer.parseInt(names[i]) + 1);
			}
			DemoData.Bytes table = new DemoData.Bytes();
			for (int file = 0; file < count; file++) {
				byte[] data = read(store, file);
				table.i(data == null ? 0 : crc(data));
			}
			tables[store] = table.bytes();
			master.i(crc(tables[store]));
		}
		masterTable = master.bytes();
		serverSocket = new ServerSocket(port);
	}

	public static void main(String[] args) throws IOException {
		UpdateServer server = new UpdateServer(new File(args[0]), args.length > 1 ? Integer.parseInt(args[1]) : 43595);
		System.out.println("Serving " + server.folder + " on port " + server.serverSocket.getLocalPort());
		server.run();
	}

	public static int crc(byte[] data) {
		CRC32 crc = new CRC32();
		crc.update(data);
		return (int) crc.getValue();
	}

	public static byte[] gzip(byte[] data) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try (GZIPOutputStream zip = new GZIPOutputStream(out)) {
			zip.write(data);
		}
		return out.toByteArray();
	}

	/**
	 * The file's plain bytes, or null when this server has no such file.
	 */
	public byte[] read(int store, int file) throws IOException {
		if (store == 255) {
			return file == 255 ? masterTable : file < tables.length ? tables[file] : null;
		}
		File path = new File(folder, store + "/" + file);
		return path.isFile() ? Files.readAllBytes(path.toPath()) : null;
	}

	@Override
	public void run() {
		try {
			while (true) {
				Socket socket = serverSocket.accept();
				Thread thread = new Thread(() -> serve(socket), "UpdateServer connection");
				thread.setDaemon(true);
				thread.start();
			}
		} catch (IOException e) {
			// The server socket was closed.
		}
	}

	private void serve(Socket socket) {
		try (Socket connection = socket) {
			DataInputStream in = new DataInputStream(connection.getInputStream());
			OutputStream out = connection.getOutputStream();
			byte[] request = new byte[4];
			while (true) {
				in.readFully(request);
				int store = request[0] & 0xff;
				int file = ((request[1] & 0xff) << 16) + ((request[2] & 0xff) << 8) + (request[3] & 0xff);
				byte[] data = read(store, file);
				byte[] packed = data == null ? new byte[0] : gzip(data);
				int length = packed.length;
				out.write(new byte[] {(byte) store, (byte) (file >> 16), (byte) (file >> 8), (byte) file,
						(byte) (length >> 16), (byte) (length >> 8), (byte) length});
				out.write(packed);
				out.flush();
			}
		} catch (IOException e) {
			// The client went away.
		}
	}
}
