/*
 * Decodes standard Base64 text into bytes using a 64-character alphabet and a 128-entry reverse
 * table, both built once in the static initializer. The String and char[] overloads both reach
 * decode(char[], int, int), which checks the length, strips trailing '=' padding, then turns each
 * group of four characters into up to three bytes. Characters above 127 or outside the alphabet
 * raise IllegalArgumentException; only decoding is provided.
 */
package it.rendavia.championnext;

public class Base64 {
    private static final char[] alphabet = new char[64];
    private static final byte[] decodeTable = new byte[128];
    
    static {
        char c;
        byte b;
        int i = 0;
        // Fills the alphabet in the order A-Z, a-z, 0-9, '+', '/', so each character's index is
        // its 6-bit value; 26+26+10+2 gives exactly 64 entries.
        for (c = 'A'; c <= 'Z'; c++) {
            alphabet[i] = c;
            i++;
        }
        c = 'a';
        while (c <= 'z') {
            alphabet[i] = c;
            i++;
            c++;
        }
        c = '0';
        while (c <= '9') {
            alphabet[i] = c;
            i++;
            c++;
        }
        alphabet[i] = '+';
        i++;
        alphabet[i] = '/';

        // Every ASCII code starts as -1, so only the 64 alphabet characters map to a non-negative
        // value and '=' stays invalid.
        for (int c2 = 0; c2 < decodeTable.length; c2++) {
            decodeTable[c2] = -1;
        }
        for (b = 0; b < alphabet.length; b++) {
            decodeTable[alphabet[b]] = b;
        }
    }

    // ********  code for decoding  ********

    /**
     * Decodes a string of base64 to a byte array.
     * @param inputString String containing base64 encoded data
     * @return byte [] of decoded data
     * @see Base64#decode(String)
     */
    public static byte[] decode(String inputString) {
        return decode(inputString.toCharArray());
    }

    /**
     * Decodes an array of base64 encoded characters, to an array
     * of raw bytes.
     * @param encodedChars char [] of base64 encoded data
     * @return byte [] of decoded data
     * @see Base64#decode(String)
     */
    public static byte[] decode(char[] encodedChars) {
        return decode(encodedChars, 0, encodedChars.length);
    }

    public static byte[] decode(char[] encodedChars, int start, int count) {

        // The length check runs on the padded input, before any '=' is removed from the count.
        if ((count % 4) != 0) {
            throw new IllegalArgumentException("Length of Base64 encoded input string is not a multiple of 4.");
        }
        // Drops trailing '=' from the count; e.g. 8 characters ending in two '=' leave count 6, so
        // the output holds 6*3/4 = 4 bytes.
        while (count > 0) {
            if (encodedChars[start + count - 1] != '=') {
                break;
            } else {
                count--;
            }
        }

        byte[] decodedBytes = new byte[count * 3 / 4];
        int j = 0;
        char c = 0;
        char c2 = 0;
        char c3 = 0;
        char c4 = 0;
        byte b = 0;
        byte b2 = 0;
        byte b3 = 0;
        byte b4 = 0;
        int a = start;
        while (a < start + count) {
            c = encodedChars[a++];
            c2 = encodedChars[a++];
            // A short final group is filled with 'A', which maps to 0 and adds no bits; the j
            // checks below keep the bytes it would produce out of the result.
            if (a < start + count) {
                c3 = encodedChars[a];
                a++;
            } else {
                c3 = 'A';
            }
            if (a < start + count) {
                c4 = encodedChars[a];
                a++;
            } else {
                c4 = 'A';
            }
            // Checked before indexing so codes above 127 cannot run past the 128-entry table.
            if (c > 127 || c2 > 127 || c3 > 127 || c4 > 127) {
                throw new IllegalArgumentException("Illegal character in Base64 encoded data.");
            }
            b = decodeTable[c];
            b2 = decodeTable[c2];
            b3 = decodeTable[c3];
            b4 = decodeTable[c4];
            if (b < 0 || b2 < 0 || b3 < 0 || b4 < 0) {
                throw new IllegalArgumentException("Illegal character in Base64 encoded data.");
            }
            // Repacks four 6-bit values into three bytes: the first takes all of b and the top 2
            // bits of b2, the second the low 4 of b2 and top 4 of b3, the third the low 2 of b3
            // and all of b4.
            byte b5 = (byte) ((b3 & 3) << 6 | b4);
            byte b6 = (byte) (((b2 & 15) << 4) | ((b3 >>> 2) & 15));
            decodedBytes[j++] = (byte) ((b << 2) | (b2 >>> 4));
            if (j < decodedBytes.length) {
                decodedBytes[j++] = b6;
            }
            if (j < decodedBytes.length) {
                decodedBytes[j++] = b5;
            }
        }
        return decodedBytes;
    }

}
