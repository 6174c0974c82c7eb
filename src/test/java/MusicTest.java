/*
 * Tests the MIDI players' volume rescaling with a receiver that records every message, the wrap of
 * track numbers, and the whole path from client start to a track played on the device.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

import javax.sound.midi.MidiMessage;
import javax.sound.midi.Receiver;
import javax.sound.midi.ShortMessage;

import org.junit.Test;

public class MusicTest {

	private final List<MidiMessage> sent = new ArrayList<>();
	private final Receiver collector = new Receiver() {
		@Override
		public void send(MidiMessage message, long timeStamp) {
			sent.add(message);
		}

		@Override
		public void close() {
		}
	};

	/**
	 * Writes each recorded message as unsigned decimal bytes joined by spaces and ended by a
	 * semicolon, then clears the record.
	 */
	private String sentText() {
		StringBuilder text = new StringBuilder();
		for (MidiMessage message : sent) {
			for (int i = 0; i < message.getLength(); i++) {
				text.append(message.getMessage()[i] & 0xff).append(i + 1 < message.getLength() ? " " : "; ");
			}
		}
		sent.clear();
		return text.toString();
	}

	@Test
	public void volumeMessagesAreRescaledByTheMasterVolume() throws Exception {
		MidiPlayer2 player = new MidiPlayer2();
		player.receiver = collector;
		player.send(new ShortMessage(ShortMessage.CONTROL_CHANGE, 0, 7, 64), -1);
		// Controls 7 and 39 are the standard volume high and low bytes: 64 << 7 = 8192 goes out as
		// 63 * 128 + 112 = 8176.
		assertEquals("176 7 63; 176 39 112; ", sentText());
		player.send(new ShortMessage(ShortMessage.CONTROL_CHANGE, 1, 121, 0), -1);
		// Reset all controllers is passed on and followed by volume 100, that is 12800, rescaled
		// the same way to 99 * 128 + 103 = 12775.
		assertEquals("177 121 0; 177 7 99; 177 39 103; ", sentText());
		player.setVolume(0, 255);
		assertEquals("", sentText());
		player.setVolume(2000, 640);
		// 32 messages are two for each of the 16 channels; channel 0 now sends 32 << 7 = 4096.
		assertEquals(32, sent.size());
		assertTrue(sentText().startsWith("176 7 32; 176 39 0; "));
		ShortMessage programChange = new ShortMessage(ShortMessage.PROGRAM_CHANGE, 0, 5, 0);
		ShortMessage note = new ShortMessage(ShortMessage.NOTE_ON, 0, 60, 90);
		player.send(programChange, -1);
		player.send(note, -1);
		assertSame(programChange, sent.get(0));
		assertSame(note, sent.get(1));
	}

	@Test
	public void theFirstPlayerStartsSilentUntilItsVolumeIsSet() throws Exception {
		MidiPlayer player = new MidiPlayer();
		player.receiver = collector;
		player.send(new ShortMessage(ShortMessage.CONTROL_CHANGE, 0, 7, 100), -1);
		assertEquals("176 7 0; 176 39 0; ", sentText());
		player.setVolume(0, 256);
		assertEquals(32, sent.size());
		assertTrue(sentText().startsWith("176 7 100; 176 39 0; 177 7 100; "));
	}

	@Test(timeout = 30000)
	public void theClientPlaysATrackOnTheDeviceShowsItsTitleAndGoesOnToTheNext() throws Exception {
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		PrintStream out = System.out;
		// The played notes are expected as MIDI out lines on standard output, so it is captured
		// here and restored in finally.
		System.setOut(new PrintStream(printed, true));
		try {
			Demo.start();
			assertTrue(Demo.loopUntil(() -> "7th Realm".equals(WidgetDefinition.getWidget(446, 27).text)));
			assertTrue(Demo.loopUntil(() -> printed.toString().contains("MIDI out: 144 60 90")));
			assertTrue(Demo.loopUntil(() -> "Adventure".equals(WidgetDefinition.getWidget(446, 27).text)));
			assertTrue(Demo.loopUntil(() -> printed.toString().contains("MIDI out: 144 67 90")));
		} finally {
			System.setOut(out);
		}
	}

	@Test
	public void nextAndPreviousTrackWrap() {
		MidiPlayer2.trackCount = 3;
		MidiPlayer2.instance.trackIndex = 2;
		// nextTrack stores its result, so 2 wraps to 0, and previousTrack then wraps from 0 back
		// to 2.
		assertEquals(0, MidiPlayer2.nextTrack());
		assertEquals(2, MidiPlayer2.previousTrack());
		assertEquals(1, MidiPlayer2.previousTrack());
	}
}
