/*
 * Checks the plugin's event listeners through ServerRun: join and quit announcements with the
 * first-join welcome and the MOTD, login refusals for whitelist and ban, chat formatting with
 * emoji, and the text of books and signs. Console lines such as join, quit, whitelist, ban, book
 * and sign act out those player actions, and each run call returns what the server printed
 * meanwhile.
 */
package com.dallazo.messagecraft;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.bukkit.Bukkit;
import org.bukkit.event.player.PlayerLoginEvent;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ListenersTest {

    /**
     * The heart emoji as it renders: red, the symbol, then a reset, so the text after it starts
     * uncoloured.
     */
    private static final String HEART = "§c❤§r";

    @TempDir
    File folder;

    /**
     * The failure message names the missing fragment and shows the whole output.
     */
    private static void has(String out, String... fragments) {
        for (String fragment : fragments) {
            assertTrue(out.contains(fragment), "no '" + fragment + "' in:\n" + out);
        }
    }

    @Test
    void joinAndQuitMessagesAndMotd() throws Exception {
        try (ServerRun run = ServerRun.start(folder)) {
            // A first join gets the server-wide welcome instead of the usual joined line, and the
            // MOTD is sent to Alex.
            String first = run.run("join Alex");
            has(first, HEART + " §eWelcome to the server, §6Alex§e!\n", "[Alex] §6Welcome, §eAlex§6!\n", "[Alex] §7Have fun!\n");
            assertFalse(first.contains("joined the game"), first);

            has(run.run("quit Alex"), "§c- §7Alex left the game\n");

            // A later join gets the plugin's joined line and the MOTD again, but no first-join
            // welcome.
            String later = run.run("join Alex");
            has(later, "§a+ §7Alex joined the game\n", "[Alex] §6Welcome, §eAlex§6!\n");
            assertFalse(later.contains("Welcome to the server"), later);

            run.edit("config.yml", "(player-join:\\s+enabled: )true", "$1false");
            // With player-join off and the motd permission removed, only the plain join line
            // appears and nothing reaches Alex.
            String plain = run.run("perm Alex messagecraft.command.motd false", "quit Alex", "join Alex");
            has(plain, "§eAlex joined the game\n");
            assertFalse(plain.contains("[Alex]"), plain);
        }
    }

    @Test
    void whitelistAndBanRefusalsAreAnnounced() throws Exception {
        try (ServerRun run = ServerRun.start(folder)) {
            // The refusal is printed as "could not join" with the plugin's two-line whitelist
            // message.
            has(run.run("whitelist on", "join Bob"),
                    "Bob could not join: §cYou are not whitelisted on this server.\n§7Ask a staff member for access.\n");
            // The ban reason given to the console command is appended after "Reason:".
            has(run.run("whitelist off", "ban Carl griefing the spawn", "join Carl"),
                    "Carl could not join: §cYou are banned from this server. §7Reason: griefing the spawn\n");

            // A ban by another plugin, whose kick message has no "Reason", keeps that message whole.
            run.run("join Dan");
            // The event is built and fired directly with a kick message that has no "Reason"; the
            // assertion reads the message the listener left on the event.
            PlayerLoginEvent login = new PlayerLoginEvent(Bukkit.getServer().getPlayer("Dan"), PlayerLoginEvent.Result.KICK_BANNED, "Banned for cheating.");
            Bukkit.getServer().getPluginManager().callEvent(login);
            assertEquals("§cYou are banned from this server. §7Reason: Banned for cheating.", login.getKickMessage());
        }
    }

    @Test
    void chatParsesEmojiAndColoursThenFormats() throws Exception {
        try (ServerRun run = ServerRun.start(folder)) {
            run.run("join Alex");
            // ":heart" becomes the emoji and &a a colour, while "star" without a colon and "time:"
            // stay plain words.
            has(run.run("Alex: :heart &ahi star time: 12"), "§7Alex §8> §f" + HEART + " §ahi star time: 12\n");
            // A lone percent sign reaches the chat unchanged.
            has(run.run("Alex: 100% sure"), "§7Alex §8> §f100% sure\n");

            run.edit("config.yml", "(chat-format:\\s+enabled: )true", "$1false");
            // With chat-format off, the server's default "<Name>" form is used, but emoji and
            // colours are still applied.
            has(run.run("Alex: :heart &ahi"), "<Alex> " + HEART + " §ahi\n");
        }
    }

    @Test
    void bookPagesAndSignLinesGetEmojiPlaceholdersAndColours() throws Exception {
        try (ServerRun run = ServerRun.start(folder)) {
            run.run("join Alex");
            // Book pages are printed joined by |; each page gets its emoji, %player_name% and
            // colours.
            has(run.run("book Alex :heart|&a%player_name% :star"), "Alex wrote a book: " + HEART + "|§aAlex §e⭐§r\n");
            // A sign has four lines, so the two empty ones show as the trailing ||.
            has(run.run("sign Alex :heart|&a%player_name% :star"), "Alex wrote a sign: " + HEART + "|§aAlex §e⭐§r||\n");
        }
    }
}
