/*
 * Holds the current zone toll as an app-wide singleton that persists itself to preferences and
 * restores from them when created. Each setValue or postValue writes the four toll keys, or
 * removes them for null, and raises a pending flag. Observers are wrapped so that a change reaches
 * only the first wrapped observer dispatched after it, which clears the flag. A restored toll does
 * not raise the flag, so it is readable through getValue but not pushed to observers until a new
 * value is set.
 */
package com.solralio.curb.livedata;

import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.quarera.core.domain.data.ZoneToll;
import app.prefs.PrefsManager;

import app.CurbLogger;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.concurrent.atomic.AtomicBoolean;

public class TollLiveData extends MutableLiveData<ZoneToll> {

    private static final String LOG_TAG = "b";

    private static TollLiveData INSTANCE;
    /**
     * Raised by saveToll and cleared by dispatchIfPending; compareAndSet lets exactly one delivery
     * through per raise.
     */
    private final AtomicBoolean pending = new AtomicBoolean(false);

    private TollLiveData() {
        String name = PrefsManager.getInstance().getStringOrDefault("toll_name", "");

        // Each value goes through the float's decimal string and is truncated to two places: a
        // stored 3.456f gives "3.456" and then 3.45; a missing key gives 0.0.
        double peakValue = new BigDecimal(String.valueOf(PrefsManager.getInstance().getFloatOrDefault("toll_peak_value", 0))).setScale(2, RoundingMode.DOWN).doubleValue();
        double offPeakValue = new BigDecimal(String.valueOf(PrefsManager.getInstance().getFloatOrDefault("toll_off_peak_value", 0))).setScale(2, RoundingMode.DOWN).doubleValue();
        double appliedValue = new BigDecimal(String.valueOf(PrefsManager.getInstance().getFloatOrDefault("toll_applied_value", 0))).setScale(2, RoundingMode.DOWN).doubleValue();
        // An empty name means no toll was saved or it was cleared. The parent's setValue is called
        // directly, so the restored toll is not written back and pending stays false.
        if (!TextUtils.isEmpty(name)) {
            super.setValue(new ZoneToll(name, appliedValue, peakValue, offPeakValue));
        }
    }

    public static TollLiveData getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new TollLiveData();
        }
        return INSTANCE;
    }

    private void dispatchIfPending(Observer<? super ZoneToll> observer, ZoneToll zoneToll) {
        // Redeliveries of the same value, such as when an observer's lifecycle restarts, are
        // skipped because the flag is already false.
        if (pending.compareAndSet(true, false)) {
            observer.onChanged(zoneToll);
        }
    }

    private void saveToll(ZoneToll tollB) {
        // The flag is raised before the parent stores the value, so the dispatch that
        // super.setValue triggers sees it set.
        pending.set(true);
        if (tollB == null) {
            PrefsManager.getInstance().remove("toll_name");
            PrefsManager.getInstance().remove("toll_peak_value");
            PrefsManager.getInstance().remove("toll_off_peak_value");
            PrefsManager.getInstance().remove("toll_applied_value");
        } else {
            PrefsManager.getInstance().putString("toll_name", tollB.getLongName());
            // Doubles are narrowed to float for storage; the constructor truncates them to two
            // decimals when reading back.
            PrefsManager.getInstance().putFloat("toll_peak_value", (float) tollB.getPeakValue());
            PrefsManager.getInstance().putFloat("toll_off_peak_value", (float) tollB.getOffPeakValue());
            PrefsManager.getInstance().putFloat("toll_applied_value", (float) tollB.getAppliedValue());
        }
    }

    @Override
    public void observe(LifecycleOwner owner, final Observer<? super ZoneToll> observer) {
        if (hasObservers()) {
            // Only a log entry; the extra observer is still registered.
            CurbLogger.INSTANCE.logInfo(LOG_TAG, "Multiple observers registered but only one will be notified of changes.");
        }
        // A wrapper is registered in place of the observer, so every delivery passes through the
        // pending check.
        super.observe(owner, z -> dispatchIfPending(observer, z));
    }

    @Override
    public void postValue(ZoneToll value) {
        // Persistence happens at once on the calling thread, while observers get the value later
        // on the main thread.
        saveToll(value);
        super.postValue(value);
    }

    @Override
    public void setValue(ZoneToll value) {
        saveToll(value);
        super.setValue(value);
    }
}
