/*
 * Holds one numbered enrollment step: its index, an enabled flag and the fragment that supplies
 * its title. Equality and hashing use only the index, so two items with the same index match in
 * sets and lookups even when their flags or fragments differ.
 */
package app.booking.flow;

import com.quarera.onboarding.ui.enrollment.fragment.BaseEnrollmentFragment2;

import java.util.Objects;

public class EnrollmentItem {
    private int index;
    private boolean enabled;
    private BaseEnrollmentFragment2 enrollment;

    public EnrollmentItem(int index) {
        this.index = index;
    }

    public EnrollmentItem(int index, boolean enabled, BaseEnrollmentFragment2 enrollment) {
        this.index = index;
        this.enabled = enabled;
        this.enrollment = enrollment;
    }

    public BaseEnrollmentFragment2 getEnrollment() {
        return enrollment;
    }

    /**
     * Delegates to the fragment, so it needs an item built with the three-argument constructor;
     * the index-only constructor leaves the fragment null.
     */
    public String getTitle() {
        return enrollment.getTitle();
    }

    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || EnrollmentItem.class != o.getClass()) return false;
        EnrollmentItem item = (EnrollmentItem) o;
        return index == item.index;
    }

    @Override
    public int hashCode() {
        return Objects.hash(index);
    }
}
