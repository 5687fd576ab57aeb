/*
 * Gathers the fixed values of the meter and MDT Bluetooth link: firmware versions, TX76 key
 * strings, TX36N message codes, and frame, block and flash page sizes. It also holds connection
 * states, programming commands, timeouts and ticket field lengths. Everything is final except
 * KEYBOARD_DEFAULT.
 */
package com.cybevel.sdk.quanetro.quanetro;

public class BluetoothConstants {

  /**
   * Not final, so any code can reassign it and every later reader sees the new value. It has eight
   * characters, matching KEYBOARD_LENGTH.
   */
  public static String KEYBOARD_DEFAULT = "00000000";
  public static final String IR80_FW_VERSION = "1.35";
  public static final String TX76_FW_VERSION = "2.42";

  public static final int SIZE_LEDS_TARIFA = 64;

  public static final String TX76_CERTIFICATION_OF_CONFORMANCE = "NTEP CC #17-108";
  public static final String DRIVER_DEFAULT = "00000000";
  public static final String TX76_PIN_CODE = "1947";

  public static final String TX76_ASK_KEYBOARD = "k";
  public static final String TX76_STATE_KEY = "V21";
  public static final String TX76_HIRED_KEY = "V1";
  public static final String TX76_EXTRAS_KEY = "V51";
  public static final String TX76_CLEAR_EXTRAS_KEY = "V7";
  public static final String TX76_RATE_KEY = "V41";
  public static final String TX76_FARE_KEY = "V61";
  public static final String TX76_FLAT_RATE_VALUE = "I,";
  public static final String TX76_DISTANCE_OFF_KEY = "V81";

  /**
   * Codes above 127 are all declared long, since such values do not fit a signed Java byte: a
   * received byte holding 133 reads as -123, and b & 0xFF gives 133 back.
   */
  public static final long TX36N_ADD_EXTRAS = 133L;
  public static final long TX36N_ADD_IMP_SURCHARGE = 157L;
  public static final long TX36N_ADD_MTA_SURCHARGE = 102L;
  public static final long TX36N_ADD_TOLLS = 131L;
  public static final long TX36N_CHANGE_RATE = 148L;
  public static final long TX36N_REPORT_DISTANCE_PULSES = 162L;
  public static final long TX36N_REPORT_GPS_DATA = 161L;
  public static final long TX36N_REPORT_K_CHANGES = 165L;
  public static final byte TX36N_METER_STATUS_CHANGE = 65;
  public static final byte TX36N_REPORT_METER_CFG = 99;
  public static final byte TX36N_REPORT_METER_STATISTICS = 79;
  public static final byte TX36N_REPORT_METER_STATUS = 74;
  public static final long TX36N_REPORT_NY_CHANGES = 167L;
  public static final long TX36N_REPORT_PGM_CHANGES = 164L;
  public static final byte TX36N_REPORT_PRINTER_STATUS = 70;
  public static final long TX36N_REPORT_RATE_LABELS = 166L;
  public static final long TX36N_REPORT_SPEED = 156L;
  public static final long TX36N_REPORT_TARIFF_CHANGES = 163L;
  public static final byte TX36N_REPORT_TRIP_DATA = 75;
  /**
   * Request and report share one value for distance pulses, GPS, K, NY, PGM and tariff changes,
   * rate labels, speed and meter configuration, so for these the code alone does not tell
   * direction. Status, statistics, printer and trip data use distinct values.
   */
  public static final long TX36N_REQUEST_DISTANCE_PULSES = 162L;
  public static final long TX36N_REQUEST_GPS_DATA = 161L;
  public static final long TX36N_REQUEST_K_CHANGES = 165L;
  public static final byte TX36N_REQUEST_METER_CFG = 99;
  public static final byte TX36N_REQUEST_METER_STATISTICS = 78;
  public static final byte TX36N_REQUEST_METER_STATUS = 73;
  public static final long TX36N_REQUEST_NY_CHANGES = 167L;
  public static final long TX36N_REQUEST_PGM_CHANGES = 164L;
  public static final byte TX36N_REQUEST_PRINTER_STATUS = 72;
  public static final long TX36N_REQUEST_RATE_LABELS = 166L;
  public static final long TX36N_REQUEST_SPEED = 156L;
  public static final long TX36N_REQUEST_TARIFF_CHANGES = 163L;
  public static final byte TX36N_REQUEST_TRIP_DATA = 68;
  public static final long TX36N_SET_DRIVER_ID = 125L;
  public static final long TX36N_SET_FLATRATE = 132L;
  public static final long TX36N_SET_GPS_DATA = 160L;
  public static final long TX36N_SET_MEDALLION = 128L;
  /**
   * Statistics use three neighboring codes: request 78, report 79 and set 80.
   */
  public static final byte TX36N_SET_METER_STATISTICS = 80;
  public static final long TX36N_SET_OFF_DUTY = 152L;

