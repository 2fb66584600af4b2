/*
 * Several tests start ServerRun more than once on one temporary folder, so that files written or
 * edited during one run are read by the next start. Try-with-resources stops each server before
 * the next one begins on the same data folder.
 */
package com.dallazo.messagecraft;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** What config.yml sets at enable and at /mc reload. */
class SettingsTest {

    @TempDir
    File folder;

    @Test
    void customMessagesAreWrittenEditedAndAudited() throws Exception {
        // The first run only writes the default config, which is edited to turn on custom messages
        // and debug logging for the second start.
        try (ServerRun run = ServerRun.start(folder)) {
            run.edit("config.yml", "custom-message: false", "custom-message: true");
            run.edit("config.yml", "debug-log: false", "debug-log: true");
        }
        try (ServerRun run = ServerRun.start(folder)) {
            // The second start writes the properties file for the default locale.
            assertTrue(run.output().contains("§aCreated message_en_US.properties."), run.output());
            Path messages = run.file("message_en_US.properties");
            // Changes one message and adds an unknown key; the next edit deletes another key's
            // whole line.
            run.edit("message_en_US.properties", "chat.cleared.self=.*", "chat.cleared.self=&dPoof!\nold.key=gone");
            run.edit("message_en_US.properties", "pm.message.empty=.*\n", "");
            String out = run.run("mc reload", "join Alex", "Alex: /clearchat");
            // Splitting with limit -1 counts occurrences: one notice gives two parts, so 2 - 1 = 1
            // shows that the stray key is reported exactly once.
            assertEquals(1, out.split("Removed message old.key", -1).length - 1, out);
            // The deleted key is restored, and the restoration is logged at debug level.
            assertTrue(out.contains("[DEBUG] §7Added message pm.message.empty."), out);
            assertTrue(out.contains("[Alex] §dPoof!"), out);
            assertFalse(Files.readString(messages).contains("old.key"));
            // Emptying the file and reloading makes the plugin refill the default keys, checked
            // here with one of them.
            Files.writeString(messages, "");
            run.run("mc reload");
            assertTrue(Files.readString(messages).contains("pm.message.empty="));
        }
    }

    @Test
    void anOlderConfigGetsTheMissingKeysAndAnUnknownLocaleFallsBack() throws Exception {
        // Writes an older config before any start: an unknown locale, player-join off, and a
        // motd.yml holding only an unrelated key.
        Path data = Files.createDirectories(folder.toPath().resolve("plugins/MessageCraft"));
        Files.writeString(data.resolve("config.yml"), "locale: fr_FR\nplayer-join:\n  enabled: false\n");
        Files.writeString(data.resolve("motd.yml"), "other: 1\n");
        try (ServerRun run = ServerRun.start(folder)) {
            assertTrue(run.output().contains("[WARNING] [MessageCraft] §cNo messages for locale fr_FR; using the default."), run.output());
            String config = Files.readString(data.resolve("config.yml"));
            // Missing keys such as chat-format are added while the existing values are kept.
            assertTrue(config.contains("enabled: false") && config.contains("chat-format:") && config.contains("locale: fr_FR"), config);
            String out = run.run("join Alex", "quit Alex", "join Alex");
            assertTrue(out.contains("[Alex] §6Welcome, §eAlex§6!"), out);
            // With player-join disabled, the output ends with the plain join line, while the MOTD
            // is still sent.
            assertTrue(out.endsWith("§eAlex joined the game\n"), out);
        }
    }

    @Test
    void debugLinesShowOnlyWithDebugLogAndMetricsFollowUseMetrics() throws Exception {
        try (ServerRun run = ServerRun.start(folder)) {
            // With the default debug-log off, no debug lines are printed at enable.
            assertFalse(run.output().contains("[DEBUG]"), run.output());
            run.edit("config.yml", "debug-log: false", "debug-log: true");
        }
        try (ServerRun run = ServerRun.start(folder)) {
            assertTrue(run.output().contains("[INFO] [MessageCraft] [MetricsService] [DEBUG] §7Metrics enabled."), run.output());
            // ServerRun wrote the bStats config with only "enabled: false", so finding serverUuid
            // shows that metrics rewrote it.
            assertTrue(Files.readString(folder.toPath().resolve("plugins/bStats/config.yml")).contains("serverUuid"));
            // Turns metrics off for the third start.
            run.edit("config.yml", "use-metrics: true", "use-metrics: false");
        }
        try (ServerRun run = ServerRun.start(folder)) {
            assertTrue(run.output().contains("[MetricsService] [DEBUG] §7Metrics disabled."), run.output());
        }
    }

    @Test
    void anUnstableBuildIsWarnedOf() throws Exception {
        // A jar name ending in -BETA marks an unstable build; the warning block closes with a line
        // of dashes as long as the issue-report sentence.
        try (ServerRun run = ServerRun.start(folder, "MessageCraft-1.0-BETA.jar")) {
            String dashes = "-".repeat("If you would like to report an issue please visit our GitHub page".length());
            assertTrue(run.output().endsWith("[WARNING] [MessageCraft] " + dashes + "\n"), run.output());
            assertTrue(run.output().contains("[WARNING] [MessageCraft] WARNING! YOU ARE USING AN UNSTABLE BUILD FOR THIS PLUGIN!"));
        }
    }
}
