import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import javax.sound.midi.MidiEvent;
import javax.sound.midi.MidiSystem;
import javax.sound.midi.Sequence;
import javax.sound.midi.ShortMessage;
import javax.sound.midi.Track;

/**
 * Writes the demo data set that UpdateServer serves in place of the game's own files, in the plain
 * formats that the client's decoders read: store 0 holds the config (0), interface (1) and media (2)
 * archives, store 3 two short MIDI tracks, store 14 the models and store 15 the frames (revision
 * 718; requests for older revisions fall through to them).
 *
 * Run: java DemoData folder (stubs/data was made this way).
 */
public class DemoData {

	/**
	 * Writes big-endian numbers and newline-ended strings.
	 */
	public static class Bytes {

		public final ByteArrayOutputStream out = new ByteArrayOutputStream();

		public Bytes b(int... values) {
			for (int value : values) {
				out.write(value);
			}
			return this;
		}

		public Bytes s(int... values) {
			for (int value : values) {
				b(value >> 8, value);
			}
			return this;
		}

		public Bytes i(int... values) {
			for (int value : values) {
				s(value >> 16, value);
			}
			return this;
		}

		public Bytes str(String... values) {
			for (String value : values) {
				out.writeBytes(value.getBytes());
				out.write(10);
			}
			return this;
		}

		public byte[] bytes() {
			return out.toByteArray();
		}
	}

	/**
	 * name and bytes, one after another.
	 */
	public static byte[] archive(Object... entries) {
		Bytes head = new Bytes().s(entries.length / 2);
		Bytes body = new Bytes();
		for (int i = 0; i < entries.length; i += 2) {
			byte[] data = (byte[]) entries[i + 1];
			head.str((String) entries[i]).i(data.length);
			body.out.writeBytes(data);
		}
		head.out.writeBytes(body.bytes());
		return head.bytes();
	}

	/**
	 * The name.dat and name.idx entries of a definition table, ready for archive().
	 */
	public static Object[] table(String name, byte[]... records) {
		Bytes dat = new Bytes().s(records.length);
		Bytes idx = new Bytes().s(records.length);
		for (byte[] record : records) {
			dat.out.writeBytes(record);
			idx.s(record.length);
		}
		return new Object[] {name + ".dat", dat.bytes(), name + ".idx", idx.bytes()};
	}

	/**
	 * vertices as {x, y, z, label}, faces as {a, b, c, colour}.
	 */
	public static byte[] model(int[][] vertices, int[][] faces) {
		Bytes model = new Bytes().s(vertices.length, faces.length).b(1);
		for (int[] vertex : vertices) {
			model.s(vertex[0], vertex[1], vertex[2]);
		}
		for (int[] face : faces) {
			model.s(face);
		}
		for (int[] vertex : vertices) {
			model.b(vertex[3]);
		}
		return model.bytes();
	}

	/**
	 * moves as {group, dx, dy, dz}.
	 */
	public static byte[] frame(int[]... moves) {
		Bytes frame = new Bytes().s(moves.length);
		for (int[] move : moves) {
			frame.b(move[0]).s(move[1], move[2], move[3]);
		}
		return frame.bytes();
	}

	/**
	 * The common head of an interface child, up to its type's own fields.
	 */
	public static Bytes widget(int type, int buttonType, int width, int height, int parent) {
		Bytes widget = new Bytes().b(type, buttonType).i(0, width, height).s(0, 0).b(0);
		if (parent == -1) {
			widget.b(0);
		} else {
			widget.b((parent >> 8) + 1, parent);
		}
		return widget.b(0, 0, 0);
	}

