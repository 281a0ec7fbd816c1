package net.calvovan.planets.io;

import java.io.EOFException;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads the little-endian words of the game's DOS data files.
 */
public class VplDataInputStream extends FilterInputStream {

    /**
     * Creates a stream that reads from the given stream.
     * @param pIn the underlying stream
     */
    public VplDataInputStream(InputStream pIn) {
        super(pIn);
    }

    /**
     * Reads an unsigned 16 bit word.
     * @return the word, 0 to 65535
     * @throws IOException at the end of the stream (EOFException) or on a read error
     */
    public int readWord() throws IOException {
        int low = readByte();
        return low | (readByte() << 8);
    }

    /**
     * Reads a signed 16 bit value.
     * @return the value, -32768 to 32767
     * @throws IOException at the end of the stream (EOFException) or on a read error
     */
    public short readShort() throws IOException {
        return (short) readWord();
    }

    /**
     * Reads a 32 bit double word.
     * @return the double word
     * @throws IOException at the end of the stream (EOFException) or on a read error
     */
    public int readDWord() throws IOException {
        int low = readWord();
        return low | (readWord() << 16);
    }

    /**
     * Reads one byte and ends with an EOFException at the end of the stream.
     */
    private int readByte() throws IOException {
        int b = read();
        if (b < 0) {
            throw new EOFException();
        }
        return b;
    }
}
