package com.cybevel.sdk.quanetro.quanetro.encryption;

import com.cybevel.sdk.quanetro.log.Log;
import com.cybevel.sdk.quanetro.quanetro.Quanetro;

import java.util.Arrays;

public class EncryptionManager {
    private static String TAG = "EncriptionManager";
    private static RC4 rc4 = null;
    private static final String rc4Filename = "com.dat";

    /**
     * Obtenemos el objeto de encriptacion para el softmeter
     */
    public static RC4 getRC4() {
        return getRC4(null);
    }

    private static String loadRC4(byte[] key) {
        return Quanetro.getExternalInterface().loadRC4Key(key);
    }

    private static RC4 loadRC4File() {
        RC4 rc4load = null;
        try {
            rc4load = (RC4) Quanetro.getExternalInterface().load(rc4Filename);

        } catch (Exception e) {
            Log.e(TAG, "Fichero RC4 no existe");
        }
        return rc4load;
    }

    /**
     * Obtenemos el objeto de encriptacion para el softmeter
     *
     * @param key clave del taximetro
     * @return el objeto RC4, o null si se produce un error
     */
    public static RC4 getRC4(byte[] key) {
        String rcKey = null;
        try {
            if (rc4 == null) {
                rc4 = loadRC4File();
            }
            if (rc4 != null) {
                if (rc4.getCodeKey() != null && key != null && !Arrays.equals(key, rc4.getCodeKey())) { // La clave es distinta
                    Log.d(TAG, "New quanetro key");
                    Quanetro.getExternalInterface().remove(rc4Filename);
                    rc4 = null;
                }
            }
            if (key != null && (rc4 == null || !Arrays.equals(key, rc4.getCodeKey()))) {
                rcKey = loadRC4(key);
                if (rcKey != null) { // Si rcKey no es nullo, procesamos RC4 para almacenarla enuna instancia de RC4
                    rc4 = new RC4(rcKey, key);
                    Log.d(TAG, "Store new key");
                    Quanetro.getExternalInterface().save(rc4Filename, rc4);
                }
            }

        } catch (Exception e) {
            Log.e(TAG, "getRC4 Exception " + e.getMessage());
            e.printStackTrace();
            return null;
        }
        return rc4;
    }

}
