/*
 * Plays MIDI data through a sequencer whose output passes through this receiver before it reaches
 * the system's default receiver, so that channel-volume control changes can be rescaled by a
 * master volume. A single static instance is created when the class loads. The static methods load
 * and start tracks on that instance, step a shared track index and set the master volume. Each
 * channel keeps a 14-bit volume built from its coarse and fine controller parts. That volume is
 * re-sent, scaled, whenever the music changes it or the master volume changes.
 */
import java.io.ByteArrayInputStream;

import javax.sound.midi.InvalidMidiDataException;
import javax.sound.midi.MidiMessage;
import javax.sound.midi.MidiSystem;
import javax.sound.midi.Receiver;
import javax.sound.midi.Sequence;
import javax.sound.midi.Sequencer;
import javax.sound.midi.ShortMessage;

public class MidiPlayer2 implements Receiver {

    public int trackIndex;
    /**
     * Indexed by trackIndex in playTrack to label the widget. Its length is separate from
     * trackCount, which the stepping methods use.
     */
    public static final String[] trackNames = {"7th Realm", "Adventure", "Anywhere", "Attack 2", "Background", "CastleWars", "Dance of the Undead", "Dangerous", "Dangerous Way", "Deadlands", "Deep Wildy", "Distant Land", "Duel Arena", "Ground Scape", "Harmony", "Mage Arena", "Medieval", "Miscellania", "Newbie Melody", "Ready for Battle", "Scape Main", "Scape Original", "Scape Santa", "Scape Scared", "Theme", "TzHaar!", "Underground", "Wilderness", "Wilderness 2", "Wilderness 3", "Highway to Hell", "TNT", "Mario Overworld", "FF1 Battle", "Poke Trainer Battle", "Poke Title", "Poke Gym Battle", "Poke Wild Battle"};

    /**
     * Created during class initialization, so the first use of any static member opens the MIDI
     * devices. A failure there is printed, and it can leave receiver or sequencer null.
     */
    public static MidiPlayer2 instance = new MidiPlayer2();

    /**
     * Must be set positive before nextTrack, previousTrack or chooseRandomTrack are used. At 0,
     * nextTrack throws ArithmeticException from the modulo, previousTrack yields -1 and
     * chooseRandomTrack yields 0.
     */
    public static int trackCount = 0;

    public Receiver receiver;
    /**
     * Per-channel 14-bit volume requested by the music, with the coarse part in bits 7-13 and the
     * fine part in bits 0-6. 12800 is coarse 100, fine 0.
     */
    private final int[] channelValues = new int[16];
    /**
     * Master scale used by computeChannelVolume. A value of 256 would leave a channel unchanged,
     * and the constructor sets 255.
     */
    private int volume;
    public Sequencer sequencer;

