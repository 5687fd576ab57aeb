/*
 * Builds the ordered lists of enrollment screens for the driver's account type and picks which
 * payment screen to show. The payment choice depends on the saved payment option and on any card
 * or bank details already held. It also maps document types to storage keys. Every builder reads
 * the shared EnrollmentRepository singleton and DriverPrefs at call time and creates new fragment
 * instances on each call. A returned list therefore reflects the state at the moment it was built.
 */
package app.enrollment.repository;

import android.text.TextUtils;

import app.api.model.DocumentType;
import app.api.model.DriverProfile;
import app.booking.flow.EnrollmentItem;
import app.booking.model.PaymentState;
import app.core2.DriverPrefs;

import com.quarera.onboarding.ui.enrollment.fragment.AccountTypeEnrollmentFragment;
import com.quarera.onboarding.ui.enrollment.fragment.BankInfoEnrollmentFragment;
import com.quarera.onboarding.ui.enrollment.fragment.BaseEnrollmentFragment2;
import com.quarera.onboarding.ui.enrollment.fragment.CardDetailFragment;
import com.quarera.onboarding.ui.enrollment.fragment.CodeEntryFragment;
import com.quarera.onboarding.ui.enrollment.fragment.ConfirmRegulatedInfoFragment;
import com.quarera.onboarding.ui.enrollment.fragment.DriverLoginIdFragment;
import com.quarera.onboarding.ui.enrollment.fragment.LicenseFormFragment;
import com.quarera.onboarding.ui.enrollment.fragment.PaymentDetailsFragment;
import com.quarera.onboarding.ui.enrollment.fragment.PaymentMethodFragment;
import com.quarera.onboarding.ui.enrollment.fragment.PhoneFormFragment;
import com.quarera.onboarding.ui.enrollment.fragment.ServiceTypeFragment;
import com.quarera.onboarding.ui.enrollment.fragment.SupportRegionFragment;
import com.quarera.onboarding.ui.enrollment.fragment.VehicleEditFragment;
import com.quarera.onboarding.ui.enrollment.fragment.VehicleReviewFragment;

import dialog.util.EnrollmentHelpers;

import java.util.ArrayList;
import java.util.Locale;

public class EnrollmentSteps extends EnrollmentHelpers {

    /**
     * The parent class's key wins whenever it is non-null. Only then do the two license types fall
     * back to fixed keys, and other types give null.
     */
    public static String getDocumentKey(DocumentType doc) {
        String docName = EnrollmentHelpers.getDocumentKey(doc);
        if (docName != null) {
            return docName;
        }

        switch (doc) {
            case TAXI_LICENSE: return "taxi_license";
            case LICENSE: return "driver_license";
        }

        return null;
    }

    /**
     * indexOf matches with EnrollmentItem.equals against an item built from the step number alone.
     */
    public static int indexOfStep(ArrayList<EnrollmentItem> steps, int step) {
        int index = steps.indexOf(new EnrollmentItem(step));
        // Fall back to the preceding step when the requested one is not in the list
        if (index < 0) {
            index = steps.indexOf(new EnrollmentItem(step - 1));
        }
        // If neither the step nor the one before it is found, index is -1 and is clamped to 0, so
        // the result is never negative.
        return Math.max(index, 0);
    }

    public static Locale getLocale() {
        // Fixed to US formatting, whatever the device locale.
        return Locale.US;
    }

    public static BaseEnrollmentFragment2 createPersonalStep() {
        // A stored debit card number selects the card-detail screen; otherwise the driver gets the
        // payment-details form.
        return hasCardInfo() ? new CardDetailFragment() : new PaymentDetailsFragment();
    }

