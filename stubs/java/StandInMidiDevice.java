import java.util.Collections;
import java.util.List;

import javax.sound.midi.MidiDevice;
import javax.sound.midi.MidiMessage;
import javax.sound.midi.Receiver;
import javax.sound.midi.Transmitter;
import javax.sound.midi.spi.MidiDeviceProvider;

/**
 * A stand-in for a MIDI output device, which these machines lack, so that MidiSystem.getReceiver()
 * has one: a MidiDeviceProvider with one device whose receiver prints every message it receives.
 * It is registered in stubs/resources/META-INF/services.
 */
public class StandInMidiDevice extends MidiDeviceProvider {

	private static final MidiDevice.Info INFO = new MidiDevice.Info("Stand-in MIDI out", "BattleScape", "Prints what it receives", "1") {
	};
	private static final Device DEVICE = new Device();

	@Override
	public MidiDevice.Info[] getDeviceInfo() {
		return new MidiDevice.Info[] {INFO};
	}

	@Override
	public MidiDevice getDevice(MidiDevice.Info info) {
		if (info != INFO) {
			throw new IllegalArgumentException("not this provider's device: " + info);
		}
		return DEVICE;
	}

	static class Device implements MidiDevice, Receiver {

		private boolean open;

		@Override
		public void send(MidiMessage message, long timeStamp) {
			StringBuilder text = new StringBuilder("MIDI out:");
			for (int i = 0; i < message.getLength(); i++) {
				text.append(' ').append(message.getMessage()[i] & 0xff);
			}
			System.out.println(text);
		}

		@Override
		public MidiDevice.Info getDeviceInfo() {
			return INFO;
		}

		@Override
		public void open() {
			open = true;
		}

		@Override
		public void close() {
			open = false;
		}

		@Override
		public boolean isOpen() {
			return open;
		}

		@Override
		public long getMicrosecondPosition() {
			return -1;
		}

		@Override
		public int getMaxReceivers() {
			return -1;
		}

		@Override
		public int getMaxTransmitters() {
			return 0;
		}

		@Override
		public Receiver getReceiver() {
			return this;
		}

		@Override
		public List<Receiver> getReceivers() {
			return Collections.singletonList(this);
		}

		@Override
		public Transmitter getTransmitter() {
			throw new UnsupportedOperationException("the stand-in has no MIDI in");
		}

		@Override
		public List<Transmitter> getTransmitters() {
			return Collections.emptyList();
		}
	}
}
