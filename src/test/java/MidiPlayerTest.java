/*
 * Tests MidiPlayer by reading the signed 16-bit little-endian samples appended to target/sound.raw
 * and taking their peak. loudest notes the file length before running an action, waits, then scans
 * only the bytes added since. Assertions expect a peak above 100 while notes sound and exactly 0
 * once they are released, stopped or faded.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.function.Executable;

/** Listens to what the players send to the sound card stand-in (stubs/asound.conf). */
class MidiPlayerTest {
	private static final Path SOUND = Path.of("target/sound.raw");
	private static final int ORGAN = 19;

	/** The loudest 16-bit sample that the sound card got while the action ran and shortly after. */
	private static int loudest(Executable action) throws Throwable {
		// Masking with ~1 rounds the start down to an even byte so samples stay aligned, so 1001
		// bytes starts at 1000; with no file yet, scanning starts at 0.
		int start = Files.exists(SOUND) ? (int) Files.size(SOUND) & ~1 : 0;
		action.execute();
		// Gives the sound the action triggers 300 ms to reach the file before it is read.
		Thread.sleep(300);
		byte[] sound = Files.readAllBytes(SOUND);
		int peak = 0;
		for (int i = start; i + 1 < sound.length; i += 2) {
			// Joins the low then high byte into a signed short, so 0x00 0x80 becomes -32768 and
			// counts as 32768.
			peak = Math.max(peak, Math.abs((short) ((sound[i] & 0xff) | sound[i + 1] << 8)));
		}
		return peak;
	}

	/** The loudest sample once what sounded before has had time to fade. */
	private static int loudestAfterFade() throws Throwable {
		// Together with the 300 ms in loudest, released notes get a full second to die away.
		Thread.sleep(700);
		return loudest(() -> {});
	}

	@Test
	void keyboardPlaysTypedLettersAndEndsWithItsInput() throws Throwable {
		assertTrue(loudest(() -> {
			System.setIn(new ByteArrayInputStream("hallo\n".getBytes()));
			MidiPlayer.main(new String[0]);
		}) > 100);
		assertEquals(0, loudestAfterFade());
		// The assertion requires input of only a space and a digit to make no sound at all.
		assertEquals(0, loudest(() -> {
			System.setIn(new ByteArrayInputStream(" 1\n".getBytes()));
			MidiPlayer.main(new String[0]);
		}));
	}

	@Test
	void instrumentIsTheOneGivenThenTheOneSet() throws Throwable {
		MidiPlayer player = new MidiPlayer(40);
		assertEquals(40, player.getInstrument());
		player.setInstrument(ORGAN);
		assertEquals(ORGAN, player.getInstrument());
	}

	@Test
	void heldNoteSoundsUntilReleased() throws Throwable {
		MidiPlayer player = new MidiPlayer(ORGAN);
		assertTrue(loudest(() -> player.play(60)) > 100);
		// An empty action shows the note keeps sounding with no further call.
		assertTrue(loudest(() -> {}) > 100);
		player.release(60);
		assertEquals(0, loudestAfterFade());
	}

	@Test
	void timedNoteSounds() throws Throwable {
		MidiPlayer player = new MidiPlayer();
		assertTrue(loudest(() -> player.play(60, 200)) > 100);
	}

	@Test
	void stopSilencesEveryHeldNote() throws Throwable {
		MidiPlayer player = new MidiPlayer(ORGAN);
		player.play(60);
		player.play(64);
		player.stop();
		assertEquals(0, loudestAfterFade());
	}
}
