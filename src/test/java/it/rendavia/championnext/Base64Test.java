/*
 * Checks Base64.decode against the standard alphabet: whole groups, one or two padding characters,
 * the two symbol digits and empty input. Malformed text must throw IllegalArgumentException.
 */
package it.rendavia.championnext;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertThrows;

import org.junit.Test;

import java.nio.charset.StandardCharsets;

public class Base64Test {

    private static byte[] bytes(String text) {
        return text.getBytes(StandardCharsets.US_ASCII);
    }

    @Test
    public void decodesStandardBase64WithItsPadding() {
        assertArrayEquals(bytes("Man"), Base64.decode("TWFu"));
        assertArrayEquals(bytes("Ma"), Base64.decode("TWE="));
        assertArrayEquals(bytes("M"), Base64.decode("TQ=="));
        // '+' is 62 and '/' is 63, so the bits 111110 111111 111110 111111 regroup into 0xfb,
        // 0xff, 0xbf.
        assertArrayEquals(new byte[] {(byte) 0xfb, (byte) 0xff, (byte) 0xbf}, Base64.decode("+/+/"));
        assertArrayEquals(new byte[0], Base64.decode(""));
    }

    @Test
    public void refusesALengthNotAMultipleOfFourOrACharacterOutsideTheAlphabet() {
        assertThrows(IllegalArgumentException.class, () -> Base64.decode("TWF"));
        // Also rejected are a dash, padding before the last characters, and a non-ASCII letter.
        assertThrows(IllegalArgumentException.class, () -> Base64.decode("TW-u"));
        assertThrows(IllegalArgumentException.class, () -> Base64.decode("TW=u"));
        assertThrows(IllegalArgumentException.class, () -> Base64.decode("TWé="));
    }
}
