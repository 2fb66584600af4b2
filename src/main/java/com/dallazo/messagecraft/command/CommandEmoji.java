/*
 * Shows the emoji list, ten entries per page, numbered by each Emoji constant's declaration order.
 * buildPage fills the shared page list for the requested number, sendPage prints that list under a
 * header, and getPageTotal gives the page count used by both the header and tab completion. Only
 * list, optionally followed by a page number, is accepted; anything else is answered as invalid
 * usage.
 */
package com.dallazo.messagecraft.command;

import com.dallazo.messagecraft.core.User;
import com.dallazo.messagecraft.definition.Emoji;
import com.dallazo.messagecraft.definition.Permission;
import com.dallazo.messagecraft.manager.CommandManager;
import com.dallazo.messagecraft.util.Util;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * A class for handling all <code>/emoji</code> commands.
 */
public class CommandEmoji extends CommandManager implements CommandExecutor, TabCompleter {

    // Emoji feature objects
    private final ArrayList<String> page = new ArrayList<>();

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean onCommand(@NotNull CommandSender sender, @NotNull Command command, @NotNull String label, String @NotNull [] args) {
        User user = new User(sender);
        if (user.hasPermission(Permission.EMOJI)) {

            if (args.length == 0) {
                // Provided user with invalid arguments.
                this.executeInvalid(user, command, label);
                return true;

            } else if (args[0].equalsIgnoreCase("list")) {

                // list alone shows page 1; a third argument or more falls through to the invalid
                // reply below.
                if (args.length == 1) {

                    this.sendPage(user, "1");
                    return true;

                } else if (args.length == 2) {

                    this.sendPage(user, args[1]);
                    return true;

                }
            }

            // Provided invalid arguments
            this.executeInvalid(user, command, label);

        } else {
            this.executeNoAccess(user);
        }

        return true;
    }

    private void sendPage(@NotNull User user, String pageNumber) {
        // The page list is a field shared by every call, so it must be rebuilt before it is read,
        // or it would still hold the previous request's entries.
        this.buildPage(pageNumber);
        // Page 0, a negative page or a page past the end selects no ordinals, so it gets the
        // empty-page message.
        if (this.page.size() == 0) {
            user.sendMessage("emoji.page.empty");
        } else {
            // The header echoes the page number as the user typed it, next to the computed total.
            user.sendMessage("&e--------------- Emoji List: {0}/{1} ---------------", pageNumber, this.getPageTotal());
            user.sendMessage("&7Use /emoji list [n] to see a certain page");
            user.sendMessage(this.page);
        }
    }

    private void buildPage(String pageNumber) {

        // Page n covers ordinals from 10(n-1) up to but not including 10n. For page 2, end is 20
        // and start is 10, so ordinals 10 to 19 are listed.
        final int end = 10 * api.toInteger(pageNumber);
        final int start = end - 10;

        if (!this.page.isEmpty()) {
            this.page.clear();
        }

        // Every constant is scanned and filtered by ordinal, so entries keep their declaration
        // order.
        for (Emoji emoji : Emoji.values()) {
            if ((emoji.ordinal() >= start) && (emoji.ordinal() < end)) {
                this.page.add(Util.format("&6{0}: &r{1}", emoji.toEmoji(), emoji.getMainFormat()));
            }
        }
    }

    /**
     * For 23 emojis this gives (23 + 9) / 10 = 3 pages; with no emojis it gives 0.
     */
    private int getPageTotal() {
        // Round up so a partly filled last page is counted
        return Math.floorDiv(Emoji.values().length + 9, 10);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public @Nullable List<String> onTabComplete(@NotNull CommandSender sender, @NotNull Command command, @NotNull String alias, String @NotNull [] args) {
        if (args.length == 1) {
            ArrayList<String> options = new ArrayList<>();
            options.add("list");
            return options;
        } else if (args.length == 2 && args[0].equalsIgnoreCase("list")) {
            ArrayList<String> options = new ArrayList<>();

            // Offers every page number from 1 up to the total, as strings.
            for (int currentPage = 0; currentPage < this.getPageTotal(); ++currentPage) {
                options.add(api.toString(currentPage + 1));
            }
            return options;
        }


        return null;
    }

}