    public MidiPlayer2() {
        try {
            resetChannels();
            receiver = MidiSystem.getReceiver();
            // false keeps the sequencer off the default synthesizer, so its only output is the
            // transmitter wired to this object on the next line.
            sequencer = MidiSystem.getSequencer(false);
            sequencer.getTransmitter().setReceiver(this);
            sequencer.open();
            // volume starts at 0, so 255 differs and all 16 channels have their volume sent once
            // at startup.
            setVolume(0, 255);
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }

    public void close() {
    }

    /**
     * An out-of-range command or data byte makes setMessage throw, and that message is then
     * silently dropped.
     */
    private void sendShortMessage(final int command, final int data1, final int data2, final long timestamp) {
        try {
            final ShortMessage message = new ShortMessage();
            message.setMessage(command, data1, data2);
            receiver.send(message, timestamp);
        } catch (final InvalidMidiDataException e) {
        }
    }

    /**
     * Called on the sequencer's thread for every event. It is synchronized with setVolume because
     * both read and write volume and channelValues. Messages shorter than three bytes, and any
     * message handleControlChange declines, pass through unchanged.
     */
    public synchronized void send(final MidiMessage message, final long timestamp) {
        final byte[] bytes = message.getMessage();
        if (bytes.length < 3 || !handleControlChange(bytes[0], bytes[1], bytes[2], timestamp)) {
            receiver.send(message, timestamp);
        }
    }

    /**
     * The byte arguments arrive sign-extended, so status 0xB0 arrives as -80, and masking with
     * 0xf0 still yields 176; status & 0xf gives the channel. Returning true means rescaled volume
     * messages replaced the original, which must then not be forwarded.
     */
    private boolean handleControlChange(final int status, final int controller, final int value, final long timestamp) {
        if ((status & 0xf0) == 176) {
            // Reset all controllers: restore the channel volume afterwards
            if (controller == 121) {
                // The reset is forwarded first, and the scaled volume for 12800 is sent after it,
                // so the channel ends at that value whatever the reset left.
                sendShortMessage(status, controller, value, timestamp);
                final int channel = status & 0xf;
                channelValues[channel] = 12800;
                final int channelVolume = computeChannelVolume(channel);
                sendShortMessage(status, 7, channelVolume >>> 7, timestamp);
                sendShortMessage(status, 39, channelVolume & 0x7f, timestamp);
                return true;
            }
            // Channel volume, coarse (7) and fine (39) parts
            if (controller == 7 || controller == 39) {
                final int channel = status & 0xf;
                if (controller == 7) {
                    // Replaces the coarse part and keeps the fine part. With the channel at 12800,
                    // value 64 gives 8192.
                    channelValues[channel] = channelValues[channel] & 0x7f | value << 7;
                } else {
                    channelValues[channel] = channelValues[channel] & 0x3f80 | value;
                }
                final int channelVolume = computeChannelVolume(channel);
                sendShortMessage(status, 7, channelVolume >>> 7, timestamp);
                sendShortMessage(status, 39, channelVolume & 0x7f, timestamp);
                return true;
            }
        }
        return false;
    }

    private int computeChannelVolume(int channel) {
        final int value = channelValues[channel];
        // Scales value by sqrt(volume/256) and rounds. For value 12800 and volume 255:
        // 12800*255>>>8 = 12750, and sqrt(12750*12800) ≈ 12774.98, giving 12775. That is sent as
        // coarse 99 and fine 103.
        return (int) (Math.sqrt((value * volume >>> 8) * value) + 0.5D);
    }

    private void applyAllVolumes(final long timestamp) {
        for (int i = 0; i != 16; i++) {
            final int channelVolume = computeChannelVolume(i);
            // 176 + i is the control-change status for channel i.
            sendShortMessage(i + 176, 7, channelVolume >>> 7, timestamp);
            sendShortMessage(i + 176, 39, channelVolume & 0x7f, timestamp);
        }
    }

    private void applyVolume(final int attenuation, final int baseVolume, final long timestamp) {
        // Scale the base volume down exponentially: every 2000 units of attenuation divide it by ten
        final int newVolume = (int) (baseVolume * Math.pow(0.1D, attenuation * 0.0005D) + 0.5D);
        // An unchanged volume sends nothing, so repeated calls cause no MIDI traffic.
        if (volume == newVolume) return;
        volume = newVolume;
        applyAllVolumes(timestamp);
    }

    private void resetChannels() {
        for (int i = 0; i != 16; i++) {
            channelValues[i] = 12800;
        }
    }

    public void shutdown () {
        sequencer.close();
        receiver.close();
    }

    @Override
    protected void finalize () throws Throwable {
        try {
            shutdown();
        } finally {
            super.finalize();
        }
    }

    public synchronized void setVolume(int attenuation, int baseVolume) {
        // A timestamp of -1 tells the receiver the message carries no timing.
        applyVolume(attenuation, baseVolume, -1);
    }

    /**
     * Stops before replacing the sequence, so the old track does not keep playing. data must be a
     * MIDI file the system can parse. The track number is stored even if parsing fails, and it
     * also picks the name shown in widget 446 child 27.
     */
    public static void playTrack(int track, byte[] data) {
        try {
            instance.trackIndex = track;
            instance.sequencer.stop();
            final Sequence sequence = MidiSystem.getSequence(new ByteArrayInputStream(data));
            instance.sequencer.setSequence(sequence);
            instance.sequencer.start();
            if (WidgetDefinition.getWidget(446, 27) != null) {
                WidgetDefinition.getWidget(446, 27).text = trackNames [instance.trackIndex];
            }
        } catch (Exception e) {
            e.printStackTrace();
            System.out.println("Error with MIDI: " + track);
        }
    }

    public static void stopTrack() {
        instance.sequencer.stop();
    }

    public static void setMasterVolume(int volume) {
        instance.setVolume(0, volume);
    }

    /**
     * Reports true when no sequencer exists.
     */
    public static boolean isPlaying() {
        if (instance.sequencer != null) {
            return instance.sequencer.isRunning();
        } else {
            return true;
        }
    }

    public static int nextTrack() {
        // Wraps to 0 after trackCount - 1.
        instance.trackIndex = (instance.trackIndex + 1) % trackCount;
        return instance.trackIndex;
    }

    public static int previousTrack() {
        // Wraps from 0 to trackCount - 1.
        instance.trackIndex = instance.trackIndex - 1;
        if (instance.trackIndex < 0) {
            instance.trackIndex = trackCount - 1;
        }
        return instance.trackIndex;
    }

    public static int chooseRandomTrack() {
        // Uniform over 0 to trackCount - 1.
        instance.trackIndex = (int) (Math.random() * trackCount);
        return instance.trackIndex;
    }
}
