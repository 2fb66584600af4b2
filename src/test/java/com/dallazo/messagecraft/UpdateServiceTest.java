/*
 * Runs the plugin's update check against a local HTTP server that answers with one release tag and
 * a jar asset. serve starts that server and points the plugin at it through the
 * messagecraft.github.api system property. It also starts and closes the plugin once, so that
 * config.yml exists before auto-update is switched on. Each test then starts again so the check
 * runs at enable. The property is process-wide, so stopReleases clears it after each test and
 * stops the server.
 */
package com.dallazo.messagecraft;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.ReleasesStandIn;

/** The update check against the releases stand-in, with auto-update on. */
class UpdateServiceTest {

    @TempDir
    File folder;

    /**
     * Set by serve, which each test calls first, so stopReleases always has a server to stop.
     */
    private HttpServer releases;

    /** Starts the stand-in with that tag and points the plugin at it; a first start writes config.yml. */
    private void serve(String tag) throws IOException {
        File asset = new File(folder, "MessageCraft-1.1.jar");
        // "new build" is the content the download must copy into plugins/update.
        Files.writeString(asset.toPath(), "new build");
        // Port 0 lets the system pick a free port, read back from the server's address on the next
        // line.
        releases = ReleasesStandIn.start(0, tag, asset);
        System.setProperty("messagecraft.github.api", "http://127.0.0.1:" + releases.getAddress().getPort());
        ServerRun.start(folder).close();
        Path config = folder.toPath().resolve("plugins/MessageCraft/config.yml");
        // A plain text replace, since the first start wrote config.yml with auto-update off.
        Files.writeString(config, Files.readString(config).replace("auto-update: false", "auto-update: true"));
    }

    @AfterEach
    void stopReleases() {
        releases.stop(0);
        System.clearProperty("messagecraft.github.api");
    }

    @Test
    void checkAtEnableDownloadsTheNewerRelease() throws Exception {
        serve("v1.1");
        try (ServerRun run = ServerRun.start(folder)) {
            assertTrue(run.output().contains("[INFO] [MessageCraft] §aDownloaded version 1.1; it loads at the next restart."), run.output());
            assertEquals("new build", Files.readString(folder.toPath().resolve("plugins/update/MessageCraft-1.1.jar")));
            // Sam, not an operator, is refused; Alex, once an operator, is told that the jar is
            // already waiting.
            String out = run.run("join Sam", "Sam: /mc update", "join Alex", "op Alex", "Alex: /mc update");
            assertTrue(out.contains("[Sam] §cYou do not have permission to do that."), out);
            assertTrue(out.contains("[Alex] §eThe update is already downloaded; it loads at the next restart."), out);
        }
        try (ServerRun run = ServerRun.start(folder)) {
            // A second start finds the downloaded jar and warns that the update is already
            // downloaded.
            assertTrue(run.output().contains("[WARNING] [MessageCraft] §eThe update is already downloaded"), run.output());
        }
    }

    @Test
    void aThreePartTagIsComparedPartByPart() throws Exception {
        // The tag 1.0.1 counts as newer than the running 1.0, so it is downloaded.
        serve("v1.0.1");
        try (ServerRun run = ServerRun.start(folder)) {
            assertTrue(run.output().contains("[INFO] [MessageCraft] §aDownloaded version 1.0.1; it loads at the next restart."), run.output());
        }
    }

    @Test
    void anOperatorWhoJoinsIsTold() throws Exception {
        serve("v1.1");
        try (ServerRun run = ServerRun.start(folder)) {
            // Quitting and rejoining after op makes Alex an operator at join time, which is when
            // the download notice is sent.
            String out = run.run("join Alex", "op Alex", "quit Alex", "join Alex");
            assertTrue(out.contains("[Alex] §aDownloaded version 1.1; it loads at the next restart."), out);
        }
    }

    @Test
    void aBetaIsNotTakenWithoutBetaAccessAndAFailedCheckSaysSo() throws Exception {
        // A beta tag is served, with beta access left off.
        serve("v1.1-BETA");
        try (ServerRun run = ServerRun.start(folder)) {
            String out = run.run("join Alex", "op Alex", "quit Alex", "join Alex", "Alex: /mc update");
            assertFalse(Files.exists(folder.toPath().resolve("plugins/update/MessageCraft-1.1.jar")));
            // No download happens and no listener throws while handling the joins.
            assertFalse(run.output().contains("Downloaded") || run.output().contains("Could not pass event"), run.output());
            assertTrue(out.contains("[Alex] §aYou are running the latest version."), out);
            // Stopping the HTTP server makes the next check fail and report it to the player.
            releases.stop(0);
            out = run.run("Alex: /mc update");
            assertTrue(out.contains("[Alex] §cThe update check failed."), out);
        }
    }
}
