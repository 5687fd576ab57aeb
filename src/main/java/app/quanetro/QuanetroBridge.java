/*
 * Implements the quanetro SDK's callback interface so the SDK can read login credentials and
 * printer settings, store and reload serialized objects in app-private files, post work to the
 * main thread, and get an RC4 instance. user, password and btPinPrinter are static, so every
 * bridge instance sees the same values, while the Context and the printer flags belong to one
 * instance. The Context given to the constructor is used by save, load, remove and the toast, so
 * it must be non-null before any of those run. The taxi-state queries return constants and never
 * consult the SDK.
 */
package app.quanetro;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.cybevel.sdk.quanetro.licensing.Licensing;
import com.cybevel.sdk.quanetro.quanetro.ExternalInterface;
import com.cybevel.sdk.quanetro.quanetro.Quanetro;
import com.cybevel.sdk.quanetro.quanetro.encryption.EncryptionManager;
import com.cybevel.sdk.quanetro.quanetro.encryption.RC4;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Connects the quanetro SDK's ExternalInterface to this app. Most callbacks do nothing or return
 * fixed values.
 */
public class QuanetroBridge implements ExternalInterface {

    /**
     * Static and public: code outside this class assigns user and password, and getUser,
     * getPassword and loadRC4Key read them, so they are null until set.
     */
    public static String user;
    public static String password;
    public Context context;
    public boolean obdWorking = false;
    /**
     * Static, unlike the taxitronic printer fields below, so setBtPinPrinter on one bridge changes
     * the value every bridge returns.
     */
    public static String btPinPrinter;
    public boolean ir80PrinterUpgrading;
    public boolean ir80PrinterConnected;
    public boolean useTaxitronicPrinter;
    public String taxitronicPrinterAddress;
    public String taxitronicPrinterName;

