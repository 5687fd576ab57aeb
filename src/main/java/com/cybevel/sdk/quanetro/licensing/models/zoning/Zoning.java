/*
 * Holds the ordered list of macrozones and a version string, and answers lookups by list position
 * or by id. Position lookups fall back to defaults instead of failing. Out-of-range indexes give
 * id 1, an index past the end gives the first macrozone, and an unknown id gives position 0.
 * getZoneById searches by ids and returns null when nothing matches. getVersion turns the stored
 * version text into a two-digit string.
 */
package com.cybevel.sdk.quanetro.licensing.models.zoning;

import com.cybevel.sdk.quanetro.log.Log;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Locale;

public class Zoning implements Serializable {
    private static final long serialVersionUID = 0L;
    private ArrayList<Macrozone> macrozones;
    private String version;

    public Zoning() {
        macrozones = new ArrayList<>();
    }

    /**
     * Returns 0 for null, empty or non-numeric text, logging only the parse failure.
     */
    private static int myAtoi(String s) {
        int nAtoi = 0;

        if (s!= null && s.length()>0) {
            try {
                nAtoi = Integer.parseInt(s);
            } catch (NumberFormatException nfe) {
                Log.e ("Zoning", "myAtoi() NumberFormatException:" + nfe);
            }
        }

        return nAtoi;
    }

    public void addMacrozone (Macrozone macro) {
        macrozones.add(macro);
    }

    public void clear() {
        if (!macrozones.isEmpty()) {
            macrozones.clear();
        }
    }

    public int getIdMacrozone(int numMacrozone) {
        // 1 is returned when the index is out of range.
        int id = 1;

        if (numMacrozone >= 0 && numMacrozone < macrozones.size()) {
            Macrozone macrozone = getMacrozone(numMacrozone);
            if (null != macrozone) {
                id = macrozone.getIdMacrozone();
            }
        }

        return id;
    }

    public int getIdZone(int numMacrozone, int numZone) {
        int id = 1;

        if (numMacrozone >= 0 && numMacrozone < macrozones.size()) {

            Macrozone macrozone = getMacrozone(numMacrozone);
            if (null != macrozone && numZone >= 0 && numZone < macrozone.getZones().size()) {

                id = macrozone.getZone(numZone).getIdZone();
            }
        }
        return id;
    }

    public Macrozone getMacrozone(int numMacrozone) {
        // Same fallback as Macrozone.getZone: an index at or past the end gives the first element,
        // and an empty list gives null. A negative index throws from ArrayList.get.
        if (numMacrozone >= macrozones.size()) {
            if (macrozones.size() == 0) return null;
            numMacrozone = 0;
        }

        return macrozones.get(numMacrozone);
    }

    public ArrayList<Macrozone> getMacrozones() {
        if (null == macrozones) {
            macrozones = new ArrayList<>();
        }
        return macrozones;
    }

    public int getPosMacrozone(int idMacrozona) {
        // 0 is returned when no id matches, which callers cannot tell apart from a match at
        // position 0.
        int posicion = 0;

        for (int k = 0; k < macrozones.size(); k++) {
            Macrozone macrozone = getMacrozone(k);
            if (macrozone != null) {
                if (macrozone.getIdMacrozone() == idMacrozona) {
                    posicion = k;
                    break;
                }
            }
        }

        return posicion;
    }

    public int getPosZone(int idMacrozona, int idZona) {
        int posicion = 0;
        // If the macrozone id is unknown, this searches the first macrozone.
        int pos = getPosMacrozone(idMacrozona);
        Macrozone macrozona = getMacrozone(pos);

        if (null != macrozona) {
            for (int k = 0; k < macrozona.getZones().size(); k++) {
                if (macrozona.getZone(k).getIdZone() == idZona) {
                    posicion = k;
                    break;
                }
            }
        }

        return posicion;
    }

    public String getVersion() {
        // The number is printed with at least two digits and, if longer, cut to its last two. For
        // example, "7" gives "07", "123" gives "23", and null or "abc" give "00".
        int n = myAtoi(version);

        String strVersion = String.format(Locale.US, "%02d", n);

        int longitud = strVersion.length();
        if (null== strVersion) {
            strVersion = "00";
        } else if (longitud == 0) {
            strVersion = "00";
        } else if (longitud == 1){ // Se hace esto por si la versión es de un sólo caracter, se le añade un 0
            strVersion = "0" + strVersion;
        } else if ( longitud > 2) {
            strVersion = strVersion.substring(longitud - 2, longitud);
        }

        return strVersion;
    }

    public Zone getZoneById(int macroId, int zoneId) {
        Zone zone = null;

        for (Macrozone macrozone : macrozones) {
            // Every macrozone with a matching id is searched until one holds the zone, so repeated
            // macrozone ids are covered.
            if (macrozone.getIdMacrozone() == macroId) {

                for (Zone zone1 : macrozone.getZones()) {
                    if (zone1.getIdZone() == zoneId) {
                        zone = zone1;
                        break;
                    }
                }

                if (null != zone) {
                    break;
                }
            }
        }

        return zone;
    }

    public void setMacrozone(int numMacrozone, Macrozone macrzone) {
        // The index must already exist; ArrayList.set throws otherwise.
        macrozones.set(numMacrozone, macrzone);
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public int size() { return macrozones.size(); }
}
