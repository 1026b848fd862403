// Stand-in for the IntelliJ IDE: what a plug-in's META-INF/plugin.xml declares.
package com.intellij.ide.plugins;

public class IdeaPluginDescriptor {

    private final String name;

    private final String version;

    IdeaPluginDescriptor(String name, String version) {
        this.name = name;
        this.version = version;
    }

    public String getName() {
        return name;
    }

    public String getVersion() {
        return version;
    }

}
