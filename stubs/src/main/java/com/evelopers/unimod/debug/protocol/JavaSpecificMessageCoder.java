/*
 * Stand-in for the runtime's debugger end, written for this project: the real client, an IDE's
 * state-machine debugger, is not at hand, so a notification travels as one line of UTF-8 text.
 */
package com.evelopers.unimod.debug.protocol;

import com.evelopers.unimod.runtime.StateMachinePath;

import java.nio.charset.StandardCharsets;

/**
 * Encodes a notification as one line: the machine's path, the kind and each detail, separated
 * by tabs.
 */
public class JavaSpecificMessageCoder {

    public byte[] encode(StateMachinePath path, String kind, Object[] details) {
        StringBuilder line = new StringBuilder().append(path).append('\t').append(kind);
        for (Object detail : details) {
            line.append('\t').append(detail);
        }
        return line.append('\n').toString().getBytes(StandardCharsets.UTF_8);
    }
}
