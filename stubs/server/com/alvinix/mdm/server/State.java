// Stand-in for the management server (which commands devices and is not rebuilt), written for this
// project's tests and start command: the server's state, read with Gson from a JSON file.
package com.alvinix.mdm.server;

import com.alvinix.mdm.Command;
import com.alvinix.mdm.Profile;
import com.google.gson.Gson;
import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * What the server knows: {"pins":["1234"], "users":{"alice":"secret"}, "eula":"<html>..</html>",
 * "serverVersion":"1.0", "devices":{"uuid":"token"}, "apps":[{"pkg":"org.example.notes","name":"Notes",
 * "version":"2.0","apkUrl":"https://..","required":true,"enterprise":true}], "blocked":{"org.example.game":
 * "BLOCKED_FOR_DEVICE"}, "antivirusReaction":"UNINSTALL", "update":{"name":"10.0.2","code":21100,
 * "note":"..","critical":false,"apk":"/path/of/the.apk"}, "commands":[{"type":"SIREN","screenFlash":true}],
 * "certificates":[{"fingerprint":"..","name":"corp-ca","certificate":"-----BEGIN CERTIFICATE-----.."}],
 * "profile":"<Base64 of a Profile message>", "settings":{"sirenPlayingDuration":30000}}.
 * Every field may be left out. The server adds and removes entries of {@link #devices} as devices
 * enrol and leave, and of {@link #commands} as they are queued and their delivery is confirmed.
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
    /** The app catalogue (GET_APPLICATION_CATALOG). */
    public List<CatalogApp> apps = new ArrayList<>();
    /** Blocked apps (GET_BLOCKED_APPLICATIONS), package to BLOCKED_FOR_DEVICE or BLACKLISTED_FOR_ALL. */
    public Map<String, String> blocked = new LinkedHashMap<>();
    /** GET_ANTIVIRUS_REACTION: MANUAL, or the automatic action (UNINSTALL, IGNORE, TRUSTED). */
    public String antivirusReaction = "UNINSTALL";
    /** The client's published version, served at /update/version.properties; null serves none. */
    public Update update;
    /** Commands waiting for the devices, oldest first; each leaves once a device confirms its delivery. */
    public List<QueuedCommand> commands = new ArrayList<>();
    /** Item ids whose delivery the devices confirmed (DELIVERING_CONFIRMATION), in order. */
    public List<Integer> delivered = new ArrayList<>();
    /** The certificates the devices must hold (answer to Query CERTIFICATE, GET_LIST). */
    public List<CertificateEntry> certificates = new ArrayList<>();
    /** The last status each certificate fingerprint was reported with (a Certificate.QuerySubtype name). */
    public Map<String, String> certificateStatus = new LinkedHashMap<>();
    /** The devices' policy profile (GET_PROFILE), Base64 of the Profile message; null: none, answered OK. */
    public String profile;
    /**
     * The client settings (CLIENT_SETTINGS, and INIT_APP), by the ClientSettings field names, e.g.
     * {"sirenPlayingDuration": 30000, "showRepository": true}; "{server}" in a text stands for this
     * server's https://host:port. A field left out is not sent.
     */
    public Map<String, Object> settings = new LinkedHashMap<>();

    /** The antivirus signature database file served at /av/bases.cvd; null serves none. */
    public String antivirusDatabase;

    /**
     * One app of the catalogue; the fields of the Application message, and apk: a local APK file
     * served at /apps/PKG.apk, the install URL when apkUrl is left out.
     */
    public static final class CatalogApp {
        public String pkg, name, version, apkUrl, description, iconUrl, apk;
        public List<String> screenshots = new ArrayList<>();
        public boolean enterprise, required, silentInstall;
        public int category, requiredApi, serverId;
    }

    /** The version file's keys, and the APK file served at /update/NAME.apk. */
    public static final class Update {
        public String name, note = "", apk;
        public int code;
        public boolean critical;
    }

    /**
     * A command for one device (its uuid; null: every device). In a state file it is given by its
     * Command.Type name and the simple payload fields; {@link MdmServer#queueCommand} takes a whole
     * Command message.
     */
    public static final class QueuedCommand {
        public String device;
        public int itemId;
        public String type;
        public Boolean screenFlash, vibrate;
        public String wipeType, message, password;
        transient Command command;

        Command toCommand() {
            if (command != null) return command;
            Command.Builder b = Command.newBuilder().setType(Command.Type.valueOf(type));
            if (screenFlash != null || vibrate != null) {
                b.setSiren(Command.Siren.newBuilder().setScreenFlash(Boolean.TRUE.equals(screenFlash))
                        .setVibrate(Boolean.TRUE.equals(vibrate)));
            }
            if (wipeType != null) b.setWipe(Command.Wipe.newBuilder().setWipeType(Command.Wipe.WipeType.valueOf(wipeType)));
            if (message != null) b.setMessage(message);
            if (password != null) b.setPassword(password);
            return b.build();
        }
    }

    /** One certificate: action INSTALL or REMOVE; type EMAIL, WIFI, VPN_APP or DEVICE; PEM or Base64 text. */
    public static final class CertificateEntry {
        public String fingerprint, name, certificate, privateKey;
        public String action = "INSTALL";
        public String type = "DEVICE";
    }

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
        apps = apps == null ? new ArrayList<>() : new ArrayList<>(apps);
        blocked = blocked == null ? new LinkedHashMap<>() : new LinkedHashMap<>(blocked);
        commands = commands == null ? new ArrayList<>() : new ArrayList<>(commands);
        delivered = delivered == null ? new ArrayList<>() : new ArrayList<>(delivered);
        certificates = certificates == null ? new ArrayList<>() : new ArrayList<>(certificates);
        settings = settings == null ? new LinkedHashMap<>() : new LinkedHashMap<>(settings);
        certificateStatus = certificateStatus == null ? new LinkedHashMap<>() : new LinkedHashMap<>(certificateStatus);
        if (eula == null) eula = "";
        return this;
    }

    public State pin(String pin) { pins.add(pin); return this; }
    public State user(String name, String password) { users.put(name, password); return this; }
    public State eula(String html) { eula = html; return this; }
    public State serverVersion(String version) { serverVersion = version; return this; }
    public State device(String uuid, String token) { devices.put(uuid, token); return this; }
    public State app(CatalogApp app) { apps.add(app); return this; }
    public State blocked(String pkg, String blockType) { blocked.put(pkg, blockType); return this; }
    public State antivirusReaction(String reaction) { antivirusReaction = reaction; return this; }
    public State update(Update u) { update = u; return this; }
    public State setting(String name, Object value) { settings.put(name, value); return this; }
    public State profile(Profile p) { profile = Base64.getEncoder().encodeToString(p.toByteArray()); return this; }
    public State certificate(String fingerprint, String name, String pem) {
        CertificateEntry c = new CertificateEntry();
        c.fingerprint = fingerprint;
        c.name = name;
        c.certificate = pem;
        certificates.add(c);
        return this;
    }
}
