/*
 * Writes, flushes and closes over the socket held in the shared state object, bracketing every
 * blocking stream call with i() and j() on a u34 built from that socket. If j() returns true, an
 * IOException is replaced by l(e), and a call that completed throws l(null). Close coordinates
 * through bit flags in the state's AtomicInteger, closing the socket outright only when both bits
 * are set.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;
import java.util.concurrent.atomic.AtomicInteger;

/** Sink that writes to a socket's output stream, guarded by a timeout. */
public final class SocketSink implements l14 {
  public final rq state;
  public final OutputStream output;
  public final u34 timeout;

  public SocketSink(rq state) throws IOException {
    this.state = state;
    Socket socket = (Socket) state.X;
    this.output = socket.getOutputStream();
    this.timeout = new u34(socket);
  }

  @Override public void C(long length, ly buffer) {
    try {
      ge3.q(buffer.X, 0L, length);
      while (length > 0L) {
        timeout.f();
        mu head = buffer.W;
        // Writes at most the head segment's bytes between b and c; e.g. length 10000 with a head
        // of b=0, c=8192 writes 8192 now and the other 1808 on a later pass.
        int writeSize = (int) Math.min(length, head.c - head.b);
        timeout.i();
        try {
          try {
            output.write(head.a, head.b, writeSize);
          } catch (IOException e) {
            throw timeout.j() ? timeout.l(e) : e;
          }
        } catch (Throwable e) {
          timeout.j();
          throw e;
        }
        if (timeout.j()) {
          throw timeout.l(null);
        }
        // Advances the segment, the remaining length and the buffer's byte count together, so they
        // stay consistent if a later write throws.
        head.b += writeSize;
        length -= writeSize;
        buffer.X -= writeSize;

        // A drained segment is replaced at the buffer head by head.a() and handed to pu3.a.
        if (head.b == head.c) {
          buffer.W = head.a();
          pu3.a(head);
        }
      }
    } catch (Throwable undeclared) {
      throw sneakyThrow(undeclared);
    }
  }

  @Override public void flush() {
    try {
      timeout.i();
      try {
        try {
          output.flush();
        } catch (IOException e) {
          throw timeout.j() ? timeout.l(e) : e;
        }
      } catch (Throwable e) {
        timeout.j();
        throw e;
      }
      if (timeout.j()) {
        throw timeout.l(null);
      }
    } catch (Throwable undeclared) {
      throw sneakyThrow(undeclared);
    }
  }

  @Override public void close() {
    try {
      OutputStream streamCopy = output;
      rq stateCopy = state;
      u34 timeoutCopy = timeout;

      timeoutCopy.i();
      // Only a close that did its work reports a timeout that fired meanwhile.
      boolean closed = false;
      try {
        try {
          AtomicInteger flags = (AtomicInteger) stateCopy.Y;
          Socket socket = (Socket) stateCopy.X;
          // Loops again only when compareAndSet loses a race; otherwise the body runs once.
          for (int nextState; ; ) {
            int sinkState = flags.get();
            if ((sinkState & 1) != 0) {
              nextState = 0; // Reached END.
            } else {
              nextState = sinkState | 1; // Set the END flag.
              if (!flags.compareAndSet(sinkState, nextState)) continue;
            }

            // nextState 1 (bit 2 clear) takes default and half-closes output; nextState 3 matches
            // case 3 despite its position after default, and closes the whole socket.
            switch (nextState) {
              case 0: // No action.
                break;

              default: // Close the output stream.
                if (socket.isClosed() || socket.isOutputShutdown()) {
                  break;
                }
                // Flushes first so buffered bytes are sent before output is shut down.
                streamCopy.flush();
                try {
                  // Sockets without half-close support, such as SSL sockets, throw here and fall
                  // back to closing the stream.
                  socket.shutdownOutput();
                } catch (UnsupportedOperationException unsupportedOperationException) {
                  streamCopy.close();
                }
                closed = true;
                break;

              case 3: // Both flags set: close the socket.
                socket.close();
                closed = true;
                break;
            }

            break;
          }
        } catch (IOException e) {
          throw timeoutCopy.j() ? timeoutCopy.l(e) : e;
        }
      } catch (Throwable e) {
        timeoutCopy.j();
        throw e;
      }
      if (timeoutCopy.j() && closed) {
        throw timeoutCopy.l(null);
      }
    } catch (Throwable undeclared) {
      throw sneakyThrow(undeclared);
    }
  }

  @Override public String toString() {
    return "sink(" + (Socket) state.X + ")";
  }

  @Override public ul4 h() {
    return timeout;
  }

  // Rethrows checked exceptions from methods that do not declare them.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
