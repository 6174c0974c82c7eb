import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.zip.GZIPInputStream;

/**
 * One store of the local cache. All stores share one data file; each has an index file of
 * 8-byte (offset, length) entries, one per file id. A file is kept as it came over the network
 * (gzip) and read back unpacked. Without disk files, reads give null and writes do nothing.
 */
public class FileStore {

	public int[] crcs = new int[0];
	public int fileCount;
	public RandomAccessFile indexFile;
	public RandomAccessFile dataFile;

	public FileStore(RandomAccessFile dataFile, RandomAccessFile indexFile) {
		this.dataFile = dataFile;
		this.indexFile = indexFile;
	}

	/**
	 * The file unpacked, or null when it is absent.
	 */
	public byte[] readFile(int id) {
		if (indexFile == null) {
			return null;
		}
		try {
			byte[] packed;
			// Locks the data file all stores share, since a seek and the read after it must not
			// interleave with another thread's.
			synchronized (dataFile) {
				// Long arithmetic keeps large ids from overflowing; an id past the index end is
				// absent.
				if (indexFile.length() < id * 8L + 8) {
					return null;
				}
				indexFile.seek(id * 8L);
				// Read unsigned, so offsets up to 4 GiB survive the int cast in writeFile.
				long offset = indexFile.readInt() & 0xffffffffL;
				int length = indexFile.readInt();
				// Zero length marks an entry never written.
				if (length == 0) {
					return null;
				}
				packed = new byte[length];
				dataFile.seek(offset);
				dataFile.readFully(packed);
			}
			// Unpacked outside the lock; bad gzip data gives null.
			return unpack(packed);
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Finds a named file in the archives of this store.
	 */
	public byte[] readFile(String name) {
		// Unpacks and parses each archive in turn; the first holding the name wins.
		for (int id = 0; id < fileCount; id++) {
			byte[] data = readFile(id);
			byte[] file = data == null ? null : new Archive(data).readFile(name);
			if (file != null) {
				return file;
			}
		}
		return null;
	}

	public void writeFile(int id, byte[] data, int length) {
		if (indexFile == null) {
			return;
		}
		try {
			synchronized (dataFile) {
				// Always appends; a rewritten file's old bytes stay in the data file.
				long offset = dataFile.length();
				dataFile.seek(offset);
				dataFile.write(data, 0, length);
				indexFile.seek(id * 8L);
				indexFile.writeInt((int) offset);
				indexFile.writeInt(length);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public static byte[] unpack(byte[] packed) {
		try {
			return new GZIPInputStream(new ByteArrayInputStream(packed)).readAllBytes();
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}
}
