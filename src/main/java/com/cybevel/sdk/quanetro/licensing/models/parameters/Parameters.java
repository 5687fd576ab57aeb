/*
 * Holds a serializable set of configuration settings as separate fields with built-in defaults,
 * which callers read and write through plain getters and setters. No method reads one field to
 * decide another, so fields can be set in any order. Most setters assign directly. A dozen of them
 * compare against the current value first and write a debug log line only on a real change, so
 * reapplying an unchanged configuration stays quiet. The two URL setters accept only strings that
 * fully match Android's web URL pattern, and setLegalText ignores null; in those cases the earlier
 * value survives.
 */
package com.cybevel.sdk.quanetro.licensing.models.parameters;

import android.util.Patterns;

import com.cybevel.sdk.quanetro.log.Log;

import java.io.Serializable;

/**
 * Respuesta intercambiada con el licenciador para obtener los parámetros de configuración del
 * servidor.
 *
 * This object is used to read the configuration stored in the server.
 *
 */

public class Parameters implements Serializable {

    /**
     * Log tag for the change-logging setters; because it is static, it is not part of the
     * serialized state.
     */
    private static String TAG = "Parameters";
    /**
     * Equals the length of buttonMinutes, but that array is sized with its own literal 8 rather
     * than with this constant, so changing one leaves the other as it is.
     */
    public final static int BUTTONS_MINUTE_NUM = 8;
    /**
     * Fixed stream version for Java serialization; changing it makes previously serialized
     * instances fail to load with InvalidClassException. On deserialization the field initializers
     * below are not run, so a field missing from the stream comes back as 0, false or null rather
     * than the default written here.
     */
    private static final long serialVersionUID = 2335979735609762655L;
    /**
     * Starts at 1 and changes only through setVersion; it is independent of configurationVersion,
     * which starts at 0.
     */
    private int version = 1;
    /**
     * Starts false, and only setUpdated changes it, so none of the other setters mark the object
     * as updated when they write a value.
     */
    private boolean updated = false;
    private int configurationVersion = 0;

    /**
     * askInternalGPS and allowFakeGPS both start false, and their setters store the flag with no
     * validation or logging.
     */
    private boolean askInternalGPS = false;

    private boolean allowFakeGPS = false;

    //Permitir servicios aunque Equipo TX caído
    private boolean servicesWithoutQuanetro = false;

    //Duración en segundos para avisos tiempo ampliar  pantalla importe, 0 sin aviso
    private int amountScreenTimeout = 60;

    //Minutos parado Info delocalización
    private int delocateStopMeters = 60;

    //Tiempo en seg. sin BT fuera de la zona "Equipo TX ausente"
    private int secondsWithoutBluetoothDelocate = 900;

    /**
     * Starts true; only setDebug changes it, and no method in this class reads it.
     */
    private boolean debug = true;

    //Tiempo expira las devoluciones por enviar en seg.
    private int autoReturnsDispatchTimeout = 300;

    //Num máximo Devoluciones por Emisora
    private int returnDispatchedNum = 2;

    //Mostrar en la pant. act. tiempo para botones de liberar
    private boolean showTimeDestinationButtons = false;

    //Botones Minuto-Liberación
    private int[] buttonMinutes = new int[8];

    //Pendiente on hired
    private boolean pendingOnHired = false;

    //Las direcciones con origen dado aparecen en color azul en Servicios/Pendientes/Ofrecidos.
    private boolean addressTakenAcceptsDispatch = true;

    //Seg. esperando para recupera autom. Serv. Pendiente cuando ningún otro preparado ofrecido
    private int secondsBetweenPendingTrips = 30;

    //Seg. entre refrescos de "ServiciosControlUbicaci"
    private int segRefrescoConsUbicacion = 30;

    //Servicio de firma
    private boolean fiscalService = false;

    //Modo de incrementar el número de factura
    private int modoIncFactura = 0;

    //Pedir DNI cliente
    private int requestCustomerNIF = 0;

    //Desactiva las luces led
    private boolean disableLuminous = true;

    //Activar el botón 'Cierres'
    private boolean closuresButton = true;

    //Número de posiciones decimales
    private int decimalNumbers = 2;

    //Caracter que actua como separador
    private String decimalSeparator = ".";

