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

import com.quarera.driver.basic.dialog.Dialog;
import com.quarera.driver.basic.helper.BaseDialogHelper;

public class EnrollmentDialogs extends BaseDialogHelper {
    public static Dialog createHelpDialog(Context context, Dialog.OnClickListener onClickListener) {
        TextView textView = (TextView)LayoutInflater.from(context).inflate(LayoutIds.dialogHelp, null).findViewById(ViewIds.helpText);
        // The Chicago region gets its own help text, and a null region uses the default.
        String contextString = context.getString((((EnrollmentRepository.getInstance().getRegion() != null && "chicago".equalsIgnoreCase(EnrollmentRepository.getInstance().getRegion().getRegionName())) ? 1 : 0) != 0) ? StringIds.helpTextChicago : StringIds.helpTextDefault);
        textView.setText(Html.fromHtml(contextString));
        // Mask-based addLinks calls clear existing URL spans before adding their own. The pattern
        // call at the end adds phone links without clearing, so it must stay last.
        Linkify.addLinks(textView, 2);
        Linkify.addLinks(textView, Linkify.WEB_URLS);
        Linkify.addLinks(textView, Patterns.PHONE, "tel:",
                Linkify.sPhoneNumberMatchFilter, Linkify.sPhoneNumberTransformFilter);
        // Without a link movement method the spans are shown but taps do not open them.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        Dialog.Builder builderCreateBaseBuilder = createBaseBuilder(context);
        builderCreateBaseBuilder.setContentView(textView, false);
        builderCreateBaseBuilder.setTitle(context.getString(StringIds.helpTitle));
        builderCreateBaseBuilder.setCallback(onClickListener);
        builderCreateBaseBuilder.setCanceledOnTouchOutside(true);
        return builderCreateBaseBuilder.build();
    }

    public static Dialog createConfirmDialog(final BaseActivity activity) {
        Dialog.Builder builderCreateBaseBuilder = createBaseBuilder(activity);
        builderCreateBaseBuilder.setMessage(StringIds.confirmMessage);
        builderCreateBaseBuilder.setPositiveButton(android.R.string.ok);
        // The lambda holds the activity for as long as the dialog keeps this callback.
        builderCreateBaseBuilder.setCallback((dialogInterface, i) ->
                ServiceLocator.controller.confirm(activity));
        builderCreateBaseBuilder.setNegativeButton(android.R.string.cancel);
        builderCreateBaseBuilder.setCancelable(true);
        builderCreateBaseBuilder.setCanceledOnTouchOutside(true);
        return builderCreateBaseBuilder.build();
    }
}
