/*
 * Serializable holder for one message part: a name, a header and a byte buffer, plus the byte
 * count recorded by setData.
 */
package app.mms;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public final class ByteChunk implements Serializable {
    // The stream type is not serializable; writeObject and readObject carry its bytes instead.
    public transient ByteArrayOutputStream buffer;
    public int length = 0;
    public String name = "";
    public String header = "";

    /**
     * Copies only the first length bytes of b into a fresh buffer, so b must hold at least that
     * many. A negative length throws in the stream constructor.
     */
    public final void setData(int length, byte[] b) {
        this.length = length;
        this.buffer = new ByteArrayOutputStream(length);
        this.buffer.write(b, 0, length);
    }

    private void writeObject(ObjectOutputStream out) throws IOException {
        out.defaultWriteObject();
        // Runs after the default fields. It writes the buffer's bytes, or null when setData was
        // never called.
        out.writeObject(buffer == null ? null : buffer.toByteArray());
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        // Reads the array in the same order it was written. A null leaves buffer null, as before
        // serialization.
        byte[] b = (byte[]) in.readObject();
        if (b != null) {
            buffer = new ByteArrayOutputStream(b.length);
            buffer.write(b, 0, b.length);
        }
    }
}
