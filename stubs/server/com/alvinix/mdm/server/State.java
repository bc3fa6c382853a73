// Stand-in for the management server (which commands devices and is not rebuilt), written for this
// project's tests and start command: the server's state, read with Gson from a JSON file.
package com.alvinix.mdm.server;

import com.google.gson.Gson;
import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * What the server knows: {"pins":["1234"], "users":{"alice":"secret"}, "eula":"<html>..</html>",
 * "serverVersion":"1.0", "devices":{"uuid":"token"}}. Every field may be left out. The server adds
 * and removes entries of {@link #devices} as devices enrol and leave.
 */
public final class State {
    /** PIN codes that enrol a device. */
    public List<String> pins = new ArrayList<>();
    /** Directory accounts, name to password. */
    public Map<String, String> users = new LinkedHashMap<>();
    /** The EULA page served at /site/eula. */
    public String eula = "<html><body></body></html>";
    /** Sent in every reply; null or empty leaves it out of the reply. */
    public String serverVersion = "1.0";
    /** Enrolled devices, uuid to token. */
    public Map<String, String> devices = new LinkedHashMap<>();

    /** Reads a state file; null gives the empty state. */
    public static State load(File file) throws IOException {
        if (file == null) return new State();
        try (Reader in = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
            State s = new Gson().fromJson(in, State.class);
            return (s == null ? new State() : s).normalized();
        }
    }

    /** Replaces fields a file set to null with empty ones; collections become mutable copies. */
    State normalized() {
        pins = pins == null ? new ArrayList<>() : new ArrayList<>(pins);
        users = users == null ? new LinkedHashMap<>() : new LinkedHashMap<>(users);
        devices = devices == null ? new LinkedHashMap<>() : new LinkedHashMap<>(devices);
        if (eula == null) eula = "";
        return this;
    }

    public State pin(String pin) { pins.add(pin); return this; }
    public State user(String name, String password) { users.put(name, password); return this; }
    public State eula(String html) { eula = html; return this; }
    public State serverVersion(String version) { serverVersion = version; return this; }
    public State device(String uuid, String token) { devices.put(uuid, token); return this; }
}
