/*
 * Reads lines of text from standard input and plays each character as a note on one MIDI channel.
 * MidiPlayer holds channel 0 of the default synthesizer, opened and set to an instrument when
 * constructed, and its methods forward note-on, note-off and program changes to that channel. main
 * feeds each line through a character switch, calling the blocking play overload so notes sound
 * one after another.
 */
import java.util.Scanner;

import javax.sound.midi.MidiChannel;
import javax.sound.midi.MidiSystem;
import javax.sound.midi.MidiUnavailableException;
import javax.sound.midi.Synthesizer;

public class MidiPlayer {
	/**
	 * Program number passed to programChange by the no-argument constructor.
	 */
	private static final int DEFAULT_INSTRUMENT = 1;

	/**
	 * Channel 0 of a synthesizer opened in getChannel; every play, release, stop and instrument
	 * call goes to this one channel.
	 */
	private MidiChannel channel;

	public MidiPlayer() throws MidiUnavailableException {
		this(DEFAULT_INSTRUMENT);
	}

	public MidiPlayer(int instrument) throws MidiUnavailableException {
		channel = getChannel(instrument);
	}

	public void setInstrument(int instrument) {
		channel.programChange(instrument);
	}

	public int getInstrument() {
		return channel.getProgram();
	}

	/**
	 * Starts the note at velocity 50; it keeps sounding until release or stop is called for it.
	 */
	public void play(int note) {
		channel.noteOn(note, 50);
	}

	public void release(int note) {
		channel.noteOff(note, 50);
	}

	/**
	 * Blocks the caller for length milliseconds; if the sleep is interrupted, the exception
	 * propagates before release runs, so the note stays on until stop.
	 */
	public void play(int note, long length) throws InterruptedException {
		play(note);
		Thread.sleep(length);
		release(note);
	}

	public void stop() {
		channel.allNotesOff();
	}

	/**
	 * Opens the default synthesizer before taking its first channel; MidiUnavailableException from
	 * either step reaches the constructor's caller.
	 */
	private static MidiChannel getChannel(int instrument)
			throws MidiUnavailableException {
		Synthesizer synthesizer = MidiSystem.getSynthesizer();
		synthesizer.open();
		MidiChannel channel = synthesizer.getChannels()[0];
		channel.programChange(instrument);
		return channel;
	}
	
	public static void main(String[] args) throws Exception {

		MidiPlayer player = new MidiPlayer();
		Scanner scanner = new Scanner(System.in);
		// Milliseconds a note sounds, then the gap after it, so each note character takes 300 ms.
		int notelength = 200;
		int sleeplength = 100;
		char c;
		// Ends when input runs out or the thread is interrupted; the prompt is printed before each
		// line is read.
		while (!Thread.currentThread().isInterrupted()) {
			System.out.print("Ready!\n");
			if (!scanner.hasNextLine()) {
				break;
			}
			String text = scanner.nextLine();
			// Uppercasing lets lowercase letters, including umlauts, reach the same cases.
			text = text.toUpperCase();
			for (int i = 0; i < text.length(); i++) {
				c = text.charAt(i);
				switch (c) {
				// A to Z then Ä, Ö, Ü climb in steps of 2, 2, 1, 2, 2, 2, 1 from 24, so A is 24, H
				// is 36, O is 48, V is 60 and Ü is 72.
				case 'A':
					player.play(24, notelength);
					Thread.sleep(sleeplength);
					break;
				case 'B':
					player.play(26, notelength);
					Thread.sleep(sleeplength);
					break;
				case 'C':
					player.play(28, notelength);
					Thread.sleep(sleeplength);
					break;
				case 'D':
					player.play(29, notelength);
					Thread.sleep(sleeplength);
					break;
				case 'E':
					player.play(31, notelength);
					Thread.sleep(sleeplength);
					break;
				case 'F':
					player.play(33, notelength);
					Thread.sleep(sleeplength);
					break;
				case 'G':
					player.play(35, notelength);
					Thread.sleep(sleeplength);
					break;
				case 'H':
					player.play(36, notelength);
					Thread.sleep(sleeplength);
					break;
				case 'I':
					player.play(38, notelength);
					Thread.sleep(sleeplength);
					break;
				case 'J':
					player.play(40, notelength);
					Thread.sleep(sleeplength);
					break;
				case 'K':
					player.play(41, notelength);
					Thread.sleep(sleeplength);
					break;
				case 'L':
					player.play(43, notelength);
					Thread.sleep(sleeplength);
					break;
				case 'M':
					player.play(45, notelength);
					Thread.sleep(sleeplength);
					break;
				case 'N':
					player.play(47, notelength);
					Thread.sleep(sleeplength);
					break;
				case 'O':
					player.play(48, notelength);
					Thread.sleep(sleeplength);
					break;
				case 'P':
					player.play(50, notelength);
					Thread.sleep(sleeplength);
					break;
				case 'Q':
					player.play(52, notelength);
					Thread.sleep(sleeplength);
					break;
				case 'R':
					player.play(53, notelength);
					Thread.sleep(sleeplength);
					break;
				case 'S':
					player.play(55, notelength);
					Thread.sleep(sleeplength);
					break;
				case 'T':
					player.play(57, notelength);
					Thread.sleep(sleeplength);
					break;
				case 'U':
					player.play(59, notelength);
					Thread.sleep(sleeplength);
					break;
				case 'V':
					player.play(60, notelength);
					Thread.sleep(sleeplength);
					break;
				case 'W':
					player.play(62, notelength);
					Thread.sleep(sleeplength);
					break;
				case 'X':
					player.play(64, notelength);
					Thread.sleep(sleeplength);
					break;
				case 'Y':
					player.play(65, notelength);
					Thread.sleep(sleeplength);
					break;
				case 'Z':
					player.play(67, notelength);
					Thread.sleep(sleeplength);
					break;
				case 'Ä':
					player.play(69, notelength);
					Thread.sleep(sleeplength);
					break;
				case 'Ö':
					player.play(71, notelength);
					Thread.sleep(sleeplength);
					break;
				case 'Ü':
					player.play(72, notelength);
					Thread.sleep(sleeplength);
					break;
				// These three punctuation marks use notes outside the letter run: 0x53 is 83 and
				// 0x10 is 16.
				case '?':
					player.play(0x53, notelength);
					Thread.sleep(sleeplength);
					break;
				case '!':
					player.play(0x10, notelength);
					Thread.sleep(sleeplength);
					break;
				case '.':
					player.play(21, notelength);
					Thread.sleep(sleeplength);
					break;
				// A space rests for a full note slot of 300 ms; any character with no case is
				// skipped with no delay.
				case ' ':
					Thread.sleep(notelength);
					Thread.sleep(sleeplength);
				}
			}
		}
		scanner.close();
	}
}
