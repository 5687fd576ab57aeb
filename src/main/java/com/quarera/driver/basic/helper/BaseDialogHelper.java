/*
 * Builds and shows the app's dialogs through static helpers. Every MaterialDialog here starts from
 * createBaseBuilder, which applies the dialog colours and makes the dialog non-cancelable unless a
 * caller overrides that. Message dialogs go through showConfiguredDialog and createMessageView,
 * which put linkified HTML text in a custom view. buildTwoPartDialog does the same for a layout
 * with a title and notes. Every public method returning a MaterialDialog has already shown it, and
 * returns it so the caller can dismiss it; createSelectionDialog and createListDialog return an
 * unshown plain Dialog holding a RecyclerView, which the caller must show.
 */
package com.quarera.driver.basic.helper;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.RelativeSizeSpan;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import app.driver.common.base.ColorRes;
import app2.ItemIds;
import app2.DialogLayoutRes;
import app2.LoadingLayoutRes;
import app.driver.common.base.StringRes;
import app.vehicle.picker.list.TextItemAdapter;
import app.vehicle.picker.list.VehicleListAdapter;
import app.vehicle.picker.divider.DividerDecoration;
import app.vehicle.picker.dialog.DismissClickListener;
import app.vehicle.picker.dialog.DialogSelectListener;
import app.vehicle.model.VehicleModel;
import app.vehicle.picker.dialog.VehicleSelectListener;

import java.util.List;

import kotlin.Pair;

public class BaseDialogHelper {
    /**
     * Shows a cancelable message with a single OK button and no callback. msg is passed straight
     * through, without the empty-text fallback the other message helpers apply.
     */
    public static MaterialDialog showMessage(final Context context, final String message) {
        MaterialDialog ad = showConfiguredDialog(context, message, null, null, null, null, true);
        ad.show();
        return ad;
    }

    /**
     * Uses the builder's plain content text instead of the linkified custom view, so spans already
     * in the Spannable are shown as given. With the base builder's cancelable(false), back presses
     * and outside taps do not close it.
     */
    public static MaterialDialog createSpannableDialog(Context context, String title, Spannable message,
                                           String btn_positive, MaterialDialog.SingleButtonCallback buttonCallback,
                                           String btn_negative, MaterialDialog.SingleButtonCallback buttonCallback2){

        MaterialDialog.Builder builder = createBaseBuilder(context);
        builder.title(title);
        builder.content(message);
        builder.positiveText(btn_positive);
        builder.onPositive(buttonCallback);
        builder.negativeText(btn_negative);
        builder.onNegative(buttonCallback2);

        MaterialDialog ad = builder.show();
        return ad;
    }

    public static MaterialDialog showDialogWithCallback(final Context context, final String msg, final MaterialDialog.SingleButtonCallback buttonCallback) {
        // TextUtils.isEmpty treats null and "" alike, so either falls back to the msg_default
        // string.
        String message = TextUtils.isEmpty(msg) ? context.getString(StringRes.msg_default) : msg;
        // Only the positive callback is set; with no label given, showConfiguredDialog names the
        // button with the platform OK string.
        MaterialDialog ad = showConfiguredDialog(context, message, null, buttonCallback, null, null, true);
        ad.show();
        return ad;
    }

    public static MaterialDialog showTwoButtonDialog(Context context, final String msg, String btn_positive,
                                                MaterialDialog.SingleButtonCallback buttonCallback_positive, String btn_negative, final MaterialDialog.SingleButtonCallback buttonCallback_negative) {
        String message = TextUtils.isEmpty(msg) ? context.getString(StringRes.msg_default) : msg;
        // A null btn_positive still gets the OK label, and the dialog is cancelable.
        MaterialDialog ad = showConfiguredDialog(context, message, btn_positive, buttonCallback_positive, btn_negative, buttonCallback_negative, true);
        ad.show();
        return ad;
    }

