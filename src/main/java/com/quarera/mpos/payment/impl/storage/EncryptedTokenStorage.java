/*
 * Keeps the access and refresh tokens in an encrypted preferences file named "payment_prefs",
 * which getEncryptedPreferences opens again on every call. Each getter and setter holds the shared
 * static lock, so these accesses are serialized across all instances. Writes use apply.
 * clearTokens removes both keys in a single edit.
 */
package com.quarera.mpos.payment.impl.storage;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.security.crypto.EncryptedSharedPreferences;
import androidx.security.crypto.MasterKeys;

import com.quarera.mpos.payment.impl.PaymentSdk;

import org.jetbrains.annotations.NotNull;

public final class EncryptedTokenStorage implements TokenStorage {
    /**
     * The lock is public and static, so every instance shares it and outside code can also
     * synchronize on it.
     */
    public static final Object lock = new Object();
    @Override
    public String getRefreshToken() {
        String result = null;
        synchronized (lock) {
            SharedPreferences pref = getEncryptedPreferences();
            if(pref != null) {
                // Null when no refresh token has been stored or after clearTokens has run.
                result = pref.getString("refresh_token",  null);
            }
        }
        return result;
    }

    @Override
    public void setRefreshToken(@NotNull String token) {
        synchronized (lock) {
            SharedPreferences pref = getEncryptedPreferences();
            if(pref != null) {
                SharedPreferences.Editor edit = pref.edit();
                if(edit != null) {
                    SharedPreferences.Editor put = edit.putString("refresh_token", token);
                    if(put != null) {
                        // apply updates the in-memory preferences at once and writes to disk in
                        // the background, so a getter called right afterwards already sees the new
                        // value.
                        put.apply();
                    }
                }
            }
        }
    }

    @Override
    public void clearTokens() {
        synchronized (lock) {
            SharedPreferences pref = getEncryptedPreferences();
            if(pref != null) {
                SharedPreferences.Editor edit = pref.edit();
                if(edit != null){
                    edit.remove("access_token");
                    edit.remove("refresh_token");
                    // Both removals are batched in one editor and applied together, so a later
                    // read does not see one token cleared and the other still present.
                    edit.apply();
                }
            }
        }
    }

    @Override
    public void setAccessToken(@NotNull String accessToken) {
        synchronized (lock) {
            SharedPreferences pref = getEncryptedPreferences();
            if(pref != null) {
                SharedPreferences.Editor edit = pref.edit();
                if(edit != null) {
                    SharedPreferences.Editor put = edit.putString("access_token", accessToken);
                    if(put != null) {
                        put.apply();
                    }
                }
            }
        }
    }

    @Override
    public String getAccessToken() {
        String result = null;
        synchronized (lock) {
            SharedPreferences pref = getEncryptedPreferences();
            if(pref != null) {
                result = pref.getString("access_token",  null);
            }
        }
        return result;
    }

    public final SharedPreferences getEncryptedPreferences() {
        try {
            Context applicationContext = PaymentSdk.INSTANCE.getApplicationContext();
            // The master key is created in the Android keystore on first use and fetched
            // afterwards. Key names are encrypted with AES256-SIV, which is deterministic, so the
            // same name always maps to the same stored entry. Values are encrypted with
            // AES256-GCM.
            return EncryptedSharedPreferences.create("payment_prefs",
                    MasterKeys.getOrCreate(MasterKeys.AES256_GCM_SPEC),
                    applicationContext,
                    EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                    EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM);
        } catch (Throwable t) {
            // Key store and I/O failures propagate unchanged to the caller
            throw sneakyThrow(t);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast to T lets a checked exception leave without a throws clause. The
        // RuntimeException return type is never produced; it only lets callers write "throw
        // sneakyThrow(t)" so that the compiler sees the method end.
        throw (T) thrown;
    }
}
