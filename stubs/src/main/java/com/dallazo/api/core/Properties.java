// Stand-in for the maker's FrostAPI library (com.dallazo.api), which can't be had: written from the plugin's calls alone.
package com.dallazo.api.core;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.stream.Stream;

/** java.util.Properties that reads and writes files in UTF-8, without checked exceptions. */
public class Properties extends java.util.Properties {

    /** Whether store writes the keys in sorted order. */
    private final boolean sorted;

    public Properties() {
        this(false);
    }

    public Properties(boolean sorted) {
        this.sorted = sorted;
    }

    public void load(File file) {
        try (Reader reader = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
            load(reader);
        } catch (IOException ex) {
            throw new UncheckedIOException(ex);
        }
    }

    @Override
    public void load(InputStream stream) {
        try (Reader reader = new InputStreamReader(stream, StandardCharsets.UTF_8)) {
            load(reader);
        } catch (IOException ex) {
            throw new UncheckedIOException(ex);
        }
    }

    /** Each entry is one line of the stored text, so sorting the lines sorts the keys. */
    public void store(File file) {
        try {
            StringWriter text = new StringWriter();
            store(text, null);
            Stream<String> lines = text.toString().lines().filter(line -> !line.startsWith("#"));
            Files.write(file.toPath(), (sorted ? lines.sorted() : lines).toList(), StandardCharsets.UTF_8);
        } catch (IOException ex) {
            throw new UncheckedIOException(ex);
        }
    }

    public void removeProperty(String key) {
        remove(key);
    }
}
