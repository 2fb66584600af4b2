package com.dallazo.messagecraft;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;
import java.util.stream.Stream;

import standin.StandInServer;

/**
 * The plugin on the stand-in server, as the server loads it: a jar of the plugin's classes in
 * plugins/, bStats switched off.
 */
final class ServerRun implements AutoCloseable {

    private final ByteArrayOutputStream output = new ByteArrayOutputStream();
    private final StandInServer server;
    private final File folder;

    private ServerRun(File folder, String jarName) throws IOException {
        this.folder = folder;
        File plugins = new File(folder, "plugins");
        new File(plugins, "bStats").mkdirs();
        Files.writeString(plugins.toPath().resolve("bStats/config.yml"), "enabled: false\n");
        Path classes = Path.of("target/classes");
        try (OutputStream file = Files.newOutputStream(plugins.toPath().resolve(jarName)); JarOutputStream jar = new JarOutputStream(file); Stream<Path> paths = Files.walk(classes)) {
            for (Path path : paths.filter(Files::isRegularFile).toList()) {
                jar.putNextEntry(new JarEntry(classes.relativize(path).toString().replace(File.separatorChar, '/')));
                jar.write(Files.readAllBytes(path));
            }
        }
        server = new StandInServer(folder, new PrintStream(output, true, StandardCharsets.UTF_8));
        server.start();
    }

    static ServerRun start(File folder) throws IOException {
        return start(folder, "MessageCraft-1.0.jar");
    }

    static ServerRun start(File folder, String jarName) throws IOException {
        return new ServerRun(folder, jarName);
    }

    /** Handles each console line and gives what the server printed meanwhile. */
    String run(String... lines) {
        int from = output.size();
        for (String line : lines) {
            server.handle(line);
        }
        byte[] bytes = output.toByteArray();
        return new String(bytes, from, bytes.length - from, StandardCharsets.UTF_8);
    }

    /** Everything the server printed, from the start. */
    String output() {
        return output.toString(StandardCharsets.UTF_8);
    }

    /** A file in the plugin's data folder. */
    Path file(String name) {
        return folder.toPath().resolve("plugins/MessageCraft/" + name);
    }

    /** Replaces the first match of regex in the plugin's file. */
    void edit(String name, String regex, String replacement) throws IOException {
        Files.writeString(file(name), Files.readString(file(name)).replaceFirst(regex, replacement));
    }

    List<String> lines(String text) {
        return text.lines().toList();
    }

    @Override
    public void close() throws IOException {
        server.stop();
    }
}