    //Simbolo de la moneda
    private String currencySymbol = " €";

    //Desplazamiento horario en formatp 10's de hora
    private int zoneOffset = 10;

    //filtrollaveparada
    private boolean filtrollaveparada = true;

    //filtrollaveparadadist
    private boolean filtrollaveparadadist = true;

    //filtrollavezona
    private boolean filtrollavezona = false;

    //filtrollavezonadist
    private boolean filtrollavezonadist = false;

    //hdopmaximo
    private int hdopmaximo = 15;

    //minimumSatellitesNum
    private int minimumSatellitesNum = 5;

    //quanetroOffDelocate
    private boolean quanetroOffDelocate = false;

    //returnDispatch
    private boolean returnDispatch = true;

    //returnHired
    private boolean returnHired = true;

    //noClientHired
    private boolean noClientHired = true;

    //taxisDetail
    private boolean taxisDetail = true;

    //servicesDetail
    private boolean servicesDetail = true;

    //Permite modificar el importe del plan de suscriptores o precio cerrado.
    private boolean modifySubscriberAmounts = true;

    //Permite modificar el importe del pago con tarjeta(ej. cuadad).
    private boolean modifyCreditAmounts = true;

    //maxManualAmount
    private int maxManualAmount = 0;

    //allowTips
    private boolean allowTips = true;

    //maxTipAmount
    private int maxTipAmount = 0;

    //allowTolls
    private boolean allowTolls = true;

    //maxTollsAmount
    private int maxTollsAmount = 0;

    //Panic Button baterry alarm, bit 0
    private int alarmTypes = 0;

    //Configura el importe mínimo de carrera al salir o llegar al aeropuerto.
    private int minAirportAmount = 0;

    //Indica si el importe mínimo del aeropuerto es suplementario al importe del plan o precio cerrado.
    private boolean minAirportSupplAmount = true;

    //modo apertura turno preguntar
    private int startTurnMode = 0;

    //Mostrar la direccion en el importe (ticket de servicio).
    private boolean mostrardirecciontcksrv = false;

    //Modo de visualizar IVA en el importe.
    private boolean mostrardevoluiva = false;

    //Texto legal de la inscripción
    private boolean legalTextAtStart = false;
    /**
     * Starts as an empty string, and setLegalText drops null, so the setters never make it null.
     */
    private String legalText = "";

    //Habilitar envío de importes del taxímetro despachado y manual por BT.
    private boolean enviarimportesdespcontado = true;

    //Activar avisos nuevos servicios asignados
    private boolean pendingServicesNotices = true;

    //Concertar servicios vacantes
    private boolean vacantPendingServices = true;

    //Desactivar localización GPS propia
    private boolean disableLocation = true;

    //Info E.Equip. 0:NC, 1:OFF, 2:ON
    private int contactKeyEquipment = 2;


    /**
     * Starts false; like most flags here, it is set without logging.
     */
    private boolean concertedServices = false;

    //Timeout Consultas Localiz. (mseg)
    private int timeoutLocationQuery = 0;

    //Asignación automática Ubicac. tras Contrat.
    private boolean locationHiredAutomatic = true;

    // Permitir asignación manual Ubicación al Contratar
    private boolean freeToHiredManual = false;

    //Activar Factura
    private boolean invoiceEnabled = false;

    //url service of invoice
    private String invoiceUrl = null;

    /**
     * Stays null until setBravoRestUrl receives a string that fully matches Patterns.WEB_URL.
     * Later invalid input leaves the stored URL unchanged, so the setter has no way to clear it
     * back to null.
     */
    private String bravoRestUrl = null;

    /**
     * Null by default and, unlike bravoRestUrl, stored without any format check.
     */
    private String bravoRestMethods = null;

    /**
     * Kept as text and not parsed; setBravoIp stores whatever string it gets, so the value is not
     * guaranteed to be an address in this form.
     */
    private String BravoIp = "0.0.0.0";
    /**
     * Defaults to 0; setBravoPort stores any int, with no check that it lies in the TCP range 0 to
     * 65535.
     */
    private int BravoPort = 0;
    /**
     * Pin, Apn, UserGprslan and PasswGprslan start empty, and their setters store the given string
     * as it is, null included. None of them is marked transient, so all four, PasswGprslan too,
     * are written into the serialized form.
     */
    private String Pin = "";
    private String Apn = "";
    private String UserGprslan = "";
    private String PasswGprslan = "";


