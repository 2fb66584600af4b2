/*
 * Drives each of the plugin's commands through ServerRun, which packs target/classes into a plugin
 * jar, starts a server in a temporary folder and returns whatever the server printed while the
 * given console lines ran. A line such as "Sam: /mc reload" is a command typed by that player. A
 * bare line is a console command or a server action such as join, op, perm or tab. What a player
 * receives comes back prefixed "[Name] ". Each test holds its run in try-with-resources, so the
 * server stops even when an assertion fails. Most assertions compare exact text, colour codes and
 * trailing newlines included.
 */
package com.dallazo.messagecraft;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CommandsTest {

    /**
     * Expected refusal lines, each with the newline the server prints after it; a player's copy is
     * expected with "[Name] " written in front.
     */
    private static final String DENIED = "§cYou do not have permission to do that.\n";
    private static final String SELF = "§cYou cannot target yourself.\n";
    private static final String OFFLINE = "§cThat player is not online.\n";

    /**
     * JUnit gives each test a fresh empty folder, so every run starts with no plugin files and the
     * plugin writes its defaults.
     */
    @TempDir
    File folder;

    /**
     * Used where surrounding lines vary; the whole output is the failure message, so a failing
     * check shows everything printed.
     */
    private static void has(String out, String... fragments) {
        for (String fragment : fragments) {
            assertTrue(out.contains(fragment), out);
        }
    }

    @Test
    void messagecraftReloadsAndAnswersUpdateByItsSenderAndRefusesOtherArguments() throws Exception {
        try (ServerRun run = ServerRun.start(folder)) {
            run.run("join Alex", "join Sam");
            // Deleting both files before the reload checks that reload writes them again; the loop
            // below expects byte-equal copies of the files in target/classes, the folder the jar
            // was packed from.
            Files.delete(run.file("config.yml"));
            Files.delete(run.file("motd.yml"));
            String out = run.run("mc reload");
            has(out, "[INFO] [MessageCraft] §aMessageCraft reloaded.\n");
            for (String name : new String[]{"config.yml", "motd.yml"}) {
                assertEquals(Files.readString(Path.of("target/classes", name)), Files.readString(run.file(name)), name);
            }

            // Two lines in one run call give both answers concatenated in order; Sam holds no
            // permissions, so reload and update are both refused.
            assertEquals("[Sam] " + DENIED + "[Sam] " + DENIED, run.run("Sam: /mc reload", "Sam: /mc update"));
            run.run("op Alex");
            // Alex's reload is answered to Alex alone, with no console log line, since the
            // expected output is exactly one line.
            assertEquals("[Alex] §aMessageCraft reloaded.\n", run.run("Alex: /mc reload"));

            // The console's update text is logged, not sent; a player receives it.
            assertEquals("[INFO] [MessageCraft] §7Update service is disabled.\n", run.run("mc update"));
            // has rather than assertEquals, so other lines printed alongside the player's copy do
            // not fail the check.
            has(run.run("Alex: /mc update"), "[Alex] §7Update service is disabled.\n");

            String unsupported = "§cThis command is not supported yet.\n";
            // help and purge are recognised and answer as unsupported, unlike an unknown word,
            // which gets the usage line below.
            assertEquals(unsupported + unsupported, run.run("mc help", "mc purge"));
            String invalid = "§cInvalid arguments. Usage: §7/mc <update|reload>\n";
            // No argument and an unknown argument both give the usage text.
            assertEquals(invalid + invalid, run.run("mc", "mc foo"));

            // The trailing space asks for completions of the first argument; Sam without
            // permissions is offered nothing.
            assertEquals("[Sam] (tab) []\n", run.run("tab Sam mc "));
            // With about denied and update granted, only update is offered, so completions follow
            // the sender's permission for each subcommand.
            out = run.run("perm Sam messagecraft.command.about false", "perm Sam messagecraft.command.update true", "tab Sam mc ");
            assertEquals("[Sam] (tab) [update]\n", out);
        }
    }

    @Test
    void emojiListsPagesOfTenAndRefusesOthers() throws Exception {
        try (ServerRun run = ServerRun.start(folder)) {
            run.run("join Sam");
            // Page 5 of 5 at ten entries a page means the default emoji number between 41 and 50.
            String out = run.run("Sam: /emoji list 5");
            has(out, "[Sam] §e--------------- Emoji List: 5/5 ---------------\n", "[Sam] §6§5✍§r: §r:write\n");

            // The page after another holds its own ten emoji alone.
            out = run.run("Sam: /emoji list");
            // With no page given, page 1 is shown, with a hint line between the header and its
            // entries.
            has(out, "[Sam] §e--------------- Emoji List: 1/5 ---------------\n[Sam] §7Use /emoji list [n] to see a certain page\n[Sam] §6§7⚓§r: §r:anchor\n",
                    "[Sam] §6§4✖§r: §r:denied\n");
            // Entry lines are the ones starting with the player prefix and the §6 colour; counting
            // them proves that page 1 holds exactly ten entries.
            assertEquals(10, run.lines(out).stream().filter(line -> line.startsWith("[Sam] §6")).count(), out);

            String empty = "[Sam] §cThat page does not exist.\n";
            // Zero, one past the last page and a non-number all give the same missing-page
            // message.
            assertEquals(empty + empty + empty, run.run("Sam: /emoji list 0", "Sam: /emoji list 6", "Sam: /emoji list x"));
            String invalid = "[Sam] §cInvalid arguments. Usage: §7/emoji list [page]\n";
            assertEquals(invalid + invalid, run.run("Sam: /emoji", "Sam: /emoji foo"));

            // Completion of the page argument lists 1 to 5, one entry for each page.
            assertEquals("[Sam] (tab) [list]\n[Sam] (tab) [1, 2, 3, 4, 5]\n", run.run("tab Sam emoji ", "tab Sam emoji list "));
        }
    }

    @Test
    void kickAnnouncesToTheTargetOrGivesTheReason() throws Exception {
        try (ServerRun run = ServerRun.start(folder)) {
            run.run("join Alex", "join Sam", "op Alex");
            // Targeting oneself and naming an offline player are both refused before any kick
            // happens.
            assertEquals("[Alex] " + SELF + "[Alex] " + OFFLINE, run.run("Alex: /kick Alex", "Alex: /kick Bob"));

            String out = run.run("Alex: /kick Sam");
            // With no reason given, the kicked player gets the default two-line message with their
            // name filled in; startsWith checks that the kick line comes first, before the quit
            // announcement.
            assertTrue(out.startsWith("Sam was kicked: §cYou were kicked from the server.\n§7Goodbye, Sam.\n"), out);
            has(out, "§c- §7Sam left the game\n");

            run.run("join Sam");
            // A given reason has its & colour codes translated and %target_name% filled with the
            // kicked player's name.
            out = run.run("Alex: /kick Sam &cbye,%target_name%");
            assertTrue(out.startsWith("Sam was kicked: §cbye,Sam\n"), out);

            run.run("join Sam");
            // The $1 group keeps the matched key, so only the enabled value after it changes.
            run.edit("config.yml", "(kick-announce:\\s+enabled:) true", "$1 false");
            // With kick-announce disabled, neither form prints anything, not even the kick line.
            assertEquals("", run.run("Alex: /kick Sam", "Alex: /kick Sam why"));
        }
    }

    @Test
    void motdShowsItsLinesWithTheSendersNameAndRewritesItsFile() throws Exception {
        try (ServerRun run = ServerRun.start(folder)) {
            run.run("join Sam");
            // Deleting motd.yml first checks that /motd writes the default file again and still
            // shows its lines, with Sam's name filled in.
            Files.delete(run.file("motd.yml"));
            String out = run.run("Sam: /motd");
            has(out, "[Sam] §6Welcome, §eSam§6!\n[Sam] §7Type §f/emoji list §7to see the chat emoji.\n[Sam] §7Have fun!\n");
            assertTrue(Files.exists(run.file("motd.yml")), out);
        }
    }

    @Test
    void opListsOperatorsAndTogglesTellingBothSides() throws Exception {
        try (ServerRun run = ServerRun.start(folder)) {
            run.run("join Alex", "join Sam");
            // The console's bare op lists the operators online; none are yet.
            assertEquals("§eNo operators are online.\n", run.run("op"));
            // Making a player an operator tells both the console and that player.
            assertEquals("§aAlex is now an operator.\n[Alex] §aAlex, you are now an operator.\n", run.run("op Alex"));
            assertEquals("[Alex] §eOnline operators: §7[Alex]\n", run.run("Alex: /op"));
            // Alex may neither target himself nor an offline name, and Sam, without permission,
            // cannot even list operators.
            assertEquals("[Alex] " + SELF + "[Alex] " + OFFLINE + "[Sam] " + DENIED, run.run("Alex: /op Alex", "Alex: /op Bob", "Sam: /op"));
            // A second op of the same player toggles it back off, again telling both sides.
            assertEquals("§eAlex is no longer an operator.\n[Alex] §eAlex, you are no longer an operator.\n", run.run("op Alex"));
        }
    }

    @Test
    void pmSendsTheTextAsTypedToBothWithSoundsOrRefuses() throws Exception {
        try (ServerRun run = ServerRun.start(folder)) {
            run.run("join Alex", "join Sam");
            // The typed text keeps its apostrophe and braces, so no {n} parameter filling touches
            // the message body.
            String text = "§7[§eSam §7-> §eAlex§7]§f it's {fine}\n";
            // The sender and the receiver each get the line, then a different sound.
            assertEquals("[Sam] " + text + "[Sam] (sound ENTITY_ARROW_SHOOT)\n[Alex] " + text + "[Alex] (sound BLOCK_NOTE_BLOCK_BELL)\n",
                    run.run("Sam: /pm Alex it's {fine}"));

            // The console is refused because it is not a player.
            assertEquals("§cOnly players can use this command.\n", run.run("pm Alex hi"));
            // An empty message, an offline target and a self-target are refused in turn.
            assertEquals("[Sam] §cPlease write a message.\n[Sam] " + OFFLINE + "[Sam] " + SELF,
                    run.run("Sam: /pm Alex", "Sam: /pm Bob hi", "Sam: /pm Sam hi"));

            // Named after this target, not the last one (Sam).
            String out = run.run("perm Alex messagecraft.command.pm false", "Sam: /pm Alex hi");
            assertEquals("[Sam] §cAlex cannot receive private messages.\n", out);
        }
    }

    @Test
    void clearchatSendsBlankLinesToTheSenderOrEveryone() throws Exception {
        try (ServerRun run = ServerRun.start(folder)) {
            run.run("join Alex", "join Sam");
            // Clearing for oneself sends 100 blank lines to Sam alone, then the confirmation.
            String out = run.run("Sam: /clearchat");
            assertEquals("[Sam] \n".repeat(100) + "[Sam] §aYour chat was cleared.\n", out, out);

            assertEquals("[Sam] " + DENIED, run.run("Sam: /clearchat all"));
            run.run("op Alex");
            out = run.run("Alex: /clearchat all");
            String cleared = "§aThe chat was cleared.\n";
            // Each of the 100 rounds sends a blank line to Alex, to Sam and to the console (the
            // bare newline); then the confirmation goes to both players and to the console.
            assertEquals("[Alex] \n[Sam] \n\n".repeat(100) + "[Alex] " + cleared + "[Sam] " + cleared + cleared, out, out);

            // all is the only completion offered.
            assertEquals("[Sam] (tab) [all]\n", run.run("tab Sam clearchat "));

            run.edit("config.yml", "(clear-chat:\\s+enabled:) true", "$1 false");
            // With clear-chat disabled, both forms print nothing.
            assertEquals("", run.run("Sam: /clearchat", "Alex: /clearchat all"));
        }
    }
}
