// Stand-in for the Bukkit API (not the real Bukkit): only what CreativeEvents and the console stand-in server call.
package org.bukkit.configuration.file;

public class FileConfigurationOptions {
    private String header;

    public FileConfigurationOptions header(String value) {
        header = value;
        return this;
    }

    public String header() {
        return header;
    }
}