	public static byte[] midi(int... notes) throws Exception {
		Sequence sequence = new Sequence(Sequence.PPQ, 24);
		Track track = sequence.createTrack();
		track.add(new MidiEvent(new ShortMessage(ShortMessage.CONTROL_CHANGE, 0, 7, 100), 0));
		for (int i = 0; i < notes.length; i++) {
			track.add(new MidiEvent(new ShortMessage(ShortMessage.NOTE_ON, 0, notes[i], 90), i * 12));
			track.add(new MidiEvent(new ShortMessage(ShortMessage.NOTE_OFF, 0, notes[i], 0), i * 12 + 11));
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		MidiSystem.write(sequence, 0, out);
		return out.toByteArray();
	}

	public static byte[] config() {
		byte[][] floors = new byte[170][];
		for (int i = 0; i < floors.length; i++) {
			floors[i] = new Bytes().b(1).b(i, 0x66, 0xcc).b(2, i % 8, 0).bytes();
		}
		Bytes mapIndex = new Bytes().i(50 << 8 | 50, 10, 11).i(48 << 8 | 48, 12, 13);
		return archive(concat(
				table("npcdef",
						new Bytes().b(1, 2).i(1, 2).b(2).str("Guard").b(60, 2).s(1, 2).b(40, 1).s(100, 200).b(14).i(0).b(30).str("Talk-to").b(0).bytes(),
						new Bytes().b(2).str("Man").b(1, 1).i(1).b(0).bytes(),
						new Bytes().b(2).str("Shapeshifter").b(106).s(0, 65535).b(1).s(0, 1).b(0).bytes()),
				table("obj",
						new Bytes().b(1).i(3).b(2).str("Bronze sword").b(40, 1).s(300, 400).b(12).i(10).b(36).str("Wield").b(0).bytes(),
						new Bytes().b(1).i(3).b(2).str("Note").b(0).bytes(),
						new Bytes().b(97).s(0).b(98).s(1).b(0).bytes()),
				table("overlay_floordef", floors),
				table("varbit", new Bytes().b(1).s(3).b(2, 4).b(0).bytes()),
				table("seq",
						new Bytes().b(1, 2).s(1, 5, 2, 5).b(2).s(1).b(0).bytes(),
						new Bytes().b(1, 2).s(1, 5, 2, 5).b(0).bytes()),
				table("spotanim", new Bytes().b(1).s(1).b(2).s(1).b(4).s(256).b(6).s(90).b(0).bytes()),
				table("loc",
						new Bytes().b(1, 1).s(1).b(10).b(0).bytes(),
						new Bytes().b(1, 1).s(2).b(10).b(0).bytes(),
						new Bytes().b(77).s(65535, 5).b(1).s(0, 1).b(0).bytes()),
				new Object[] {"map_index.dat", mapIndex.bytes()}));
	}

	public static byte[] interfaces() {
		Object[] groups = new Object[447 * 2];
		for (int i = 0; i < 447; i++) {
			groups[i * 2] = String.valueOf(i);
			groups[i * 2 + 1] = new byte[0];
		}
		Bytes music = new Bytes().i(28);
		music.out.writeBytes(widget(0, 0, 200, 100, -1).i(0).b(0).bytes());
		for (int child = 1; child < 28; child++) {
			music.out.writeBytes(widget(4, 0, 100, 12, 0).b(1, 0, 0).str(child == 27 ? "" : "Playing:", "").b(0, 0, 0, 0).bytes());
		}
		groups[446 * 2 + 1] = music.bytes();
		return archive(groups);
	}

	public static byte[] media() {
		return archive("icons.rsimg", new Bytes().b(1).s(2, 2).b(255, 0, 0, 0, 255, 0, 0, 0, 255, 255, 255, 255).bytes());
	}

	private static Object[] concat(Object[]... parts) {
		int length = 0;
		for (Object[] part : parts) {
			length += part.length;
		}
		Object[] all = new Object[length];
		length = 0;
		for (Object[] part : parts) {
			System.arraycopy(part, 0, all, length, part.length);
			length += part.length;
		}
		return all;
	}

	public static void write(File folder, int store, int file, byte[] data) throws IOException {
		File path = new File(folder, store + "/" + file);
		path.getParentFile().mkdirs();
		Files.write(path.toPath(), data);
	}

	public static void main(String[] args) throws Exception {
		File folder = new File(args[0]);
		write(folder, 0, 0, config());
		write(folder, 0, 1, interfaces());
		write(folder, 0, 2, media());
		write(folder, 3, 0, midi(60, 64, 67, 72));
		write(folder, 3, 1, midi(67, 65, 64, 62, 60));
		write(folder, 14, 1, model(new int[][] {{0, 0, 0, 1}, {10, 0, 0, 1}, {0, 10, 0, 2}, {0, 0, 10, 2}}, new int[][] {{0, 1, 2, 100}, {0, 2, 3, 101}}));
		write(folder, 14, 2, model(new int[][] {{0, 0, 0, 3}, {20, 0, 0, 3}, {0, 20, 0, 3}}, new int[][] {{0, 1, 2, 100}}));
		write(folder, 14, 3, model(new int[][] {{0, 0, 0, 0}, {5, 0, 0, 0}, {0, 5, 0, 0}}, new int[][] {{0, 1, 2, 300}}));
		write(folder, 15, 1, frame(new int[] {1, 10, 0, 0}));
		write(folder, 15, 2, frame(new int[] {1, 30, 0, 0}, new int[] {2, 0, 8, 0}));
	}
}