    public static MaterialDialog createTwoButtonDialog(Context context, String title, final String msg, String btn_positive,
                                                MaterialDialog.SingleButtonCallback buttonCallback_positive, String btn_negative,
                                                  MaterialDialog.SingleButtonCallback buttonCallback_negative){

        // Unlike showTwoButtonDialog, this sets a real title and uses plain content text without
        // linkifying, and it cannot be cancelled by back presses or outside taps.
        MaterialDialog.Builder builder = createBaseBuilder(context);
        builder.title(title);
        builder.content(msg);
        builder.positiveText(btn_positive);
        builder.onPositive(buttonCallback_positive);
        builder.onNegative(buttonCallback_negative);
        builder.negativeText(btn_negative);
        builder.cancelable(false);
        // autoDismiss makes a button press close the dialog, so the callbacks need not dismiss it
        // themselves.
        builder.autoDismiss(true);
        MaterialDialog ad = builder.show();
        return ad;
    }

    public static MaterialDialog showInfoDialog(Context context, final String msg) {
        String message = TextUtils.isEmpty(msg) ? context.getString(StringRes.msg_default) : msg;

        // Same as showDialogWithCallback without a callback: a cancelable message with only an OK
        // button.
        MaterialDialog ad = showConfiguredDialog(context, message, null, null, null, null, true);
        ad.show();
        return ad;
    }

    public static MaterialDialog showCancelableDialog(Context context, final String msg, String btn_positive, final MaterialDialog.SingleButtonCallback buttonCallback, boolean isCancelable) {
        String message = TextUtils.isEmpty(msg) ? context.getString(StringRes.msg_default) : msg;

        // isCancelable decides whether back presses and outside taps close it; the single positive
        // button is labelled btn_positive, or OK when that is null.
        MaterialDialog ad = showConfiguredDialog(context, message, btn_positive, buttonCallback, null, null, isCancelable);
        ad.show();
        return ad;
    }

    /**
     * Creates a dialog for a message string resource
     * @param resMessage the string resource id
     */
    public static MaterialDialog createMessageResDialog(Context context, final int resMessage) {
        MaterialDialog.Builder builder = createBaseBuilder(context);
        builder.content(resMessage);
        // progress(true, 0) adds an indeterminate spinner and no buttons are set, while the base
        // builder keeps the dialog non-cancelable, so the caller must keep the returned dialog and
        // dismiss it when the work ends.
        builder.progress(true, 0);
        MaterialDialog ad = builder.show();
        return ad;
    }

    public static MaterialDialog createTitleMessageResDialog(Context context, int resTitle, final int resMessage) {
        MaterialDialog.Builder builder = createBaseBuilder(context);
        builder.title(resTitle);
        builder.content(resMessage);
        // Same spinner dialog as createMessageResDialog, with a title from a resource; the caller
        // must dismiss it.
        builder.progress(true, 0);
        MaterialDialog ad = builder.show();
        return ad;
    }

    public static MaterialDialog createTitleResDialog(Context context, int title, final String message) {
        MaterialDialog.Builder builder = createBaseBuilder(context);
        builder.title(title);
        builder.content(message);
        // Same spinner dialog, but the message is a plain string rather than a resource id.
        builder.progress(true, 0);
        MaterialDialog ad = builder.show();
        return ad;
    }

    /**
     * Creates a dialog with a title and a selectable item list
     */
    public static Dialog createSelectionDialog(Context context, String title, List<Pair<String, Integer>> items, VehicleSelectListener listener) {
        // The dialog is returned unshown.
        Dialog retD = new Dialog(context);
        retD.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A transparent window background and no dimming leave the inflated dialog_list layout to
        // supply the visible frame.
        retD.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        retD.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService( Context.LAYOUT_INFLATER_SERVICE );
        View root = inflater.inflate(DialogLayoutRes.dialog_list, null, false);
        TextView title_l = root.findViewById(ItemIds.title);
        title_l.setText(title);
        RecyclerView rv = root.findViewById(ItemIds.recycler_view);
        rv.setLayoutManager(new LinearLayoutManager(context));
        rv.setItemAnimator(new DefaultItemAnimator());
        Drawable divider = ContextCompat.getDrawable(context, LoadingLayoutRes.loadingLayout);
        rv.addItemDecoration(new DividerDecoration(divider));
        // DialogSelectListener is given both the caller's listener and this dialog, so row clicks
        // are handled with access to the dialog as well as the listener.
        VehicleListAdapter adapter = new VehicleListAdapter(items, new DialogSelectListener(listener, retD));
        rv.setAdapter(adapter);

        retD.setContentView(root);
        return retD;
    }