  public static final byte ACK = 90;
  /**
   * Equal to BLOCK_LEN; both are 496.
   */
  public static final int BLK_SIZE = 496;
	public static final byte UKN = 89;
  public static final int DATA_OFFSET = 9;

  // Conexión Bluetooth con emulación Controller
  public static final int BT_DISCONNECTED = 0;
  /**
   * States run 0 to 5, from BT_DISCONNECTED through BT_CHANGING_TARIFF.
   */
  public static final int BT_CONNECTING = 1;
  public static final int BT_CONNECTED = 2;
  public static final int BT_STOPPING = 3;
  public static final int BT_PROGRAMMING = 4;
  public static final int BT_CHANGING_TARIFF = 5;
  public static final int BT_TIMEOUT = 25;
  public static final int BT_SCHEDULED_TASK_TIMER = 1000;

  // Comandos de programación de los PICs
  public static final int FLASH_STBY = 0;
  public static final int FLASH_SNUM = 1;
  public static final int FLASH_PROG = 2;
  public static final int FLASH_ERASE = 3;
  public static final int FLASH_JBOOT = 4;
  public static final int FLASH_OK = 5;

  // Timeouts
  public static final int TOUT_ERASE_FLASH = 18;
  public static final int TOUT_PGM = 30;
  public static final int TOUT_PROG_FLASH = 8;
  public static final int TOUT_STATISTICS = 30;
  public static final int TOUT_TARIFF = 10;

  /**
   * Four 496-byte blocks fill 1984 bytes of a 2048-byte page, leaving 64 bytes.
   */
  public static final int BLOCK_LEN = 496;		//Tamaño max del bloque
  public static final int PAGE_INI_TARIFF = 64;	//Primera PAGINA Reservada para poner las tarifas
  public static final int PAGE_LEN = 2048;	//Tamaño de PAGINA
  /**
   * FIRST_PAGE through LAST_PAGE inclusive is 251 pages, and 251 × 2048 = 514048 bytes.
   * MINIMUM_TARIFF_LENGTH of 8192 equals four pages.
   */
  public static final int FIRST_PAGE = 4;
  public static final int LAST_PAGE = 254;
  public static final int MIN_SIZE_TX36_FRAME = 6;	//Tamaño minimo de la trama de comunicaciones con el PIC
  /**
   * These are negative because the byte codes exceed 127: read unsigned, -117 is 139 and -121 is
   * 135.
   */
  public static final byte PER_PING = -117;
  public static final byte PER_IGNIT = -121;
  public static final int MINIMUM_TARIFF_LENGTH = 8192;
  public static final int LEN_TOTALIZER = 10;
  public static final int MAX_RATES = 8;

  // PARA ENVIAR TICKETS
  public static final int MAX_LEN_TICKET_LINE = 24;
  public static final int DRIVER_LENGTH = 10;
  public static final int MEDALLION_LENGTH = 8;
  public static final int KEYBOARD_LENGTH = 8;
  public static final int RATE_LABEL_LENGTH = 16;
  public static final int TXT6_CLOCK_LEN = 8;														//Reloj de Txt6

	/**
	 * 32 is the ASCII space character.
	 */
	public static final byte RATE_BLANK = 32;
}
