/*
 * Describes one zone: its id and name, a polygon of zone coordinates, a separate list of stop
 * coordinates, four counters and three permission flags. The flags and counters are set from
 * packed byte values by package-private methods, which Macrozone calls when it finds a zone by id.
 * getCentralCoord derives a single point from the zone coordinates.
 */
package com.cybevel.sdk.quanetro.licensing.models.zoning;

import java.io.Serializable;
import java.util.ArrayList;

public class Zone implements Serializable {
    private static final long serialVersionUID = 0L;
    private int id_Zone;
    private String NombreZone;
    /**
     * Stays -1 until Macrozone.setMetrosOffset sets it.
     */
    private int nMetrosOffsetOcupado = -1;
    private int nCochesZone     = 0;
    private int nCochesParada   = 0;
    private int nCochesOcupado  = 0;
    private int nServices       = 0;
    private boolean mUbParada   = false;
    /**
     * The zone flag starts true while the other two start false, until setCnf or the setters
     * change them.
     */
    private boolean mUbZone     = true;
    private boolean mUbOcupado  = false;

    private ArrayList<LatLong> CoordZone;
    private ArrayList<LatLong> CoordParada;

    public Zone() {
        CoordZone   = new ArrayList<>();
        CoordParada = new ArrayList<>();
    }

    public void clear() {
        if (!CoordZone.isEmpty()) {
            CoordZone.clear();
        }

        if (!CoordParada.isEmpty()) {
            CoordParada.clear();
        }
    }

    public boolean getAllowedUbOcupado() { return mUbOcupado; }
    public boolean getAllowedUbParada() { return mUbParada; }
    public boolean getAllowedUbZone() { return mUbZone; }

    public LatLong getCentralCoord() {
        double Lat = 0;
        double Lng = 0;

        // The result is the plain average of the vertices, not the area centroid; e.g. (0,0),
        // (0,2) and (2,0) give (0.667, 0.667). With no coordinates both sums are divided by zero,
        // and the point is NaN, NaN.
        for (LatLong ll:CoordZone) {
            Lat += ll.Lat;
            Lng += ll.Lng;
        }

        Lat /= CoordZone.size();
        Lng /= CoordZone.size();

        return new LatLong(Lat, Lng);
    }

    public int getCochesOcupado() { return nCochesOcupado; }
    public int getCochesParada() { return nCochesParada; }
    public int getCochesZone() { return nCochesZone; }

    public ArrayList<LatLong> getCoordParada() { return CoordParada; }
    public ArrayList<LatLong> getCoordZone() { return CoordZone; }

    public int getIdZone() { return id_Zone; }
    public int getMetrosOffsetUbOcupado() { return nMetrosOffsetOcupado; }
    public String getNombreZone() { return NombreZone; }
    public int getServicios() { return nServices; }

    public void setAllowedUbOcupado(boolean flag) { mUbOcupado = flag; }
    public void setAllowedUbParada(boolean flag) { mUbParada = flag; }
    public void setAllowedUbZone(boolean flag) { mUbZone = flag; }

    void setCnf(byte cnf) {
        // Bit 0x01 sets the stop flag, 0x02 the zone flag and 0x10 the occupied flag, and all
        // other bits are ignored. For example, cnf 0x12 gives stop false, zone true and occupied
        // true.
        mUbParada   = (0 != (cnf & 1));
        mUbZone     = (0 != (cnf & 2));
        mUbOcupado  = (0 != (cnf & 0x10));
    }

    public void setIdZone(int idZone) { id_Zone = idZone; }
    void setMetrosOffsetUbOcupado (int metros) { nMetrosOffsetOcupado = metros; }
    public void setNombreZone(String nombre) { NombreZone = nombre; }

    void setNumbers (byte nCochesParada, byte nCochesZone, byte nCochesOcupado, byte nServicios) {
        int nParada     = (int)nCochesParada;
        int nUbicacion  = (int)nCochesZone;
        int nOcupado    = (int)nCochesOcupado;
        int nServ       = (int)nServicios;

        this.nCochesParada  = (nParada      < 0 ? nParada       + 256 : nParada);
        this.nCochesZone    = (nUbicacion   < 0 ? nUbicacion    + 256 : nUbicacion);
        this.nCochesOcupado = (nOcupado     < 0 ? nOcupado      + 256 : nOcupado);
        this.nServices      = (nServ        < 0 ? nServ         + 256 : nServ);
    }
}
