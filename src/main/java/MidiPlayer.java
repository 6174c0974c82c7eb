/*
 * Routes a MIDI sequencer through a volume filter. The sequencer is opened without its default
 * connection and its transmitter feeds this object. Channel volume controllers (7 coarse, 39 fine
 * and 121 reset) are caught, stored as 14-bit values, rescaled by the master volume and sent on to
 * the system receiver; all other messages pass through unchanged. The static helpers drive the
 * shared instance.
 */
import java.io.ByteArrayInputStream;

import javax.sound.midi.InvalidMidiDataException;
import javax.sound.midi.MidiMessage;
import javax.sound.midi.MidiSystem;
import javax.sound.midi.Receiver;
import javax.sound.midi.Sequence;
import javax.sound.midi.Sequencer;
import javax.sound.midi.ShortMessage;

public class MidiPlayer implements Receiver {

	public static MidiPlayer instance = new MidiPlayer();
	public Receiver receiver;

	/**
	 * 14-bit volume per channel, with the coarse byte in bits 7 to 13 and the fine byte in bits 0
	 * to 6. 0x3200 is coarse 100, fine 0.
	 */
	private final int []channelVolumes = new int [16];
	/**
	 * Starts at 0, so every scaled volume is 0 until setVolume is called.
	 */
	private int masterVolume;
	public Sequencer sequencer;

	public MidiPlayer() {
		try {
			resetChannelVolumes();
			receiver = MidiSystem.getReceiver();
			sequencer = MidiSystem.getSequencer(false);
			sequencer.getTransmitter().setReceiver(this);
			sequencer.open();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void close() {

	}

	private void sendShortMessage(int status, int data1, int data2, long time) {
		try {
			ShortMessage msg = new ShortMessage();
				msg.setMessage(status, data1, data2);
			receiver.send(msg, time);
		} catch (InvalidMidiDataException e) {

		}
	}


	@Override
	public synchronized void send(MidiMessage message, long timeStamp) {
		byte[] b = message.getMessage();
		// Messages shorter than three bytes cannot be controller changes and are passed on
		// unchanged.
		if (b.length < 3 ||  !handleVolumeMessage(b[0], b[1], b[2], timeStamp)) {
			receiver.send(message, timeStamp);
		}
	}

	private boolean handleVolumeMessage(int status, int data1, int data2, long time) {
		// 0xB0 is the MIDI control change status; the low nibble is the channel.
		if ((status & 0xf0) == 176) {
			// The reset is passed on, then the stored volume is set back to 12800 and the scaled
			// value is sent, so that the reset does not skip the master volume.
			if (data1 == 121) {
				sendShortMessage(status, data1, data2, time);
				int channel = status & 0xf;
				channelVolumes[channel] = 12800;
				int vol = scaledVolume(channel);
				sendShortMessage(status, 7, vol >>> 7, time);
				sendShortMessage(status, 39, vol & 0x7f, time);
				return true;
			} else if (data1 == 7 || data1 == 39) {
				int channel = status & 0xf;
				// The coarse byte replaces bits 7 to 13 and the fine byte replaces bits 0 to 6,
				// keeping the other half.
				if (data1 == 7)
					channelVolumes[channel] = (channelVolumes[channel] & 0x7f) | (data2 << 7);
				else
					channelVolumes[channel] = (channelVolumes[channel] & 0x3f80) | data2;
				int vol = scaledVolume(channel);
				sendShortMessage(status, 7, vol >>> 7, time);
				sendShortMessage(status, 39, vol & 0x7f, time);
				return true;
			}
		}
		return false;
	}


	private int scaledVolume(int channel) {
		int value = channelVolumes[channel];
		// Works out to value times the square root of master/256. With value 12800, master 256
		// gives 12800 and master 64 gives sqrt(3200 * 12800) = 6400.
		value = ((value*masterVolume)>>>8)*value;
		return (int)(Math.sqrt(value) + 0.5);
	}

	private void resendChannelVolumes(long ahead_time) {
		for (int i = 0; i != 16; ++i) {
			int vol = scaledVolume(i);
			sendShortMessage(i + 176, 7, vol >>> 7, ahead_time);
			sendShortMessage(i + 176, 39, vol & 0x7f, ahead_time);
		}
	}

	private void applyMasterVolume(int fadein_ms, int new_volume, long ahead_time) {
		// The fade time scales the target by 0.1 to the power of fade/2000. A fade of 0 keeps
		// volume 256 as 256, and a fade of 2000 turns it into 26.
		int new_vol = (int)(new_volume*Math.pow(0.1, fadein_ms * 0.0005) + 0.5);
		// An unchanged value sends nothing.
		if (masterVolume == new_vol) return;
		masterVolume = new_vol;
		resendChannelVolumes(ahead_time);
	}


	private void resetChannelVolumes()  {
		for (int i = 0;  i != 16;  ++i) {
			channelVolumes[i] = 0x3200;
		}
	}

	public void shutdown() {
		sequencer.close();
		receiver.close();
	}

	@Override
	protected void finalize() throws Throwable {
		try {
			shutdown();
		} finally {
			super.finalize();
		}
	}

	public synchronized void setVolume(int delay_ms, int volume) {
		// -1 is the javax.sound.midi timestamp for sending at once.
		applyMasterVolume(delay_ms, volume, -1L);
	}


	public static void playMidi(byte[] song) {
		try {
			// Stops the current song before the new sequence replaces it; parse or playback errors
			// are only printed.
			instance.sequencer.stop();
			Sequence sequence = MidiSystem.getSequence(new ByteArrayInputStream(song));
			instance.sequencer.setSequence(sequence);
			instance.sequencer.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void stopMidi() {
		instance.sequencer.stop();
	}

	public static void setMusicVolume(int volume) {
		instance.setVolume(0, volume);
	}

}