    public int getAlarmTypes() { return alarmTypes; }

    public int getAmountScreenTimeout() {
        return amountScreenTimeout;
    }

    public String getApn() {
        return Apn;
    }

    public int getAutoReturnsDispatchTimeout() {
        return autoReturnsDispatchTimeout;
    }

    public String getBravoIp() {
        return BravoIp;
    }

    public int getBravoPort() {
        return BravoPort;
    }

    /**
     * May return null, because the field starts null and its setter accepts null.
     */
    public String getBravoRestMethods() {
        return bravoRestMethods;
    }

    /**
     * Returns null until a valid URL has been set; after that it returns the last accepted value.
     */
    public String getBravoRestUrl() {
        return bravoRestUrl;
    }

    /**
     * pos must be 0 to 7, the array length; any other index throws ArrayIndexOutOfBoundsException.
     * A slot that was never written returns 0, the default for a new int array.
     */
    public int getButtonMinutes(int pos) {
        return buttonMinutes[pos];
    }

    public int getConfigurationVersion() {
        return configurationVersion;
    }

    public int getContactKeyEquipment() {
        return contactKeyEquipment;
    }

    /**
     * The default is a space followed by the euro sign, so text built by appending it straight
     * after an amount gets the space too; for example, 12.50 becomes "12.50 €".
     */
    public String getCurrencySymbol() {
        return currencySymbol;
    }

    public int getDecimalNumbers() {
        return decimalNumbers;
    }

    /**
     * Returned as a String, not a char, and setDecimalSeparator puts no limit on its length.
     */
    public String getDecimalSeparator() {
        return decimalSeparator;
    }

    public int getDelocateStopMeters() {
        return delocateStopMeters;
    }

    public int getHdopmaximo() {
        return hdopmaximo;
    }

    /**
     * Behaves like getBravoRestUrl for null: it returns null until setInvoiceUrl accepts a valid
     * URL.
     */
    public String getInvoiceUrl() {
        return invoiceUrl;
    }

    /**
     * Does not return null on an instance built through the setters, because setLegalText ignores
     * null.
     */
    public String getLegalText() {
        return legalText;
    }

    public int getMaxManualAmount() {
        return maxManualAmount;
    }

    public int getMaxTipAmount() {
        return maxTipAmount;
    }

    public int getMaxTollsAmount() {
        return maxTollsAmount;
    }

    public int getMinAirportAmount() {
        return minAirportAmount;
    }

    public int getMinimumSatellitesNum() {
        return minimumSatellitesNum;
    }

    public int getModoIncFactura() {
        return modoIncFactura;
    }

    public String getPasswGprslan() {
        return PasswGprslan;
    }

    public String getPin() {
        return Pin;
    }

    public int getRequestCustomerNIF() {
        return requestCustomerNIF;
    }

    public int getReturnDispatchedNum() {
        return returnDispatchedNum;
    }

    public int getSecondsBetweenPendingTrips() {
        return secondsBetweenPendingTrips;
    }

    public int getSecondsWithoutBluetoothDelocate() {
        return secondsWithoutBluetoothDelocate;
    }

    public int getSegRefrescoConsUbicacion() {
        return segRefrescoConsUbicacion;
    }

    public int getStartTurnMode() {
        return startTurnMode;
    }

    public int getTimeoutLocationQuery() {
        return timeoutLocationQuery;
    }

    public String getUserGprslan() {
        return UserGprslan;
    }

    /**
     * Returns the version field, which starts at 1, not configurationVersion.
     */
    public int getVersion() {
        return version;
    }

    public int getZoneOffset() {
        return zoneOffset;
    }

    public boolean isAddressTakenAcceptsDispatch() {
        return addressTakenAcceptsDispatch;
    }

    public boolean isAllowFakeGPS() {
        return allowFakeGPS;
    }

    public boolean isAllowTips() {
        return allowTips;
    }

    public boolean isAllowTolls() {
        return allowTolls;
    }

    public boolean isAskInternalGPS() {
        return askInternalGPS;
    }

