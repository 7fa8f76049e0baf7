/*
 * Reads line-based properties from a stream and accepts them only if an embedded signature matches
 * their content. readSignedProperties feeds every line except the signature line into a SHA digest
 * while collecting key=value pairs, takes the value of the single "Key" line as the signature,
 * raises it to the public exponent modulo the modulus, and hands the result with the digest to
 * verifySignature. The modulus and exponent are fixed at construction and shared by all reads,
 * while each read creates its own digest.
 */
package calmelio;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Reads a list of properties from a stream.
 */
public final class SignedPropertiesReader {
    private static final Logger2 logger = ProviderRegistry.lookup("q.lm");

    private final DashedCode modulus;
    private final DashedCode publicExponent;


    /**
     * Verifies a signature.
     *
     * @param signature the signature
     * @param digest the digest to check the signature against
     *
     * @throws ResponseException if the signature does not match
     */
    private static void verifySignature(DashedCode signature, MessageDigest digest) throws ResponseException {
        byte[] foundHash = signature.toBytes();
        int length = 16;

        byte[] expectedHash = new byte[length];
        byte[] digestBytes = digest.digest();

        // Copies the leading digest bytes: a longer digest is cut to 16 bytes, a shorter one
        // leaves trailing zeros. The two masks below then turn a first byte of 0xC5 or 0x05 alike
        // into 0x45.
        for (int i = Math.min(expectedHash.length, digestBytes.length) - 1; i >= 0; i--) {
            expectedHash[i] = digestBytes[i];
        }

        // Reset the first bit.
        expectedHash[0] &= 0x7f;

        // Set the second bit.
        expectedHash[0] |= 0x40;

        // Any single differing byte rejects the whole signature with ResponseException.
        for (int i = Math.min(foundHash.length, expectedHash.length) - 1; i >= 0; i--) {
            if (foundHash[i] != expectedHash[i]) {
                throw new ResponseException("Invalid signature");
            }
        }
    }

    /**
     * Creates a digest for computing that signature.
     *
     * @return the digest; never {@code null}
     *
     * @throws ResponseException if the algorithm is not available
     */
    private static MessageDigest createDigest() throws ResponseException {
        try {
            // A missing algorithm surfaces as ResponseException, the same checked type the rest of
            // the reading throws.
            return MessageDigest.getInstance("SHA");
        } catch (NoSuchAlgorithmException e) {
            ResponseException exception = new ResponseException(e);
            throw exception;
        }
    }

    /**
     * Creates a filtering reader for reading the configuration data
     *
     * @param stream the underlying stream to open; ownership transfers to the new instance
     *
     * @return the new reader; never {@code null}
     *
     * @throws AppRuntimeException if the encoding is not supported
     */
    private static BufferedReader openReader(InputStream stream) {
        try {
            // Lines starting with '#' and blank lines are dropped and the rest trimmed before
            // readSignedProperties sees them, so none of that reaches the digest.
            FilteringReader reader = new FilteringReader(new InputStreamReader(stream, "ISO-8859-1"));
            reader.setCommentPrefix("#");
            reader.setSkipBlankLines(true);
            reader.setTrimLines(true);

            return reader;
        } catch (UnsupportedEncodingException e) {
            throw new AppRuntimeException(e);
        }
    }


    /**
     * Both strings go through DashedCode.parse, and its ResponseException propagates out of this
     * constructor.
     */
    public SignedPropertiesReader(String modulus, String publicExponent) throws ResponseException {
        this(DashedCode.parse(modulus), DashedCode.parse(publicExponent));
    }

    private SignedPropertiesReader(DashedCode modulus, DashedCode publicExponent) {
        this.modulus = modulus;
        this.publicExponent = publicExponent;
    }

    public final PropertyValues readSignedProperties(InputStream stream) throws ResponseException {
        MessageDigest digest = createDigest();
        PropertyValues properties = new PropertyValues();
        DashedCode foundHash = null;
        String propertyName = "Key";

        BufferedReader reader = openReader(stream);

        try {
            for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                int index = line.indexOf('=');
                // A line without '=' is not stored as a property but still counts toward the
                // digest.
                if (index < 0) {
                    digestLine(line, digest);
                    continue;
                }

                // Splitting at the first '=' keeps later ones in the value: "a=b=c" gives key "a"
                // and value "b=c".
                String key = line.substring(0, index);

                String value = line.substring(index + 1);

                // The signature line is kept out of both the digest and the returned properties; a
                // second such line is rejected.
                if (key.equals(propertyName)) {
                    if (foundHash != null) {
                        throw new ResponseException("Duplicate entry " + propertyName + " found");
                    }

                    foundHash = DashedCode.parse(value);
                    continue;
                }

                // The whole line, key and '=' included, is digested in file order, so reordering
                // or editing any line changes the digest.
                digestLine(line, digest);
                properties.put(key, value);
            }
        } catch (IOException e) {
            throw new ResponseException(e);
        }

        // A stream without a signature line fails instead of returning unverified properties.
        if (foundHash == null) {
            throw new ResponseException("No entry for " + propertyName + " found");
        }

        BigInteger bigInteger = foundHash.getValue();
        bigInteger = bigInteger.modPow(publicExponent.getValue(), modulus.getValue());
        // verifySignature calls digest.digest(), which finalizes the digest, so this must come
        // only after every line has been read.
        verifySignature(DashedCode.of(bigInteger), digest);

        return properties;
    }

    private static void digestLine(String line, MessageDigest digest) throws ResponseException {
        byte[] bytes = null;

        try {
            // Lines are hashed as their Cp1252 bytes, independent of the ISO-8859-1 decoding the
            // reader uses.
            bytes = line.getBytes("Cp1252");
        } catch (UnsupportedEncodingException e) {
            throw new ResponseException(e);
        }

        digest.update(bytes);
        if (!logger.isDebugEnabled()) {
            return;
        }

        // Debug logging only: each byte in hex, then '*' and the XOR of all bytes, so "AB" (0x41,
        // 0x42) logs as 4142*03.
        byte checksum = 0;
        StringBuffer buffer = new StringBuffer(50);

        for (int i = 0; i < bytes.length; i++) {
            byte by1 = bytes[i];
            checksum ^= by1;
            appendHexByte(by1, buffer);
        }

        buffer.append('*');
        appendHexByte(checksum, buffer);
        logger.debug(buffer);
    }

    private static void appendHexByte(byte aByte, StringBuffer buffer) {
        int oldLength = buffer.length();
        // Masking with 0xff maps negative bytes into 0..255, so -1 becomes "ff"; padBuffer is then
        // asked to fill from oldLength to oldLength + 2 with '0', so 10 appears as "0a".
        buffer.append(Integer.toHexString(aByte & 0xff));
        StringUtils.padBuffer(buffer, oldLength + 2, oldLength, '0');
    }
}