    /**
     * Several items share a number: the four phone, code, region and service screens all use -1,
     * and both payment screens use 3.
     */
    public static ArrayList<EnrollmentItem> getDefaultSteps() {
        ArrayList<EnrollmentItem> enrollmentSteps = new ArrayList<>();
        enrollmentSteps.add(new EnrollmentItem(-1, false, new PhoneFormFragment()));
        enrollmentSteps.add(new EnrollmentItem(-1, true, new CodeEntryFragment()));
        enrollmentSteps.add(new EnrollmentItem(-1, true, new SupportRegionFragment()));
        enrollmentSteps.add(new EnrollmentItem(-1, true, new ServiceTypeFragment()));
        enrollmentSteps.add(new EnrollmentItem(0, false, new AccountTypeEnrollmentFragment()));
        enrollmentSteps.add(new EnrollmentItem(1, true, new LicenseFormFragment()));
        enrollmentSteps.add(new EnrollmentItem(2, true, new VehicleEditFragment()));
        enrollmentSteps.add(new EnrollmentItem(3, true, new PaymentMethodFragment()));
        // The payment screen is picked once, while the list is built, so a later change to the
        // load state needs a rebuilt list.
        enrollmentSteps.add(new EnrollmentItem(3, true, createPaymentStep()));
        enrollmentSteps.add(new EnrollmentItem(4, false, new VehicleReviewFragment()));
        return enrollmentSteps;
    }

    public static BaseEnrollmentFragment2 createPaymentStep() {
        PaymentHelper.PaymentOption paymentOption = EnrollmentRepository.getInstance().getLoadState().getValue();
        // DEBIT_CARD goes through createPersonalStep. Any other option, null included, gives the
        // bank screen, since equals is called on the constant.
        return PaymentHelper.PaymentOption.DEBIT_CARD.equals(paymentOption) ? createPersonalStep() : new BankInfoEnrollmentFragment();
    }

    public static ArrayList<EnrollmentItem> getStepsForMode() {
        // REGULATED_READ_ONLY and REGULATED_EDITABLE get their own lists; every other account type
        // gets the default list.
        switch (DriverPrefs.getDriverAccountType()) {
            case REGULATED_READ_ONLY: return getReadOnlySteps();
            case REGULATED_EDITABLE: return getEditableSteps();
            default: return getDefaultSteps();
        }
    }

    /**
     * In the regulated flow, DEBIT_CARD gives PaymentDetailsFragment, ACH gives
     * BankInfoEnrollmentFragment, and anything else, null included, gives PaymentMethodFragment.
     * Outside it, a stored card number gives CardDetailFragment, otherwise
     * BankInfoEnrollmentFragment.
     */
    public static BaseEnrollmentFragment2 createStep() {
        if (needsRegulatedFlow()) {
            PaymentHelper.PaymentOption paymentOption = EnrollmentRepository.getInstance().getLoadState().getValue();
            if (PaymentHelper.PaymentOption.DEBIT_CARD.equals(paymentOption)) {
                return new PaymentDetailsFragment();
            } else if (PaymentHelper.PaymentOption.ACH.equals(paymentOption)) {
                return new BankInfoEnrollmentFragment();
            } else {
                return new PaymentMethodFragment();
            }
        } else {
            return hasCardInfo() ? new CardDetailFragment() : new BankInfoEnrollmentFragment();
        }
    }

    /**
     * Same as the default list with a DriverLoginIdFragment added. The two payment screens are
     * included only when isPaymentCollectStep1 is true.
     */
    public static ArrayList<EnrollmentItem> getEditableSteps() {
        ArrayList<EnrollmentItem> enrollmentSteps = new ArrayList<>();
        enrollmentSteps.add(new EnrollmentItem(-1, false, new PhoneFormFragment()));
        enrollmentSteps.add(new EnrollmentItem(-1, true, new CodeEntryFragment()));
        enrollmentSteps.add(new EnrollmentItem(-1, true, new SupportRegionFragment()));
        enrollmentSteps.add(new EnrollmentItem(-1, true, new ServiceTypeFragment()));
        enrollmentSteps.add(new EnrollmentItem(-1, true, new DriverLoginIdFragment()));
        enrollmentSteps.add(new EnrollmentItem(0, false, new AccountTypeEnrollmentFragment()));
        enrollmentSteps.add(new EnrollmentItem(1, true, new LicenseFormFragment()));
        enrollmentSteps.add(new EnrollmentItem(2, true, new VehicleEditFragment()));

        if (EnrollmentRepository.getInstance().isPaymentCollectStep1()) {
            enrollmentSteps.add(new EnrollmentItem(3, true, new PaymentMethodFragment()));
            enrollmentSteps.add(new EnrollmentItem(3, true, createPaymentStep()));
        }

        enrollmentSteps.add(new EnrollmentItem(4, false, new VehicleReviewFragment()));
        return enrollmentSteps;
    }