    public QuanetroBridge(Context context) {
        this.context = context;
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public String getUser() {
        return user;
    }

    @Override
    public String getPassword() {
        return password;
    }

    @Override
    public String get_btPinPrinter() {
        return btPinPrinter;
    }

    @Override
    public boolean isUseTaxitronicPrinter() {
        return useTaxitronicPrinter;
    }

    @Override
    public void setUseTaxitronicPrinter(boolean useTaxitronicPrinter) {
        this.useTaxitronicPrinter = useTaxitronicPrinter;
    }

    @Override
    public void setBtPinPrinter(String btPinPrinter) {
        QuanetroBridge.btPinPrinter = btPinPrinter;
    }

    @Override
    public String getTaxitronicPrinterAddress() {
        return taxitronicPrinterAddress;
    }

    @Override
    public void setTaxitronicPrinterAddress(String taxitronicPrinterAddress) {
        this.taxitronicPrinterAddress = taxitronicPrinterAddress;
    }

    @Override
    public String getTaxitronicPrinterName() {
        return taxitronicPrinterName;
    }

    @Override
    public void setTaxitronicPrinterName(String taxitronicPrinterName) {
        this.taxitronicPrinterName = taxitronicPrinterName;
    }

    @Override
    public boolean isIR80PrinterConnected() {
        return this.ir80PrinterConnected;
    }

    @Override
    public void setIR80PrinterConnected(boolean printerState) {
        // The field is written only on a change; either way it ends equal to printerState.
        if (this.ir80PrinterConnected != printerState) {
            this.ir80PrinterConnected = printerState;
        }
    }

    @Override
    public boolean isIR80PrinterUpgrading() {
        return ir80PrinterUpgrading;
    }

    @Override
    public void setIR80PrinterUpgrading(boolean upgrading) {
        if (this.ir80PrinterUpgrading != upgrading) {
            this.ir80PrinterUpgrading = upgrading;
        }
    }

    @Override
    public void setNmeaReceived(String nmea) {
    }

    @Override
    public void setSkyglassWithTimeControlAvailable(boolean flag) {
    }

    @Override
    public void changeState(int state, String driverId) {
    }

    @Override
    public void sendTxVersion() {
    }

    @Override
    public boolean isDisableRoofLight() {
        return false;
    }

    @Override
    public void setOBDworking(boolean obdWorking) {
        if (this.obdWorking != obdWorking) {
            this.obdWorking = obdWorking;
        }
    }

    @Override
    public void setBtPrinterVIN(String vin) {
    }

    @Override
    public void selfPositionUpdated(int taxiId) {
    }

    @Override
    public String loadRC4Key(byte[] p_git) {
        // Passes the shared static credentials together with the SDK-supplied bytes to Licensing,
        // which produces the key string.
        return Licensing.loadRC4Key(this.user, this.password, p_git);
    }

    @Override
    public RC4 getRC4() {
        // The no-argument form is the same call with null bytes.
        return getRC4(null);
    }

    @Override
    public RC4 getRC4(byte[] p_git) {
        RC4 out = null;
        // An RC4 is built only when the SDK reports the 80 native library; for any other value
        // this returns null, so callers must handle null.
        if (Quanetro.NATIVE_LIBRARY_NUM.equals(Quanetro.NATIVE_LIBRARY_80)) {
            out = EncryptionManager.getRC4(p_git);
        }
        return out;
    }

    @Override
    public <T> void save(String p_path, Object p_object) {
        try {
            // MODE_PRIVATE writes into the app's internal files directory and replaces any
            // existing file of the same name.
            FileOutputStream fileOut =
                    context.openFileOutput(p_path, Context.MODE_PRIVATE);
            ObjectOutputStream out = null;
            try {
                out = new ObjectOutputStream(fileOut);
                // p_object must be Serializable; otherwise writeObject throws
                // NotSerializableException, an IOException that the outer catch handles.
                out.writeObject(p_object);
            } finally {
                // Closing the ObjectOutputStream also closes fileOut; if its constructor threw,
                // out is still null, so fileOut is closed directly instead.
                if (out != null) {
                    out.close();
                } else {
                    fileOut.close();
                }
            }
        } catch (IOException i) {
            // The failure is only printed, so the caller of save cannot tell that nothing was
            // written.
            i.printStackTrace();
        }
    }

    @Override
    public <T> Object load(String p_path) throws ClassNotFoundException, IOException {
        FileInputStream fileInput = null;
        // This call is outside the try, so a missing file throws FileNotFoundException straight to
        // the caller and nothing needs closing.
        fileInput = context.openFileInput(p_path);
        ObjectInputStream in = null;
        try {
            in = new ObjectInputStream(fileInput);
            // Throws ClassNotFoundException when the stored class is not on the classpath; the
            // finally block still closes the stream.
            Object object = in.readObject();
            return object;
        } finally {
            if (in != null) {
                in.close();
            } else {
                fileInput.close();
            }
        }
    }

    @Override
    public boolean remove(String p_path) {
        boolean out = false;
        try {
            // deleteFile returns false when no such file exists, and any exception is swallowed so
            // the result stays false.
            out = context.deleteFile(p_path);
        } catch (Exception e) {
        }
        return out;
    }

    @Override
    public void runOnUiThread(Runnable p_runnnable) {
        // Always posts to the main looper, even from the main thread, so the runnable runs later
        // and never inside this call.
        new Handler(Looper.getMainLooper()).post(p_runnnable);
    }

    @Override
    public void updateMeterStateText(int meterStateId) {
    }

    @Override
    public void showOkDialogExternal(final String message, final String okButtonLabel, final boolean externalDialog) {
        // A null message shows nothing. okButtonLabel and externalDialog are not used; the text
        // appears as a short toast, posted to the main looper because a Toast needs a Looper
        // thread.
        if (message != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    @Override
    public boolean isAlarmAllowed() {
        return false;
    }

    @Override
    public String restorePersistTx(int countInputRegister) {
        return null;
    }

    @Override
    public String getPublicStateAndTripData() {
        return null;
    }

    @Override
    public String toStringPrima() {
        return null;
    }

    @Override
    public boolean isContactKeyTXD30() {
        return false;
    }

    @Override
    public String buildTicketsConfigFile() {
        return "";
    }

    @Override
    public String getStatusServerCode() {
        return null;
    }

    @Override
    public int getPublicState() {
        return 0;
    }

    @Override
    public boolean isVacant() {
        return false;
    }

    @Override
    public boolean isHired() {
        return false;
    }

    @Override
    public boolean is_stateChangeLight() {
        // The only state flag that returns true.
        return true;
    }

    @Override
    public boolean isManuallyDelocated() {
        return false;
    }

    @Override
    public boolean isOffDuty() {
        return false;
    }

    @Override
    public boolean isRoofLightActive() {
        return false;
    }

    @Override
    public boolean sanctionAlive() {
        return false;
    }

    @Override
    public int getAllowsPanicButton() {
        return 0;
    }

    @Override
    public String getAppVersionCode() {
        return "1.1.0";
    }

    @Override
    public String getBravoRestUrl() {
        return "";
    }

    @Override
    public String getBravoRestMethods() {
        return "";
    }
}
