/*
 * Holds the amounts and service details of an account (subscriber) payment as public mutable
 * fields, which callers read and write directly. Amounts and distance are plain ints, dates are
 * strings, and the manual-entry fields carry subscriber, user, authorization and PIN. The
 * constructor gives each field a neutral starting value before the caller fills it in.
 */
package com.cybevel.sdk.quanetro.bravocomm.models.accountpayment;

public class AccountPaymentRequest {

  // Importes
  public int _total;
  public int _tripAmount;
  public int _supl1;
  public int _supl2;
  public int _supl3;
  public int _supl4;
  public int _suplaut;
  public int _peajes;
  public int _propinas;
  public String mISOmoneda;

  // Informacion del servicio
  public int _distancia;
  public String _fecha_ini;
  public String _fecha_fin;
  public int _abonadoManual;
  public int _usuarioManual;
  public boolean _abonadoConTarjeta;
  public String _autorizacionManual;
  public String _pinManual;
  public int _numServManual;
  public int _numServeiTaximetre;
  public boolean _servicioManual;
  public int _waitingAutorizationServiceNumber;

  public AccountPaymentRequest() {
    //inicicalizacion de variables por defecto
    _numServManual = 0;
    _numServeiTaximetre = 0;
    _servicioManual = false;
    // Starts at -1, unlike the other numeric fields, which start at 0.
    _waitingAutorizationServiceNumber = -1;
    _total = 0;
    _tripAmount = 0;
    _peajes = 0;
    _propinas = 0;
    _distancia = 0;
    _fecha_ini = "";
    _fecha_fin = "";
    _abonadoManual = 0;
    _usuarioManual = 0;
    _abonadoConTarjeta = false;
    _autorizacionManual = "";
    _pinManual = "";
    // Default currency code, kept as a string; the supplement fields are not set here and keep
    // Java's default of 0.
    mISOmoneda = "978";
  }
}