    public boolean isClosuresButton() {
        return closuresButton;
    }

    public boolean isConcertedServices() {
        return concertedServices;
    }

    public boolean isDebug() {
        return debug;
    }

    /**
     * Defaults to true, so this reads true until setDisableLocation(false) is called.
     */
    public boolean isDisableLocation() {
        return disableLocation;
    }

    public boolean isDisableLuminous() {
        return disableLuminous;
    }

    public boolean isEnviarimportesdespcontado() {
        return enviarimportesdespcontado;
    }

    public boolean isFiltrollaveparada() {
        return filtrollaveparada;
    }

    public boolean isFiltrollaveparadadist() {
        return filtrollaveparadadist;
    }

    public boolean isFiltrollavezona() {
        return filtrollavezona;
    }

    public boolean isFiltrollavezonadist() {
        return filtrollavezonadist;
    }

    public boolean isFiscalService() {
        return fiscalService;
    }

    public boolean isFreeToHiredManual() {
        return freeToHiredManual;
    }

    public boolean isInvoiceEnabled() {
        return invoiceEnabled;
    }

    public boolean isLegalTextAtStart() {
        return legalTextAtStart;
    }

    public boolean isLocationHiredAutomatic() {
        return locationHiredAutomatic;
    }

    public boolean isMinAirportSupplAmount() {
        return minAirportSupplAmount;
    }

    public boolean isModifyCreditAmounts() {
        return modifyCreditAmounts;
    }

    public boolean isModifySubscriberAmounts() {
        return modifySubscriberAmounts;
    }

    public boolean isMostrardevoluiva() {
        return mostrardevoluiva;
    }

    public boolean isMostrardirecciontcksrv() {
        return mostrardirecciontcksrv;
    }

    public boolean isNoClientHired() {
        return noClientHired;
    }

    public boolean isPendingOnHired() {
        return pendingOnHired;
    }

    public boolean isPendingServicesNotices() {
        return pendingServicesNotices;
    }

    public boolean isReturnDispatch() {
        return returnDispatch;
    }

    public boolean isReturnHired() {
        return returnHired;
    }

    public boolean isServicesDetail() {
        return servicesDetail;
    }

    public boolean isServicesWithoutQuanetro() {
        return servicesWithoutQuanetro;
    }

    public boolean isShowTimeDestinationButtons() {
        return showTimeDestinationButtons;
    }

    public boolean isQuanetroOffDelocate() {
        return quanetroOffDelocate;
    }

    public boolean isTaxisDetail() {
        return taxisDetail;
    }

    public boolean isUpdated() {
        return updated;
    }

    public boolean isVacantPendingServices() {
        return vacantPendingServices;
    }


