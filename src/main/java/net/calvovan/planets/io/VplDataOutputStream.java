package net.calvovan.planets.io;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Writes the little-endian words of the game's DOS data files.
 */
public class VplDataOutputStream extends FilterOutputStream {

    /**
     * Creates a stream that writes to the given stream.
     * @param pOut the underlying stream
     */
    public VplDataOutputStream(OutputStream pOut) {
        super(pOut);
    }

    /**
     * Writes the low 16 bits as a word.
     * @param pValue the value
     * @throws IOException on a write error
     */
    public void writeWord(int pValue) throws IOException {
        out.write(pValue & 0xFF);
        out.write((pValue >> 8) & 0xFF);
    }

    /**
     * Writes a signed 16 bit value; the bytes are the same as those of a word.
     * @param pValue the value
     * @throws IOException on a write error
     */
    public void writeShort(int pValue) throws IOException {
        writeWord(pValue);
    }

    /**
     * Writes a 32 bit double word.
     * @param pValue the value
     * @throws IOException on a write error
     */
    public void writeDWord(int pValue) throws IOException {
        writeWord(pValue);
        writeWord(pValue >> 16);
    }

    /**
     * Writes a whole array at once instead of byte by byte.
     * @param pBytes the bytes
     * @param pOffset the first byte
     * @param pLength the number of bytes
     * @throws IOException on a write error
     */
    public void write(byte[] pBytes, int pOffset, int pLength) throws IOException {
        out.write(pBytes, pOffset, pLength);
    }
}
