/*
 * Stand-in for the runtime's debugger end, written for this project: the real client, an IDE's
 * state-machine debugger, is not at hand, so each client that connects gets the notifications as
 * lines of text.
 */
package com.evelopers.unimod.debug.app;

import com.evelopers.unimod.debug.protocol.JavaSpecificMessageCoder;
import com.evelopers.unimod.runtime.EventProcessorListener;
import com.evelopers.unimod.runtime.ModelEngine;
import com.evelopers.unimod.runtime.StateMachinePath;
import com.evelopers.unimod.runtime.context.StateMachineContext;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Listens on a port of this machine and sends every notification of the engine's processor to
 * each client connected at that moment.
 */
public class AppDebugger implements EventProcessorListener {

    private final int port;
    private final boolean suspend;
    private final JavaSpecificMessageCoder coder;
    private final ModelEngine engine;
    private final List<OutputStream> clients = new CopyOnWriteArrayList<OutputStream>();

    public AppDebugger(int port, boolean suspend, JavaSpecificMessageCoder coder,
                       ModelEngine engine) {
        this.port = port;
        this.suspend = suspend;
        this.coder = coder;
        this.engine = engine;
    }

    /**
     * Starts listening; with suspend, returns only once a client has connected.
     */
    public void start() throws IOException {
        final ServerSocket server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        engine.getEventProcessor().addEventProcessorListener(this);
        if (suspend) {
            clients.add(server.accept().getOutputStream());
        }
        Thread acceptor = new Thread("AppDebugger") {
            public void run() {
                try {
                    while (true) {
                        clients.add(server.accept().getOutputStream());
                    }
                } catch (IOException e) {
                    // the server socket failed: no more clients
                }
            }
        };
        acceptor.setDaemon(true);
        acceptor.start();
    }

    public void notification(StateMachineContext context, StateMachinePath path, String kind,
                             Object[] details) {
        byte[] line = coder.encode(path, kind, details);
        for (OutputStream client : clients) {
            try {
                client.write(line);
                client.flush();
            } catch (IOException e) {
                clients.remove(client);
            }
        }
    }
}