    /**
     * Has no license, vehicle or review screens; a confirmation screen takes number 0. With no
     * payment screens, the highest number present is 0.
     */
    public static ArrayList<EnrollmentItem> getReadOnlySteps() {
        ArrayList<EnrollmentItem> enrollmentSteps = new ArrayList<>();
        enrollmentSteps.add(new EnrollmentItem(-1, false, new PhoneFormFragment()));
        enrollmentSteps.add(new EnrollmentItem(-1, true, new CodeEntryFragment()));
        enrollmentSteps.add(new EnrollmentItem(-1, true, new SupportRegionFragment()));
        enrollmentSteps.add(new EnrollmentItem(-1, true, new ServiceTypeFragment()));
        enrollmentSteps.add(new EnrollmentItem(-1, true, new DriverLoginIdFragment()));
        enrollmentSteps.add(new EnrollmentItem(0, true, new ConfirmRegulatedInfoFragment()));
        if (EnrollmentRepository.getInstance().isPaymentCollectStep1()) {
            enrollmentSteps.add(new EnrollmentItem(3, false, new PaymentMethodFragment()));
            enrollmentSteps.add(new EnrollmentItem(3, true, createPaymentStep()));
        }
        return enrollmentSteps;
    }

    public static boolean needsRegulatedFlow() {
        boolean paymentsSaved = EnrollmentRepository.getInstance().isPaymentCollectStep1();
        // Despite its name, this is true only when neither a debit card number nor qualifying bank
        // details are held.
        boolean anyPaymentCollected = !hasCardInfo() && !hasAccountInfo();
        // Example: a regulated driver with no payment data still gets false while
        // isPaymentCollectStep1 is false, whereas a non-regulated driver with no payment data gets
        // true.
        boolean needsRegulatedFlow = DriverPrefs.isDriverRegulated() && paymentsSaved && anyPaymentCollected;
        if (!needsRegulatedFlow) {
            needsRegulatedFlow = !DriverPrefs.isDriverRegulated() && anyPaymentCollected;
        }
        return needsRegulatedFlow;
    }

    /**
     * True only when the payment state exists, its credit-card entry has a non-empty account
     * number, and the status is verified or pending.
     */
    public static boolean hasAccountInfo() {
        PaymentState pcs = EnrollmentRepository.getInstance().getPayment2().getValue();
        if (pcs != null) {
            DriverProfile.PaymentInfo creditCard = pcs.getCreditCard();
            if (creditCard != null && !TextUtils.isEmpty(creditCard.getAccountNumber())) {
                return isVerifiedStatus(pcs.getStatus()) || isPendingStatus(pcs.getStatus());
            }
        }

        return false;
    }

    public static boolean hasCardInfo() {
        return hasCardNumber(EnrollmentRepository.getInstance().getPayment2().getValue());
    }

    /**
     * Unlike hasAccountInfo, any non-empty debit card number counts, whatever the payment status.
     */
    public static boolean hasCardNumber(PaymentState pcs) {
        if (pcs != null) {
            DriverProfile.CardInfo2 debitCard = pcs.getDebitCard();
            if (debitCard != null && !TextUtils.isEmpty(debitCard.getCardN())) {
                return true;
            }
        }
        return false;
    }
}
