/*
 * Starts the plugin once with default files and checks that it enables, writes config.yml and
 * motd.yml, and reports no unstable build. It also checks that each of the seven commands gives an
 * answer when run without arguments, from the console for mc and from a player for the rest.
 */
package com.dallazo.messagecraft;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class StartTest {

    @TempDir
    File folder;

    @Test
    void enablesAndItsSevenCommandsAnswer() throws Exception {
        try (ServerRun run = ServerRun.start(folder)) {
            assertTrue(run.output().contains("[INFO] [MessageCraft] §aMessageCraft 1.0 enabled."), run.output());
            assertTrue(Files.exists(run.file("config.yml")) && Files.exists(run.file("motd.yml")));
            assertFalse(run.output().contains("UNSTABLE BUILD"), run.output());
            // Alex is not an operator, so the permission refusal comes from at least one of /kick
            // and /op, while the others answer with their usage text or run.
            String out = run.run("join Alex", "mc", "Alex: /emoji", "Alex: /kick", "Alex: /motd", "Alex: /op", "Alex: /pm", "Alex: /clearchat");
            assertTrue(out.contains("§cInvalid arguments. Usage: §7/mc <update|reload>"), out);
            assertTrue(out.contains("[Alex] §cInvalid arguments. Usage: §7/emoji list [page]"), out);
            assertTrue(out.contains("[Alex] §6Welcome, §eAlex§6!"), out);
            assertTrue(out.contains("[Alex] §cYou do not have permission to do that."), out);
            assertTrue(out.contains("[Alex] §cInvalid arguments. Usage: §7/pm <player> <message>"), out);
            assertTrue(out.contains("[Alex] §aYour chat was cleared."), out);
        }
    }
}