    public void setAddressTakenAcceptsDispatch(boolean addressTakenAcceptsDispatch) {
        this.addressTakenAcceptsDispatch = addressTakenAcceptsDispatch;
    }
    /**
     * Writes and logs only when the value differs. With alarmTypes at 0, setAlarmTypes(1) stores 1
     * and logs "Panic alarmTypes =1", while a second setAlarmTypes(1) does nothing. The value is
     * stored as given, with no masking of its bits.
     */
    public void setAlarmTypes(int alarmTypes) {
        if (this.alarmTypes != alarmTypes) {
            this.alarmTypes = alarmTypes;
            Log.d(TAG, "Panic alarmTypes =" + alarmTypes);
        }
    }
    public void setAllowFakeGPS(boolean allowFakeGPS) {
        this.allowFakeGPS = allowFakeGPS;
    }
    public void setAllowTips(boolean allowTips) {
        this.allowTips = allowTips;
    }
    public void setAllowTolls(boolean allowTolls) {
        this.allowTolls = allowTolls;
    }
    public void setAmountScreenTimeout(int amountScreenTimeout) {
        this.amountScreenTimeout = amountScreenTimeout;
    }
    public void setApn(String apn) {
        Apn = apn;
    }
    public void setAskInternalGPS(boolean askInternalGPS) {
        this.askInternalGPS = askInternalGPS;
    }
    public void setAutoReturnsDispatchTimeout(int autoReturnsDispatchTimeout) {
        this.autoReturnsDispatchTimeout = autoReturnsDispatchTimeout;
    }
    public void setBravoIp(String bravoIp) {
        BravoIp = bravoIp;
    }
    /**
     * Stores the port in BravoPort without a range check, so a negative value or one above 65535
     * is kept as given.
     */
    public void setBravoPort(int TCPPortNumber) {
        BravoPort = TCPPortNumber;
    }
    public void setBravoRestMethods(String bravoRestMethods) {
        this.bravoRestMethods = bravoRestMethods;
    }
    /**
     * Stores uri only when it is non-null and Patterns.WEB_URL matches the whole string (matches,
     * not find); the null test runs first so the matcher is never handed null. A null or
     * non-matching input is ignored without error, and the previous value, which starts as null,
     * stays in place. Callers can tell whether the value was accepted only by reading
     * getBravoRestUrl afterwards.
     */
    public void setBravoRestUrl(String uri) {
        boolean match = false;
        if ((uri != null) && Patterns.WEB_URL.matcher(uri).matches()) {
            match = true;
        }
        if (match) {
            this.bravoRestUrl = uri;
        }
    }
    /**
     * pos must be 0 to 7; an index outside the array throws ArrayIndexOutOfBoundsException and
     * nothing is stored. The minute value itself is not checked.
     */
    public void setButtonMinutes(int pos, int buttonMinute) {
        this.buttonMinutes[pos] = buttonMinute;
    }
    public void setClosuresButton(boolean closuresButton) {
        this.closuresButton = closuresButton;
    }
    public void setConcertedServices(boolean concertedServices) {
        this.concertedServices = concertedServices;
    }
    public void setConfigurationVersion(int configurationVersion) {
        this.configurationVersion = configurationVersion;
    }
    /**
     * Logs and writes only on a change. Any int is accepted, including values outside the codes
     * listed in the field's comment.
     */
    public void setContactKeyEquipment(int contactKeyEquipment) {
        if (this.contactKeyEquipment != contactKeyEquipment) {
            Log.d(TAG, "setContactKeyEquipment() " + contactKeyEquipment);
            this.contactKeyEquipment = contactKeyEquipment;
        }
    }
    public void setCurrencySymbol(String currencySymbol) {
        this.currencySymbol = currencySymbol;
    }
    public void setDebug(boolean debug) {
        this.debug = debug;
    }
    /**
     * No range check, so a negative or very large count is stored as given.
     */
    public void setDecimalNumbers(int decimalNumbers) {
        this.decimalNumbers = decimalNumbers;
    }
    /**
     * Accepts any string, including null and multi-character values.
     */
    public void setDecimalSeparator(String decimalSeparator) {
        this.decimalSeparator = decimalSeparator;
    }
    public void setDelocateStopMeters(int delocateStopMeters) {
        this.delocateStopMeters = delocateStopMeters;
    }
    /**
     * Logs and writes only on a change; because the default is true, an initial
     * setDisableLocation(true) produces no log line.
     */
    public void setDisableLocation(boolean disableLocation) {
        if (this.disableLocation != disableLocation) {
            Log.d(TAG, "setDisableLocation() " + ((disableLocation) ? "true" : "false"));
            this.disableLocation = disableLocation;
        }
    }
    public void setDisableLuminous(boolean disableLuminous) {
        this.disableLuminous = disableLuminous;
    }
    /**
     * Follows the same change-only pattern as the other logging setters, with the parameter named
     * statusSendingAmounts. The default is true, so the first log line appears only when false
     * arrives.
     */
    public void setEnviarimportesdespcontado(boolean statusSendingAmounts) {
        if (enviarimportesdespcontado != statusSendingAmounts) {
            Log.d(TAG, "setEnviarimportesdespcontado() " + ((statusSendingAmounts) ? "true" : "false"));
            enviarimportesdespcontado = statusSendingAmounts;
        }
    }
    public void setFiltrollaveparada(boolean filtrollaveparada) {
        this.filtrollaveparada = filtrollaveparada;
    }
    public void setFiltrollaveparadadist(boolean filtrollaveparadadist) {
        this.filtrollaveparadadist = filtrollaveparadadist;
    }
    public void setFiltrollavezona(boolean filtrollavezona) {
        this.filtrollavezona = filtrollavezona;
    }

