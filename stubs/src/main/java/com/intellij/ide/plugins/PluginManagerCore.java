// Stand-in for the IntelliJ IDE: the plug-ins loaded, read from each META-INF/plugin.xml on the
// class path.
package com.intellij.ide.plugins;

import com.intellij.openapi.extensions.PluginId;

import org.w3c.dom.Element;

import java.io.InputStream;
import java.net.URL;
import java.util.Collections;

import javax.xml.parsers.DocumentBuilderFactory;

public class PluginManagerCore {

    /**
     * The plug-in registered under the id, or null when no plugin.xml declares it.
     */
    public static IdeaPluginDescriptor getPlugin(PluginId id) {
        try {
            for (URL url : Collections.list(PluginManagerCore.class.getClassLoader().getResources("META-INF/plugin.xml"))) {
                try (InputStream in = url.openStream()) {
                    Element plugin = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getDocumentElement();
                    if (id.getIdString().equals(text(plugin, "id"))) {
                        return new IdeaPluginDescriptor(text(plugin, "name"), text(plugin, "version"));
                    }
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("plugin.xml could not be read", e);
        }
        return null;
    }

    private static String text(Element plugin, String tag) {
        return plugin.getElementsByTagName(tag).getLength() == 0 ? null : plugin.getElementsByTagName(tag).item(0).getTextContent().trim();
    }

}