    public static Dialog createListDialog(Context context, List<VehicleModel> items, View.OnClickListener listener, CancelCallback cb) {
        // Returned unshown like createSelectionDialog, but no title is set and the rows come from
        // TextItemAdapter.
        Dialog retD = new Dialog(context);
        retD.requestWindowFeature(Window.FEATURE_NO_TITLE);
        retD.setContentView(DialogLayoutRes.dialog_list);
        retD.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        retD.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService( Context.LAYOUT_INFLATER_SERVICE );
        View root = inflater.inflate(DialogLayoutRes.dialog_list, null, false);
        RecyclerView rv = root.findViewById(ItemIds.recycler_view);
        rv.setLayoutManager(new LinearLayoutManager(context));
        rv.setItemAnimator(new DefaultItemAnimator());
        Drawable divider = ContextCompat.getDrawable(context, LoadingLayoutRes.loadingLayout);
        rv.addItemDecoration(new DividerDecoration(divider));
        // DismissClickListener receives the caller's click listener together with this dialog.
        TextItemAdapter adapter = new TextItemAdapter(items, new DismissClickListener(listener, retD));
        rv.setAdapter(adapter);

        // This inflated view, with the RecyclerView configured above, becomes the dialog's content
        // in place of the layout set earlier.
        retD.setContentView(root);
        // Dialog is cancelable by default, so a back press or outside tap reaches this listener;
        // cb may be null, in which case nothing is called.
        retD.setOnCancelListener(dialog -> {
            if (cb != null) cb.onCancel();
        });
        return retD;
    }

    public static MaterialDialog showDefaultDialog(Context context){
        return showStandardDialog(context, null);
    }

    public static MaterialDialog showStandardDialog(Context context, String note){
        // The body is always the standard_dialog_notes string, sized and linkified by
        // buildTwoPartDialog. A null or empty note hides the title line, which is how
        // showDefaultDialog shows just the notes.
        String subTitle = context.getString(StringRes.standard_dialog_notes);
        MaterialDialog ad = buildTwoPartDialog(context, note, subTitle, null, null, null, null, true);
        ad.show();

        return ad;
    }

    /**
     * Shared base for every MaterialDialog dialog here, applying the app's dialog colours. Callers add
     * content and buttons on top.
     */
    public static MaterialDialog.Builder createBaseBuilder(Context mContext){

        MaterialDialog.Builder builder = new MaterialDialog.Builder(mContext);

        builder.titleColor(ContextCompat.getColor(mContext, ColorRes.dialog_text));
        builder.backgroundColor(mContext.getResources().getColor(ColorRes.dialog_base));
        builder.contentColor(ContextCompat.getColor(mContext, ColorRes.dialog_text));
        builder.contentLineSpacing(1.3f);
        // Every dialog starts non-cancelable; showConfiguredDialog and buildTwoPartDialog override
        // this with cancelable(isCancelable) afterwards.
        builder.cancelable(false);

        // Links in builder content take the accent colour, widgetColor tints widgets such as the
        // progress spinner, and the positive and negative buttons get the accent and secondary
        // colours.
        builder.linkColor(mContext.getResources().getColor(ColorRes.dialog_accent));
        builder.widgetColor(ContextCompat.getColor(mContext, ColorRes.dialog_accent));
        builder.positiveColor(ContextCompat.getColor(mContext, ColorRes.dialog_accent));
        builder.negativeColor(ContextCompat.getColor(mContext, ColorRes.dialog_secondary));

        return builder;
    }