    public void setFiltrollavezonadist(boolean filtrollavezonadist) {
        this.filtrollavezonadist = filtrollavezonadist;
    }

    /**
     * Logs only on a change; the default is false, so the first setFiscalService(true) logs
     * "setFiscalService() true".
     */
    public void setFiscalService(boolean fiscalService) {
        if (this.fiscalService != fiscalService) {
            Log.d(TAG, "setFiscalService() " + ((fiscalService) ? "true" : "false"));
            this.fiscalService = fiscalService;
        }
    }

    public void setFreeToHiredManual(boolean freeToHiredManual) {
        this.freeToHiredManual = freeToHiredManual;
    }

    public void setHdopmaximo(int hdopmaximo) {
        this.hdopmaximo = hdopmaximo;
    }

    public void setInvoiceEnabled(boolean invoiceEnabled) {
        this.invoiceEnabled = invoiceEnabled;
    }

    /**
     * Uses the same rule as setBravoRestUrl: only a non-null string that fully matches
     * Patterns.WEB_URL replaces invoiceUrl, and anything else is ignored without error. It does
     * not touch invoiceEnabled, so the flag and the URL are set separately.
     */
    public void setInvoiceUrl(String uri) {
        boolean match = false;
        if ((uri != null) && Patterns.WEB_URL.matcher(uri).matches()) {
            match = true;
        }
        if (match) {
            this.invoiceUrl = uri;
        }
    }

    /**
     * Ignores null, then uses equals to skip unchanged text. A changed value is logged in full
     * before it is stored, so a long legal text yields a long log line. An empty string is
     * accepted and replaces the current text.
     */
    public void setLegalText(String legalText) {
        if (legalText != null) {
            if (!legalText.equals(this.legalText)) {
                Log.d(TAG, "legalText =" + legalText);
                this.legalText = legalText;
            }
        }
    }

    /**
     * Logs and writes only when the flag flips; it does not check whether legalText holds any
     * text.
     */
    public void setLegalTextAtStart(boolean legalTextAtStart) {
        if (this.legalTextAtStart != legalTextAtStart) {
            Log.d(TAG, "legalTextAtStart =" + legalTextAtStart);
            this.legalTextAtStart = legalTextAtStart;
        }
    }

    public void setLocationHiredAutomatic(boolean locationHiredAutomatic) {
        this.locationHiredAutomatic = locationHiredAutomatic;
    }

    public void setMaxManualAmount(int maxManualAmount) {
        this.maxManualAmount = maxManualAmount;
    }

    public void setMaxTipAmount(int maxTipAmount) {
        this.maxTipAmount = maxTipAmount;
    }

    public void setMaxTollsAmount(int maxTollsAmount) {
        this.maxTollsAmount = maxTollsAmount;
    }

    public void setMinAirportAmount(int minAirportAmount) {
        this.minAirportAmount = minAirportAmount;
    }

    public void setMinAirportSupplAmount(boolean minAirportSupplAmount) {
        this.minAirportSupplAmount = minAirportSupplAmount;
    }

    public void setMinimumSatellitesNum(int minimumSatellitesNum) {
        this.minimumSatellitesNum = minimumSatellitesNum;
    }

    public void setModifyCreditAmounts(boolean modifyCreditAmounts) {
        this.modifyCreditAmounts = modifyCreditAmounts;
    }

    public void setModifySubscriberAmounts(boolean modifySubscriberAmounts) {
        this.modifySubscriberAmounts = modifySubscriberAmounts;
    }

    /**
     * Logs and writes only on a change; any int mode is accepted.
     */
    public void setModoIncFactura(int modoIncFactura) {
        if (this.modoIncFactura != modoIncFactura) {
            Log.d(TAG, "setModoIncFactura() " + modoIncFactura);
            this.modoIncFactura = modoIncFactura;
        }
    }

    /**
     * Logs only on a change, like the other flag setters that log.
     */
    public void setMostrardevoluiva(boolean mostrardevoluiva) {
        if (this.mostrardevoluiva != mostrardevoluiva) {
            Log.d(TAG, "mostrardevoluiva =" + mostrardevoluiva);
            this.mostrardevoluiva = mostrardevoluiva;
        }
    }

