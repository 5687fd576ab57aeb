/*
 * Serializable record of package metadata: a required flag, a tolerance in days, a sequence
 * number, a version, a name and an operator. The defaults are false, 0 and empty strings. Every
 * getter returns its stored value directly except getOperator, which substitutes a default when
 * the value is missing.
 */
package com.cybevel.sdk.quanetro.licensing.models.apk;

import java.io.Serializable;

public class ApkInfo implements Serializable {

    private static final long serialVersionUID = 0L;

    private boolean package_required = false;
    private int package_days_tolerance = 0;
    private int package_sequence = 0;
    private String package_version = "";
    private String name = "";
    private String operator = "";

    public String getName() {
        return name;
    }


    /**
     * Has to return "Administ" when null or empty
     */
    public String getOperator() {
        // isEmpty checks only for zero length, so an operator made of spaces, such as "  ", is
        // returned unchanged rather than replaced.
        if (operator == null || operator.isEmpty()) return "Administ";
        return operator;
    }

    public int getPackage_days_tolerance() {
        return package_days_tolerance;
    }

    public int getPackage_sequence() {
        return package_sequence;
    }

    public String getPackage_version() {
        return package_version;
    }

    public boolean isPackage_required() {
        return package_required;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * The default is applied only when the value is read, so a null or empty operator set here
     * stays in the field and is serialized as it is.
     */
    public void setOperator(String operator) {
        this.operator = operator;
    }

    public void setPackage_days_tolerance(int package_days_tolerance) {
        this.package_days_tolerance = package_days_tolerance;
    }

    public void setPackage_required(boolean package_required) {
        this.package_required = package_required;
    }

    public void setPackage_sequence(int package_sequence) {
        this.package_sequence = package_sequence;
    }

    public void setPackage_version(String package_version) {
        this.package_version = package_version;
    }
}
