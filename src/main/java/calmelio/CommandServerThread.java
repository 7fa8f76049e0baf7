/*
 * Handles one connection on a command socket on its own thread: it reads a single line, answers
 * "ping", "exit" and "open-frame" with an "ok" reply, then closes the socket. "exit" replies
 * before resuming the shared Suspendable, while "open-frame" suspends it before replying. Any
 * other line gets no reply.
 */
package calmelio;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.Socket;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

final class CommandServerThread extends ErrorReportingThread {
  private static final Logger2 LOG = ProviderRegistry.lookup("smartsvn.server");

  private final Socket socket;

  private final Suspendable server;

  CommandServerThread(Socket socket, Suspendable server) {
    super("Command-Server-Thread");
    this.socket = socket;
    this.server = server;
  }

  protected final void execute() {
    try {
      BufferedReader reader = new BufferedReader(new InputStreamReader(socket.getInputStream()));
      String command;

      try {
        command = reader.readLine();
        LOG.debug("Received '" + command + "'.");
      } catch (IOException e) {
        // If the read fails, the socket is closed and the method returns without a reply. At end
        // of stream readLine gives null, which matches no command and falls to the no-reply
        // branch.
        socket.close();
        LOG.warn("Unexpected end of socket input during command reading.");
        return;
      }

      try {
        if ("ping".equals(command)) {
          sendResponse(Collections.singletonList("ok"));
        } else if ("exit".equals(command)) {
          sendResponse(Collections.singletonList("ok"));
          server.resume();
        } else if ("open-frame".equals(command)) {
          server.suspend();
          sendResponse(Collections.singletonList("ok"));
        } else {
          reader.close();
        }
      } finally {
        // Runs on every branch, including when sendResponse throws, so the connection is always
        // released.
        socket.close();
      }
    } catch (IOException e) {
      LOG.error(e.getMessage());
    }
  }

  /**
   * Writes each element, which must be a String, as a UTF-8 line, then one empty line to end the
   * reply; ["ok"] becomes "ok\n\n", and null becomes just "\n".
   */
  private void sendResponse(List l) throws IOException {
    OutputStreamWriter writer = new OutputStreamWriter(socket.getOutputStream(), "UTF-8");
    try {
      if (l != null) {
        for (final Iterator i = l.iterator(); i.hasNext();) {
          String response = (String)i.next();
          writer.write(response);
          writer.write("\n");
        }
      }
      writer.write("\n");
    } finally {
      writer.close();
    }
  }
}
