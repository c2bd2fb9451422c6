package unnamed;

import java.io.IOException;

/**
 * A source which peeks into an upstream buffered source and allows reading and
 * expanding of the buffer without consuming from the upstream buffer. Instances of this class
 * are not thread safe.
 *
 * <h3>Warning</h3> Once this source is created, it assumes that it has complete access to the
 * upstream source. You must not read, skip, or close the upstream source; or you will break the
 * invariants of this source.
 */

public final class gd2 implements pd2 {
    private final tc2 upstream;
    private final rc2 buffer;

    /**
     * The buffer segment that a Peek's buffer is currently reading from. If this is null, the
     * peek buffer is reading from the beginning of the upstream buffer.
     */
    private ld2 expectedSegment;

    /**
     * The offset in {@code expectedSegment} of this peek source.
     */
    private int expectedSegmentPos;

    /**
     * Number of bytes read by this source.
     */
    private long position;

    private boolean closed;

    public gd2(tc2 upstream) {
        this.upstream = upstream;
        this.buffer = upstream.l();

        // With an empty upstream buffer there is no head yet, so the expected head is recorded on
        // the first read instead.
        if (buffer.a == null) {
            expectedSegment = buffer.a;
            this.expectedSegmentPos = -1;
        } else {
            expectedSegment = buffer.a;
            this.expectedSegmentPos = buffer.a.b;
        }
    }

    @Override
    public void close() throws IOException {
        // Only this peek source is marked closed; upstream stays open.
        closed = true;
    }

    @Override
    public long read(rc2 sink, long byteCount) throws IOException {
        if (byteCount < 0) throw new IllegalArgumentException("byteCount < 0: " + byteCount);
        if (closed) throw new IllegalStateException("closed");

        // Source becomes invalid if there is an expected Segment and it and the expected position
        // does not match the current head and head position of the upstream buffer
        if ((expectedSegment != null)
                && (expectedSegment != buffer.a || expectedSegmentPos != buffer.a.b)) {
            throw new IllegalStateException(
                    "Peek source is invalid because upstream source was used");
        }

        // Zero-byte reads return 0 without requesting upstream, even at end of stream.
        if (byteCount == 0) return 0;
        // Asks for one byte past this source's position; false means upstream is exhausted, so -1
        // signals end of stream.
        if (!upstream.request(position + 1)) return -1;

        // If we're the first reader on this upstream source, set the expected Segment and position.
        if (expectedSegment == null && buffer.a != null) {
            expectedSegment = buffer.a;
            expectedSegmentPos = buffer.a.b;
        }

        // At most the bytes buffered past position are read, e.g. byteCount 100, buffer.b 40,
        // position 30 reads 10.
        long bytesToRead = Math.min(byteCount, buffer.b - position);
        buffer.q(sink, position, bytesToRead);
        position += bytesToRead;
        return bytesToRead;
    }

    @Override
    public qd2 timeout() {
        return upstream.timeout();
    }
}