    /**
     * Builds but does not show the dialog; each public caller calls show() on the result.
     */
    private static MaterialDialog showConfiguredDialog(Context context, final String msg,
                                           String btn_positive, MaterialDialog.SingleButtonCallback buttonCallback_positive,
                                           String btn_negative, MaterialDialog.SingleButtonCallback buttonCallback_negative, boolean isCancelable) {
        String msgDialog;
        // A null btn_positive becomes the platform OK label, so a missing label still yields an OK
        // button.
        if (btn_positive == null) {
            msgDialog = context.getString(android.R.string.ok);
        } else {
            msgDialog = btn_positive;
        }

        TextView root = createMessageView(context, msg);
        MaterialDialog.Builder ab = createBaseBuilder(context);
        // false means the message view is not wrapped in a scroll view.
        ab.customView(root, false);
        ab.positiveText(msgDialog);
        ab.onPositive(buttonCallback_positive);
        ab.negativeText(btn_negative);
        ab.onNegative(buttonCallback_negative);
        ab.cancelable(isCancelable);

        MaterialDialog ad = ab.build();

        // The listener is attached after build() because it needs the built dialog; tapping the
        // message text dismisses without calling either button callback.
        root.setOnClickListener(v ->
                ad.dismiss()
        );

        return ad;
    }

    private static TextView createMessageView(Context mContext, final String msg){
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View root = inflater.inflate(DialogLayoutRes.dialog_message, null);
        TextView tv = root.findViewById(ItemIds.message);
        // msg is parsed as HTML, so tags are rendered rather than shown, and characters such as <
        // must be escaped to appear literally.
        tv.setText(Html.fromHtml(msg));
        Linkify.addLinks(tv, Linkify.EMAIL_ADDRESSES | Linkify.WEB_URLS);
        // This second pass adds phone numbers as tel: links, using Linkify's standard phone match
        // and transform filters, on top of the email and web links from the first pass.
        Linkify.addLinks(tv, Patterns.PHONE, "tel:", Linkify.sPhoneNumberMatchFilter, Linkify.sPhoneNumberTransformFilter);
        // I have to add movement method to enable links
        tv.setMovementMethod(LinkMovementMethod.getInstance());
        return tv;
    }

