package com.eldaria.commercepower.util;

import java.io.CharArrayWriter;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.nio.charset.IllegalCharsetNameException;
import java.nio.charset.UnsupportedCharsetException;
import java.util.BitSet;

/**
 * A variant of form URL encoding that also leaves the URI separators : / ? ; & = unencoded, so a
 * whole URL with its query can be passed in.
 */
public class URLEncoderURI {

    static BitSet dontNeedEncoding = new BitSet(256);
    static final int caseDiff = ('a' - 'A');

    static {
        /*
         * Characters left unencoded: letters, digits, the space (turned into
         * '+'), and "-", "_", ".", "*", plus the URI separators ":", "/",
         * "?", ";", "&" and "=".
         */
        for (int i = 'a'; i <= 'z'; i++) {
            dontNeedEncoding.set(i);
        }
        for (int i = 'A'; i <= 'Z'; i++) {
            dontNeedEncoding.set(i);
        }
        for (int i = '0'; i <= '9'; i++) {
            dontNeedEncoding.set(i);
        }
        dontNeedEncoding.set(' '); /*
									 * encoding a space to a + is done in the
									 * encode() method
									 */
        dontNeedEncoding.set('-');
        dontNeedEncoding.set('_');
        dontNeedEncoding.set('.');
        dontNeedEncoding.set('*');
        dontNeedEncoding.set(':');
        dontNeedEncoding.set('/');
        dontNeedEncoding.set('?');
        dontNeedEncoding.set(';');
        dontNeedEncoding.set('&');
        dontNeedEncoding.set('=');

    }

    private URLEncoderURI() {
    }

    /**
     * Translates a string into <code>application/x-www-form-urlencoded</code> format using a specific encoding scheme.
     * <p>
     * This method uses the supplied encoding scheme to obtain the bytes for unsafe characters.
     *
     * @param str the <code>String</code> to be translated.
     * @param charsetName the name of a supported character encoding.
     * @return the translated <code>String</code>.
     * @throws UnsupportedEncodingException if the specified encoding scheme is invalid.
     */
    public static String encode(String str, String charsetName)
            throws UnsupportedEncodingException {
        boolean needToChange = false;
        // The output buffer starts at the input length; encoded characters grow it, e.g. one
        // non-ASCII char becomes several %XY triples.
        StringBuffer out = new StringBuffer(str.length());
        Charset charset;
        CharArrayWriter charArrayWriter = new CharArrayWriter();

        // This check runs after the buffer is built, so a null str throws first, before
        // charsetName is checked.
        if (null == charsetName) {
            throw new NullPointerException("charsetName");
        }
        // Both charset lookup failures are reported as the checked UnsupportedEncodingException,
        // as the method declares.
        try {
            charset = Charset.forName(charsetName);
        } catch (IllegalCharsetNameException e) {
            throw new UnsupportedEncodingException(charsetName);
        } catch (UnsupportedCharsetException e) {
            throw new UnsupportedEncodingException(charsetName);
        }
        int i = 0;

        while (i < str.length()) {
            int ch = str.charAt(i);

            /**
             * Only characters outside dontNeedEncoding are converted to the
             * %xy form.
             */
            boolean needsEnc = !(dontNeedEncoding.get(ch));
            if (needsEnc) {
                needToChange = true;
                // Collects a whole run of characters that need encoding, so a surrogate pair is
                // converted to bytes together rather than split.
                do {
                    charArrayWriter.write(ch);
                    // A high surrogate is paired with a following low surrogate; a lone surrogate
                    // is written by itself and left to the charset to replace.
                    if (ch >= 0xd800 && ch <= 0xdbff) {
                        if ((i + 1) < str.length()) {
                            int d = str.charAt(i + 1);
                            if (d >= 0xdc00 && d <= 0xdfff) {
                                charArrayWriter.write(d);
                                i++;
                            }
                        }
                    }
                    i++;

                } while (i < str.length() && !dontNeedEncoding.get((ch = str.charAt(i))));

                charArrayWriter.flush();
                String tempStr = new String(charArrayWriter.toCharArray());
                byte[] ba = tempStr.getBytes(charset);
                for (int j = 0; j < ba.length; j++) {
                    out.append('%');
                    // Each byte becomes %XY with uppercase hex; e.g. the UTF-8 byte 0xE4 gives
                    // "%E4", with 'e' shifted to 'E' by caseDiff.
                    char ch1 = Character.forDigit((ba[j] >> 4) & 0xF, 16);
                    // converting to use uppercase letter as part of
                    // the hex value if ch is a letter.
                    if (Character.isLetter(ch1)) {
                        ch1 -= caseDiff;
                    }
                    out.append(ch1);
                    ch1 = Character.forDigit(ba[j] & 0xF, 16);
                    if (Character.isLetter(ch1)) {
                        ch1 -= caseDiff;
                    }
                    out.append(ch1);
                }
                // Clears the run buffer so the next run of unsafe characters starts empty.
                charArrayWriter.reset();
                needToChange = true;
            } else {
                if (ch == ' ') {
                    ch = '+';
                    needToChange = true;
                }
                out.append((char) ch);
                i++;
            }

        }

        // Returns the input unchanged when nothing was encoded or replaced.
        return (needToChange ? out.toString() : str);
    }
}
