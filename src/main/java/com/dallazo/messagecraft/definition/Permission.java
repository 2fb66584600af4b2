/*
 * Lists the permission nodes the plugin checks, each constant holding its node string.
 */
package com.dallazo.messagecraft.definition;

public enum Permission {
    ALL("messagecraft.*"),
    
    UPDATE("messagecraft.command.update"),
    ABOUT("messagecraft.command.about"),
    HELP("messagecraft.command.help"),
    RELOAD("messagecraft.command.reload"),
    PM("messagecraft.command.pm"),
    OP("messagecraft.command.op"),
    KICK("messagecraft.command.kick"),
    BANIP("messagecraft.command.banip"),
    CLEAR_CHAT("messagecraft.command.clearchat"),
    CLEAR_CHAT_ALL("messagecraft.command.clearchat.all"),
    MOTD("messagecraft.command.motd"),
    
    EMOJI("messagecraft.chat.emoji");

    private final String perm;

    Permission(String perm) {
        this.perm = perm;
    }

    /**
     * Returns the raw node, so MOTD gives "messagecraft.command.motd"; ALL is only the string
     * "messagecraft.*" and nothing here links it to the other nodes.
     */
    @Override
    public String toString() {
        return perm;
    }
}
