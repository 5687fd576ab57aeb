/*
 * Builds two dialogs on the shared base builder. One is a help dialog whose HTML text is chosen by
 * region, with tappable email, web and phone links. The other is an OK/Cancel confirmation whose
 * OK button asks the app controller to show the lock screen. The help dialog is only built and
 * returned; the confirmation is shown at once.
 */
package dialog.util;

import android.content.Context;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.widget.TextView;

import j.c.f.r.base.BaseActivity;
import app.core2.LayoutIds;
import app.core2.ServiceLocator;
import app.core2.StringIds;
import app.core2.ViewIds;
import app.enrollment.repository.EnrollmentRepository;

import com.afollestad.materialdialogs.MaterialDialog;
import com.quarera.driver.basic.helper.BaseDialogHelper;

public class EnrollmentDialogs extends BaseDialogHelper {
    public static MaterialDialog createHelpDialog(Context context, MaterialDialog.SingleButtonCallback onClickListener) {
        TextView textView = (TextView)LayoutInflater.from(context).inflate(LayoutIds.dialogHelp, null).findViewById(ViewIds.helpText);
        // The nested ternary comes down to one test: a non-null region whose name equals
        // "chicago", ignoring case, selects the Chicago text. A null region name makes
        // equalsIgnoreCase return false, giving the default text.
        String contextString = context.getString((((EnrollmentRepository.getInstance().getRegion() != null && "chicago".equalsIgnoreCase(EnrollmentRepository.getInstance().getRegion().getRegionName())) ? 1 : 0) != 0) ? StringIds.helpTextChicago : StringIds.helpTextDefault);
        textView.setText(Html.fromHtml(contextString));
        Linkify.addLinks(textView, Linkify.EMAIL_ADDRESSES | Linkify.WEB_URLS);
        // Phone matches are linked with a "tel:" scheme, using the platform's phone match and
        // transform filters to select and normalise numbers.
        Linkify.addLinks(textView, Patterns.PHONE, "tel:",
                Linkify.sPhoneNumberMatchFilter, Linkify.sPhoneNumberTransformFilter);
        // Without this movement method, the link spans are drawn but taps on them do nothing.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        MaterialDialog.Builder builderCreateBaseBuilder = createBaseBuilder(context);
        // false means the help view is not wrapped in a scroll view by the builder.
        builderCreateBaseBuilder.customView(textView, false);
        builderCreateBaseBuilder.title(context.getString(StringIds.helpTitle));
        builderCreateBaseBuilder.onPositive(onClickListener);
        builderCreateBaseBuilder.canceledOnTouchOutside(true);
        return builderCreateBaseBuilder.build();
    }

    public static MaterialDialog createConfirmDialog(final BaseActivity activity) {
        MaterialDialog.Builder builderCreateBaseBuilder = createBaseBuilder(activity);
        builderCreateBaseBuilder.content(StringIds.confirmMessage);
        builderCreateBaseBuilder.positiveText(android.R.string.ok);
        builderCreateBaseBuilder.onPositive((dialogInterface, i) ->
                ServiceLocator.INSTANCE.getController().showLock(activity));
        builderCreateBaseBuilder.negativeText(android.R.string.cancel);
        builderCreateBaseBuilder.cancelable(true);
        builderCreateBaseBuilder.canceledOnTouchOutside(true);
        // show() builds and displays the dialog immediately; the returned instance is already
        // visible.
        return builderCreateBaseBuilder.show();
    }
}
