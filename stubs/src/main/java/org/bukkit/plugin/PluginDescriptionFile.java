// Stand-in for the Bukkit API (the host server), see README.
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

/** A plug-in's plugin.yml: its name, main class, version and the plug-ins it depends on. */
public final class PluginDescriptionFile {
    private final String name;
    private final String main;
    private final String version;
    private final List<String> depend;

    public PluginDescriptionFile(String name, String version, String main) {
        this.name = name;
        this.version = version;
        this.main = main;
        this.depend = Collections.emptyList();
    }

    public PluginDescriptionFile(InputStream stream) {
        Map<?, ?> values = new Yaml().load(stream);
        // An absent key becomes the text "null" here, whereas Bukkit refuses a plugin.yml without
        // name, main or version.
        this.name = String.valueOf(values.get("name"));
        this.main = String.valueOf(values.get("main"));
        this.version = String.valueOf(values.get("version"));
        Object dependencies = values.get("depend");
        this.depend = new ArrayList<>();
        if (dependencies instanceof List) {
            ((List<?>) dependencies).forEach(dependency -> depend.add(String.valueOf(dependency)));
        }
    }

    public String getName() {
        return name;
    }

    public String getMain() {
        return main;
    }

    public String getVersion() {
        return version;
    }

    public List<String> getDepend() {
        return depend;
    }
}
