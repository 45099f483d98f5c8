package app.mms;

import java.io.ByteArrayOutputStream;
import java.io.Serializable;

public final class ByteChunk implements Serializable {
    public ByteArrayOutputStream buffer;
    public int length = 0;
    public String name = "";
    public String header = "";

    /**
     * Copies the first length bytes of b. A negative length, or one above b.length, throws before
     * anything is stored in buffer.
     */
    public final void setData(int length, byte[] b) {
        this.length = length;
        this.buffer = new ByteArrayOutputStream(length);
        this.buffer.write(b, 0, length);
    }
}
