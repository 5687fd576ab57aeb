/*
 * Groups a list of zones under one macrozone id and name, and keeps four counters for it. The
 * by-key update methods walk every zone and change each one whose id equals the key, so zones with
 * duplicate ids are all updated and an unmatched key changes nothing. Counters arrive as signed
 * bytes and are stored as unsigned values from 0 to 255.
 */
package com.cybevel.sdk.quanetro.licensing.models.zoning;

import com.cybevel.sdk.quanetro.log.Log;

import java.io.Serializable;
import java.util.ArrayList;

public class Macrozone implements Serializable {
    private static String TAG = "Macrozone";

    private static final long serialVersionUID = 0L;
    private int id_Macrozone;
    private String NombreMacroZone;
    private int nCarsZone       = 0;
    private int nCarsStop       = 0;
    private int nOccupiedCars   = 0;
    private int nServices       = 0;

    private ArrayList<Zone> zones;

    public Macrozone () {
        zones = new ArrayList<>();
    }

    public void addZona(Zone zona) {
        if (null != zones) {
            zones.add(zona);
        }
    }

    public void clear () {
        // zones is set in the constructor and never reassigned in this class, so clear does not
        // meet a null list.
        if (!zones.isEmpty()) {
            zones.clear();
        }
    }

    public int getCarsStop() { return nCarsStop; }
    public int getCarsZone() { return nCarsZone; }

    public int getIdMacrozone()   {    return id_Macrozone;    }
    public String getNombreMacrozone () { return NombreMacroZone;    }

    public int getOccupiedCars() {    return nOccupiedCars;    }
    public int getServices()    {    return nServices;    }

    /**
     * Devuelve una referencia a una zona. Si el indice esta fuera de rango se registra un ERROR
     * y se devuelve la primera zona; si no hay zonas --> return null;
     * @param numZone
     * @return Zone
     */
    public Zone getZone(int numZone) {
        // Only indexes at or past the end are redirected; a negative index goes straight to
        // ArrayList.get, which throws.
        if (numZone >= zones.size()) {
            Log.e(TAG, "ERROR: getZone() index=" + numZone + " size=" + zones.size());

            if (zones.size()==0) return null;

            numZone = 0;
        }

        return zones.get(numZone);
    }

    public ArrayList<Zone> getZones() {
        return zones;
    }

    public int numberOfZones() {
        return zones.size();
    }

    public void setCnf (byte key, byte cnf) {
        // The byte key is sign-extended before it is compared with the int id, so keys can only
        // match ids -128 to 127. For example, key (byte)0x85 is -123 and never matches id 133.
        for (int k=0; k<zones.size(); k++) {
            if (key == zones.get(k).getIdZone()) {
                Zone tmp = zones.get(k);
                tmp.setCnf(cnf);
                zones.set(k, tmp);
            }
        }
    }

    public void setIdMacrozone(int idMacro) {
        this.id_Macrozone = idMacro;
    }

    public void setMetrosOffset (byte key, int metrosOffset) {
        for (int k=0; k<zones.size(); k++) {
            if (key == zones.get(k).getIdZone()) {
                Zone tmp = zones.get(k);
                tmp.setMetrosOffsetUbOcupado(metrosOffset);
                zones.set(k, tmp);
            }
        }
    }

    public void setNombreMacrozone (String n) {
        this.NombreMacroZone = n;
    }

    public void setNumbers(byte nCarsStop, byte nCarsZone, byte nOccupied, byte nServices) {
        int nParada     = (int)nCarsStop;
        int nUbicacion  = (int)nCarsZone;
        int nOcupado    = (int)nOccupied;
        int nServicios  = (int)nServices;

        // Adding 256 to a negative value undoes the byte sign, e.g. (byte)200 arrives as -56 and
        // is stored as 200.
        this.nCarsStop      = (nParada      < 0 ? nParada       + 256 : nParada);
        this.nCarsZone      = (nUbicacion   < 0 ? nUbicacion    + 256 : nUbicacion);
        this.nOccupiedCars  = (nOcupado     < 0 ? nOcupado      + 256 : nOcupado);
        this.nServices      = (nServicios   < 0 ? nServicios    + 256 : nServicios);
    }

    public void setNumbersZone(byte key, byte nCarsStop, byte nCarsZone, byte nOccupied, byte nServices) {
        // Zone.setNumbers applies the same unsigned conversion to each matching zone.
        for (int k=0; k<zones.size(); k++) {
            if (key == zones.get(k).getIdZone()) {
                Zone tmp = zones.get(k);
                tmp.setNumbers(nCarsStop, nCarsZone, nOccupied, nServices);
                zones.set(k, tmp);
            }
        }
    }

    /**
     * Muestra en una string el NombreMacroZone y los valores de carStop, CarUb, Ocupado y servicios
     * Para pintar en la lista de zonas.
     * @return String con el retorno
     */
    public String strLista() {
        // Fields are tab-separated in the order name, cars at stop, cars in zone, occupied cars,
        // services, matching the position comments; a null name is appended as "null".
        StringBuilder strLista  = new StringBuilder();

        strLista.append (NombreMacroZone); // 0
        strLista.append ("\t");
        strLista.append (nCarsStop); // 1
        strLista.append ("\t");
        strLista.append (nCarsZone); // 2
        strLista.append ("\t");
        strLista.append (nOccupiedCars); // 3
        strLista.append ("\t");
        strLista.append (nServices); // 4

        return strLista.toString();
    }
}
