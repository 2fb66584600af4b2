package com.dallazo.messagecraft.model;

/**
 * @see CommandManager
 * @see ConfigManager
 * @see EventManager
 * @see LocaleManager
 * @see MOTDManager
 */
public interface Manager
{
    /**
     * Applies all necessary patches for the Manager to function correctly
     */
    void applyPatch();

    /**
     * Initializes the Manager
     */
    void initialize();
}