    /**
     * show a dialog with a main note title and a subTitle below
     * @param mContext
     * @param note the note/text message shown as title, hidden when empty
     * @param subTitle the text shown below the note
     */
    protected static MaterialDialog buildTwoPartDialog(Context mContext, String note, String subTitle,
                                           String btn_positive, MaterialDialog.SingleButtonCallback buttonCallback_positive,
                                           String btn_negative, MaterialDialog.SingleButtonCallback buttonCallback_negative, boolean isCancelable){
        String msgDialog;
        if (btn_positive == null) {
            // A null btn_positive falls back to the platform OK label, as in showConfiguredDialog.
            msgDialog = mContext.getString(android.R.string.ok);
        } else {
            msgDialog = btn_positive;
        }

        LayoutInflater inflater = LayoutInflater.from(mContext);
        View root = inflater.inflate(DialogLayoutRes.dialog_two_part, null);
        TextView txtTitle = root.findViewById(ItemIds.message);
        TextView txtNotes = root.findViewById(ItemIds.notes);

        // special case text with relative size
        Spanned myString = Html.fromHtml(subTitle);

        Spannable word = new SpannableString(myString);
        // Positions are taken in the plain text after HTML parsing. Text from the first CHAT
        // through the next 25 characters is scaled to 1.1x, everything after that to 0.9x, and
        // text before CHAT keeps its normal size. For example, with CHAT at index 12 in 120
        // characters, 12 to 37 is larger and 37 to 120 smaller. subTitle must contain CHAT
        // followed by at least 25 characters counted from its start, or setSpan rejects the range.
        int start = myString.toString().indexOf("CHAT");
        int end = start + 25;
        word.setSpan(new RelativeSizeSpan(1.1f),
                start,
                end,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        word.setSpan(new RelativeSizeSpan(0.9f),
                end,
                myString.toString().length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        txtNotes.setText(word);
        Linkify.addLinks(txtNotes, Linkify.EMAIL_ADDRESSES | Linkify.WEB_URLS);
        Linkify.addLinks(txtNotes, Patterns.PHONE, "tel:", Linkify.sPhoneNumberMatchFilter, Linkify.sPhoneNumberTransformFilter);
        // I have to add movement method to enable links
        txtNotes.setMovementMethod(LinkMovementMethod.getInstance());
        // Runs after Linkify so that the URL spans just added are replaced with underline-free
        // ones; the title's links below keep their underlines.
        stripUrlUnderlines(txtNotes);

        // An empty or null note hides the title view entirely rather than leaving a blank line.
        if (TextUtils.isEmpty(note)) {
            txtTitle.setVisibility(View.GONE);
        } else {
            txtTitle.setText(Html.fromHtml(note));

            Linkify.addLinks(txtTitle, Linkify.EMAIL_ADDRESSES | Linkify.WEB_URLS);
            Linkify.addLinks(txtTitle, Patterns.PHONE, "tel:", Linkify.sPhoneNumberMatchFilter, Linkify.sPhoneNumberTransformFilter);
            // I have to add movement method to enable links
            txtTitle.setMovementMethod(LinkMovementMethod.getInstance());
        }

        MaterialDialog.Builder ab = createBaseBuilder(mContext);
        ab.customView(root, false);
        ab.positiveText(msgDialog);
        ab.onPositive(buttonCallback_positive);
        ab.negativeText(btn_negative);
        ab.onNegative(buttonCallback_negative);
        ab.cancelable(isCancelable);

        MaterialDialog ad = ab.build();
        // Only a tap on the notes text dismisses the dialog; taps on the title do not.
        txtNotes.setOnClickListener(v ->
                ad.dismiss()
        );

        return ad;
    }

    public static MaterialDialog showAmountDialog(Context mContext, String note, double tipAmount, MaterialDialog.SingleButtonCallback buttonCallback_positive){

        // note and tipAmount are format arguments to amount_dialog_message in that order, so its
        // placeholders must accept a string, then a double. The dialog is non-cancelable and its
        // negative button has no callback.
        return BaseDialogHelper.createTwoButtonDialog(mContext, mContext.getString(StringRes.amount_dialog_title),
                mContext.getString(StringRes.amount_dialog_message, note, tipAmount),
                mContext.getString(StringRes.amount_dialog_positive),
                buttonCallback_positive,
                mContext.getString(StringRes.amount_dialog_negative), null);
    }

    /**
     * Show a retry dialog, the positive button opens the default dialog
     */
    public static MaterialDialog showRetryDialog(Context context){
        // The positive button opens the notes-only default dialog, the negative button has no
        // callback, and the retry dialog itself is cancelable.
        return BaseDialogHelper.showTwoButtonDialog(context,
                context.getString(StringRes.retry_message),
                context.getString(StringRes.retry_positive),
                (((dialog, which) -> showDefaultDialog(context))),
                context.getString(StringRes.retry_negative),  null);
    }

    /**
     * URL span drawn without underline
     */
    private static class URLSpanNoUnderline extends URLSpan {
        public URLSpanNoUnderline(String url) {
            super(url);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            // Clearing the underline after super.updateDrawState keeps the link colour and click
            // handling that URLSpan sets up.
            ds.setUnderlineText(false);
        }
    }
    /**
     * Copies the current text into a new SpannableString, swaps each URLSpan for a
     * URLSpanNoUnderline over the same range, and sets the copy back, so it must run after links
     * are added.
     */
    private static void stripUrlUnderlines(TextView textView) {
        Spannable s = new SpannableString(textView.getText());
        URLSpan[] spans = s.getSpans(0, s.length(), URLSpan.class);

        for (URLSpan span : spans) {
            int start = s.getSpanStart(span);
            int end = s.getSpanEnd(span);
            s.removeSpan(span);
            // The replacement reuses the removed span's URL, so a click opens the same target.
            span = new URLSpanNoUnderline(span.getURL());
            s.setSpan(span, start, end, 0);
        }
        // Setting the text back keeps the movement method set earlier, so the links stay
        // clickable.
        textView.setText(s);
    }

    /**
     * Receives createListDialog's cancel event; a dismiss that is not a cancel does not call it.
     */
    public interface CancelCallback {
        void onCancel();
    }
}
