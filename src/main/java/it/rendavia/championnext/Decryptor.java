/*
 * Has no state: every Decryptor, whatever its key, maps each string to itself, so decrypt(x)
 * equals x and a null text comes back as null.
 */
package it.rendavia.championnext;

/**
 * Stand-in for the app's question decoder, which the first sources do not hold. It decodes
 * nothing: the bundled questions are plain placeholder text, so decrypt gives its text back
 * unchanged and the key is not used.
 */
public class Decryptor {

    public Decryptor(String key) {
    }

    public String decrypt(String text) {
        return text;
    }
}
