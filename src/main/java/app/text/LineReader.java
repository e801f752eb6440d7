package app.text;

/**
 * Reads lines from a byte stream, splitting on '\n' and dropping one '\r' just before it. Every
 * read and close locks the source stream, so one reader can be shared between threads.
 */
class LineReader implements java.io.Closeable {
  private final java.io.InputStream source;
  private final java.nio.charset.Charset charset;
  private byte[] buffer;
  private int pos;
  private int limit;

  public LineReader(java.io.InputStream in, java.nio.charset.Charset charset) {
    this(in, 8192, charset);
  }

  public LineReader(java.io.InputStream in, int capacity, java.nio.charset.Charset charset) {
    if (in == null || charset == null) {
      throw null;
    }

    if (capacity < 0) {
      throw new IllegalArgumentException("capacity <= 0");
    }

    // Only the charset equal to SUPPORTED_CHARSET is accepted, because lines are found by scanning
    // raw bytes for '\n' and '\r' before decoding.
    if (!charset.equals(java.nio.charset.StandardCharsets.US_ASCII)) {
      throw new IllegalArgumentException("Unsupported encoding");
    }

    source = in;
    this.charset = charset;
    buffer = new byte[capacity];
  }

  /**
   * Refills from index 0 and throws EOFException at end of stream instead of returning. If the
   * read throws, pos and limit keep their old values.
   */
  private void fill() throws java.io.IOException {
    int result = source.read(buffer, 0, buffer.length);
    if (result == -1) {
      throw new java.io.EOFException();
    }

    pos = 0;
    limit = result;
  }

  // True when a read stopped inside an unterminated line.
  public boolean isEndOfStream() {
    return limit == -1;
  }

  @Override
  public void close() throws java.io.IOException {
    // A null buffer marks the reader closed, so a second close does nothing and does not close the
    // source again.
    synchronized (source) {
      if (buffer != null) {
        buffer = null;
        source.close();
      }
    }
  }

  /**
   * Returns the next line in the stream, without its line terminator.
   *
   * @return the next line from the stream.
   * @throws java.io.EOFException if the end of the stream has been reached.
   * @throws java.io.IOException  if the stream is closed or another
   *                              IOException occurs.
   */
  public String readLine() throws java.io.IOException {
    synchronized (source) {
      if (buffer == null) {
        throw new java.io.IOException("LineReader is closed");
      }

      // Refills only after every buffered byte has been used.
      if (pos >= limit) {
        fill();
      }

      // Fast path: the whole line, including its '\n', is already in the buffer.
      for (int end = pos; end != limit; end++) {
        if (buffer[end] == '\n') {
          String res;

          // The end != pos check keeps the '\r' inside this line. For example, "ab\r\n" with pos 0
          // finds '\n' at 3 and decodes 2 bytes to "ab".
          if (end != pos && buffer[end - 1] == '\r') {
            res = new String(buffer, pos, end - 1 - pos, charset.name());
          } else {
            res = new String(buffer, pos, end - pos, charset.name());
          }

          // Skips past the '\n' so the next call starts on the following line.
          pos = end + 1;
          return res;
        }
      }

      // Slow path: the line continues past the buffer, so its parts are collected here. The
      // initial size is the leftover bytes plus 80.
      java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream(limit - pos + 80) {
        @Override
        public String toString() {
          int length = count;
          // The '\r' may have arrived in an earlier chunk than the '\n', so it is stripped here
          // from the joined bytes rather than per chunk.
          if (length > 0 && buf[length - 1] == '\r') {
            length--;
          }
          try {
            return new String(buf, 0, length, charset.name());
          } catch (java.io.UnsupportedEncodingException e) {
            throw new AssertionError(e);
          }
        }
      };

      while (true) {
        out.write(buffer, pos, limit - pos);
        // Mark unterminated line in case fill throws EOFException or IOException.
        limit = -1;

        fill();

        for (int end = pos; end != limit; end++) {
          if (buffer[end] == '\n') {
            // When '\n' is the first new byte, there is nothing to add, and any '\r' before it is
            // already in out.
            if (end != pos) {
              out.write(buffer, pos, end - pos);
            }
            pos = end + 1;
            return out.toString();
          }
        }
      }
    }
  }
}