    public void setMostrardirecciontcksrv(boolean mostrardirecciontcksrv) {
        this.mostrardirecciontcksrv = mostrardirecciontcksrv;
    }

    public void setNoClientHired(boolean noClientHired) {
        this.noClientHired = noClientHired;
    }

    public void setPasswGprslan(String passwGprslan) {
        PasswGprslan = passwGprslan;
    }

    public void setPendingOnHired(boolean pendingOnHired) {
        this.pendingOnHired = pendingOnHired;
    }

    /**
     * Logs and writes only on a change; the default is true.
     */
    public void setPendingServicesNotices(boolean pendingServicesNotices) {
        if (this.pendingServicesNotices != pendingServicesNotices) {
            Log.d(TAG, "setPendingServicesNotices() " + ((pendingServicesNotices) ? "true" : "false"));
            this.pendingServicesNotices = pendingServicesNotices;
        }
    }

    public void setPin(String pin) {
        Pin = pin;
    }

    /**
     * Logs and writes only on a change; the int is stored without being checked against any set of
     * allowed values.
     */
    public void setRequestCustomerNIF(int requestCustomerNIF) {
        if (this.requestCustomerNIF != requestCustomerNIF) {
            Log.d(TAG, "setRequestCustomerNIF() " + requestCustomerNIF);
            this.requestCustomerNIF = requestCustomerNIF;
        }
    }

    public void setReturnDispatch(boolean returnDispatch) {
        this.returnDispatch = returnDispatch;
    }

    /**
     * No check, so a count of 0 or a negative count is stored as given.
     */
    public void setReturnDispatchedNum(int returnDispatchedNum) {
        this.returnDispatchedNum = returnDispatchedNum;
    }

    public void setReturnHired(boolean returnHired) {
        this.returnHired = returnHired;
    }

    /**
     * Stored as given with no minimum, so 0 is accepted.
     */
    public void setSecondsBetweenPendingTrips(int secondsBetweenPendingTrips) {
        this.secondsBetweenPendingTrips = secondsBetweenPendingTrips;
    }

    public void setSecondsWithoutBluetoothDelocate(int secondsWithoutBluetoothDelocate) {
        this.secondsWithoutBluetoothDelocate = secondsWithoutBluetoothDelocate;
    }

    public void setSegRefrescoConsUbicacion(int segRefrescoConsUbicacion) {
        this.segRefrescoConsUbicacion = segRefrescoConsUbicacion;
    }

    public void setServicesDetail(boolean servicesDetail) {
        this.servicesDetail = servicesDetail;
    }

    public void setServicesWithoutQuanetro(boolean servicesWithoutQuanetro) {
        this.servicesWithoutQuanetro = servicesWithoutQuanetro;
    }

    public void setShowTimeDestinationButtons(boolean showTimeDestinationButtons) {
        this.showTimeDestinationButtons = showTimeDestinationButtons;
    }

    /**
     * Stored as given, without logging.
     */
    public void setStartTurnMode(int startTurnMode) {
        this.startTurnMode = startTurnMode;
    }

    public void setQuanetroOffDelocate(boolean quanetroOffDelocate) {
        this.quanetroOffDelocate = quanetroOffDelocate;
    }

    public void setTaxisDetail(boolean taxisDetail) {
        this.taxisDetail = taxisDetail;
    }

    public void setTimeoutLocationQuery(int timeoutLocationQuery) {
        this.timeoutLocationQuery = timeoutLocationQuery;
    }

    /**
     * The only method that writes updated; callers decide when to mark it or clear it.
     */
    public void setUpdated(boolean updated) {
        this.updated = updated;
    }

    public void setUserGprslan(String userGprslan) {
        UserGprslan = userGprslan;
    }

    /**
     * Logs and writes only on a change; the default is true.
     */
    public void setVacantPendingServices(boolean vacantPendingServices) {
        if (this.vacantPendingServices != vacantPendingServices) {
            Log.d(TAG, "setVacantPendingServices() " + ((vacantPendingServices) ? "true" : "false"));
            this.vacantPendingServices = vacantPendingServices;
        }
    }

    /**
     * Stored as given, with no range check or conversion.
     */
    public void setZoneOffset(int zoneOffset) {
        this.zoneOffset = zoneOffset;
    }

}
