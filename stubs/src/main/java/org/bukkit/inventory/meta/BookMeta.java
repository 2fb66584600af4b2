// Stand-in for the Bukkit API (org.bukkit), which no registry serves: only what the plugin and bStats call.
package org.bukkit.inventory.meta;

import java.util.ArrayList;
import java.util.List;

/** The pages of a book. */
public class BookMeta {

    private List<String> pages;

    public BookMeta(List<String> pages) {
        this.pages = new ArrayList<>(pages);
    }

    public List<String> getPages() {
        return pages;
    }

    public void setPages(List<String> pages) {
        this.pages = new ArrayList<>(pages);
    }
}
