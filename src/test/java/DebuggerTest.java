/*
 * Runs the program with the debugger on a free port and suspend on, and checks that the window
 * stays hidden for a second while no client is connected. It then reads the client's lines until
 * each expected notification arrives in order, each line being a path, a kind and details joined
 * by tabs.
 */
import static org.junit.Assert.assertFalse;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

import org.junit.Test;

/**
 * The debugger's client gets a line for each notification, and with suspend the window waits
 * for it.
 */
public class DebuggerTest {

    /**
     * readLine gives null at end of stream, which fails here; a line that never comes ends in the
     * 10-second socket timeout.
     */
    private static void readUntil(BufferedReader in, String expected) throws IOException {
        String line;
        while (!expected.equals(line = in.readLine())) {
            if (line == null) {
                throw new AssertionError("no line " + expected);
            }
        }
    }

    @Test
    public void aSuspendedProgramWaitsForTheClientThenSendsEachNotification() throws Exception {
        final int port;
        // Binding port 0 and closing at once picks a port free at that moment for the debugger.
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        new Thread(() -> {
            try {
                CameraEventProcessor.run(port, true);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }).start();
        final CameraModel camera = CameraModel.getCamera();
        Thread.sleep(1000);
        assertFalse(camera.isShowing());
        Socket client = null;
        for (int i = 0; client == null; i++) {
            try {
                client = new Socket("localhost", port);
            } catch (IOException e) {
                // Up to 101 tries 100 ms apart, since the debugger may not be listening yet.
                if (i == 100) {
                    throw e;
                }
                Thread.sleep(100);
            }
        }
        client.setSoTimeout(10000);
        BufferedReader in = new BufferedReader(
            new InputStreamReader(client.getInputStream(), StandardCharsets.UTF_8));
        CameraTestSupport.waitUntil(camera::isShowing);
        readUntil(in, "A0\tComeToState\tDisabled");
        camera.fireEvent("e202", null);
        readUntil(in, "A0\tBeforeOutputActionExecution\tDisabled#Loaded#e202#true\to.z002");
        readUntil(in, "A0\tAfterInputActionExecution\tLoaded#Record#e201#o.x0\to.x0\ttrue");
        readUntil(in, "A0:Record/A1\tComeToState\tViewfinder");
        client.close();
    }
}
