/*
 * Models a tariff with an id, name, number and operator, plus a list of scheduled prechanges built
 * from JSON objects. convertPrechangesList turns each JSON object into a PrechangeInfo. Each
 * PrechangeInfo reads its date text through the outer instance's shared prechangeDateFormat, so
 * every PrechangeInfo is bound to a TariffInfo. The operator is normalized to eight characters
 * both when set and when read, with an empty, null or literal "null" value replaced by a default.
 * A tariff counts as valid only when its id is above zero.
 */
package com.cybevel.sdk.quanetro.licensing.models.tariff;

import android.util.Log;

import com.cybevel.sdk.quanetro.internal.util.ByteStringDecoder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONObject;

public class TariffInfo {
    private int id          = 0;
    private String Name     = "";
    private int tariffNumber;
    private String operator;

    private ArrayList<PrechangeInfo> prechangesList;

    /**
     * Used both to parse each prechange's Date text and to print it in PrechangeInfo.toString, so
     * both sides share the same year-month-day and 24-hour hour:minute layout.
     */
    public SimpleDateFormat prechangeDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    public class PrechangeInfo {
        private int id          = 0;
        private String Name     = "";
        private int tariffNumber;
        private String operator;
        private Date date;

        public PrechangeInfo (JSONObject preChange) {
            // JSONObject getters throw on a missing or mistyped key, and the outer catch only
            // logs. Fields read before the failure keep their values, and the rest stay at their
            // defaults: id 0, Name empty, others null or 0.
            try {
                id = preChange.getInt("id");
                Name = preChange.getString("Name");
                operator = preChange.getString("Operator");
                tariffNumber = preChange.getInt("Number");

                // If the text does not parse, the inner catch swallows the exception and date
                // stays null.
                date = null;
                String strDate = preChange.getString("Date");
                try {
                    date = prechangeDateFormat.parse(strDate);
                } catch (Exception e) {

                }

                Log.w ("TariffInfo", "TariffInfo.PrechangeInfo, strDate = " + strDate + " -> " + date.getDate() + "/" + date.getMonth() + "/" + date.getYear());
            } catch (Exception e) {
                Log.e("TariffInfo", "ERROR new PrechangeInfo " + e);
            }
        }

        public PrechangeInfo (PrechangeInfo source) {
            id          = source.getId();
            Name        = source.getName();
            operator    = source.getOperator();
            tariffNumber= source.getTariffNumber();
            date        = source.getDate();
        }

        public Date getDate() {
            return date;
        }

        public int getId() {
            return id;
        }

        public String getName() {
            return Name;
        }

        public String getOperator() {
            return operator;
        }

        public int getTariffNumber() {
            return tariffNumber;
        }

        public void setDate(Date date) {
            this.date = date;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setName(String name) {
            Name = name;
        }

        public void setOperator(String operator) {
            this.operator = operator;
        }

        public void setTariffNumber(int tariffNumber) {
            this.tariffNumber = tariffNumber;
        }

        public PrechangeInfo clone() {
            return new PrechangeInfo(this);
        }

        @Override
        public String toString() {
            String strDate = "";

            try {
                // Any exception here, such as from formatting a null date, leaves the date printed
                // as an empty string.
                strDate = prechangeDateFormat.format(date);
            } catch (Exception e) {}

            return "TariffInfo{" +
                    "id=" + id +
                    ", Name='" + Name + '\'' +
                    ", tariffNumber=" + tariffNumber +
                    ", operator='" + operator + '\'' +
                    ", date='" + strDate + '\'' +
                    '}';
        }
    }

    public void convertPrechangesList(ArrayList<JSONObject> preChanges) {
        // The list is always replaced, so earlier entries are dropped. A null argument leaves an
        // empty list, and entries whose JSON failed to parse are still added with their default
        // fields.
        prechangesList = new ArrayList<>();

        if (preChanges != null) {
            for (int i=0; i<preChanges.size(); i++) {
                JSONObject preChange = preChanges.get(i);
                PrechangeInfo prechangeInfo = new PrechangeInfo(preChange);
                Log.w("TariffInfo", "--> " + prechangeInfo.toString());
                prechangesList.add (prechangeInfo);
            }
        }
    }

    public int getId() { return id; }
    public String getName() { return Name; }

    public String getOperator() {
        // Normalizes and stores the result back into the field. Text longer than 8 is cut to its
        // first 8, e.g. "ABCDEFGHIJ" becomes "ABCDEFGH". Null, empty or "null" in any case becomes
        // the default. Text shorter than 8 is passed to ByteStringDecoder.pad with width 8.
        if (null != operator && operator.length() > 8) {
            operator = operator.substring(0, 8);
        } else if ((null == operator) || (operator.isEmpty()) || (operator.equalsIgnoreCase("null"))){
            operator = "TXTD_OTA";
        } else if (operator.length() < 8) {
            operator = ByteStringDecoder.pad(operator, 8);
        }

        return operator;
    }

    public ArrayList<PrechangeInfo> getPrechangesList() {

        // Created lazily so callers get an empty list before convertPrechangesList has run.
        if (prechangesList == null) {
            prechangesList = new ArrayList<>();
        }

        return prechangesList;
    }

    public int getTariffNumber() { return tariffNumber; }

    public boolean isValid() { return (getId() > 0); }

    public void setId(int id) { this.id = id; }
    public void setName(String name) { Name = name; }

    public void setOperator(String o) {
        operator = o;

        // Checks run in the opposite order to getOperator: default first, then pad, then trim, so
        // any padded result longer than 8 is cut back to 8.
        if ((null == operator) || (operator.isEmpty()) || (operator.equalsIgnoreCase("null"))){
            operator = "TXTD_OTA";
        }

        if (null != operator && operator.length() < 8) {
            operator = ByteStringDecoder.pad(operator, 8);
        }

        if (null != operator && operator.length() > 8) {
            operator = operator.substring(0, 8);
        }
    }
    public void setTariffNumber(int n) { tariffNumber = n; }

    public String toString() {
        return "TariffInfo{" +
                "id=" + id +
                ", Name='" + Name + '\'' +
                ", tariffNumber=" + tariffNumber +
                ", operator='" + operator + '\'' +
                '}';
    }
}
