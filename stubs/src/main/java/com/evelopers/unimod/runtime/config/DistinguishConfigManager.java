/*
 * Replacement of the state-machine runtime that the generated CameraEventProcessor runs on,
 * written for this project: only the members that the project's files use.
 */
package com.evelopers.unimod.runtime.config;

import com.evelopers.unimod.runtime.StateMachineConfig;
import com.evelopers.unimod.runtime.StateMachineConfigManager;
import com.evelopers.unimod.runtime.StateMachinePath;

import java.util.HashMap;
import java.util.Map;

/**
 * One configuration for each path on which the machine runs.
 */
public class DistinguishConfigManager implements StateMachineConfigManager {

    private final Map<StateMachinePath, StateMachineConfig> configs =
        new HashMap<StateMachinePath, StateMachineConfig>();

    public StateMachineConfig restore(StateMachinePath path) {
        return configs.get(path);
    }

    public void store(StateMachinePath path, StateMachineConfig config) {
        configs.put(path, config);
    }

    public void remove(StateMachinePath path) {
        configs.remove(path);
    }
}
