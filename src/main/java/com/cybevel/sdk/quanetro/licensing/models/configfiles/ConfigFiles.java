/*
 * Collects configuration file contents keyed by file name, together with a version string, in a
 * serializable holder. Entries are added one at a time, and callers can look one up by name, count
 * them, or iterate over the names.
 */
package com.cybevel.sdk.quanetro.licensing.models.configfiles;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Set;

/**
 * Respuesta intercambiada con el licenciador para obtener los ficheros de configuracion del servidor.
 *
 */
public class ConfigFiles implements Serializable {

    private static final long serialVersionUID = 0L;
    private String version;
    private HashMap<String, String> configFiles = new HashMap<>();

    /**
     * Returns null for a name that was never stored.
     */
    public String getConfigFiles(String fileName) {
        return configFiles.get(fileName);
    }

    public String getVersion() {
        return version;
    }

    /**
     * Storing a name that already exists replaces the earlier content, and size stays the same.
     */
    public void setConfigFile(String fileName, String fileContent) {
        configFiles.put(fileName, fileContent);
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public int size() {
        return configFiles.size();
    }

    /**
     * Returns the map's live key view, so removing a name from this set also removes its content.
     */
    public Set<String> getConfigFiles() {
        return configFiles.keySet();
    }

}
