/*
 * Shows a non-cancelable agreement dialog as soon as it is constructed. Its subtitle holds two
 * tappable links that open the user agreement and privacy policy pages in WebLoadActivity. The
 * link ranges are found by searching the tip string for fixed markers chosen by the default
 * locale's language. Agree and refuse both dismiss the dialog, then notify the listener if one is
 * set. Because init already calls show, setSelectListener has to be called right after
 * construction, before the user can tap.
 */
package com.ralbenex.fitness.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import com.ralbenex.fitness.R;
import com.ralbenex.fitness.activity.WebLoadActivity;

import app.util.ChannelUtil;

import java.util.Locale;

public class PrivateDialog extends Dialog {

    private SelectListener selectListener;
    private Context context;

    public PrivateDialog(@NonNull Context context) {
        super(context, R.style.PrivateDialogTheme);
        this.context = context;
        init();
    }

    /**
     * Dismiss runs before the callback, so the listener always sees the dialog already closed.
     */
    private void onAgreeClicked(View view) {
        dismiss();
        if (selectListener != null)
            selectListener.agree();
    }

    private void onRefuseClicked(View view) {
        dismiss();
        if (selectListener != null)
            selectListener.refuse();
    }


    private void init() {
        setContentView(R.layout.dialog_private);
        // Back presses and outside taps cannot close it, so the user has to choose agree or
        // refuse.
        setCancelable(false);
        AppCompatTextView tvSubTitle = findViewById(R.id.tv_subtitle);
        // 去掉点击后的背景色
        tvSubTitle.setHighlightColor(getContext().getResources().getColor(android.R.color.transparent));
        SpannableStringBuilder builder = new SpannableStringBuilder(getContext().getResources().getString(R.string.private_tip));
        Log.e("TAG", "init:++++== "+getContext().getResources().getConfiguration().locale.getCountry());
        // Any default language other than Chinese uses the English markers. Each span covers 16
        // characters from its marker in English and 6 in Chinese, so these lengths must match the
        // text in private_tip. If a marker is absent, indexOf returns -1 and setSpan throws on the
        // negative start.
        if (!Locale.getDefault().getLanguage().equals(Locale.SIMPLIFIED_CHINESE.getLanguage())) {
            builder.setSpan(new firstClick(), builder.toString().indexOf("《User"), builder.toString().indexOf("《User") + 16, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(new secondClick(), builder.toString().indexOf("《Privacy"), builder.toString().indexOf("《Privacy") + 16, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        } else {
            builder.setSpan(new firstClick(), builder.toString().indexOf("《用户"), builder.toString().indexOf("《用户") + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(new secondClick(), builder.toString().indexOf("《隐私"), builder.toString().indexOf("《隐私") + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        }
        // LinkMovementMethod is what makes taps on the ClickableSpan links fire.
        tvSubTitle.setMovementMethod(LinkMovementMethod.getInstance());
        tvSubTitle.setText(builder);
        findViewById(R.id.tv_agree).setOnClickListener(this::onAgreeClicked);
        findViewById(R.id.tv_refuse).setOnClickListener(this::onRefuseClicked);
        // show is called here, so constructing the dialog also displays it.
        show();
    }

    public void setSelectListener(SelectListener selectListener) {
        this.selectListener = selectListener;
    }

    public interface SelectListener {
        void agree();

        void refuse();
    }




    /**
     * Opens the user agreement URL with language and channel parameters appended after '&', titled
     * with the user_pro string.
     */
    public class firstClick extends ClickableSpan {
        @Override
        public void onClick(View widget) {
            WebLoadActivity.launch(context, context.getString(R.string.user_pro), ChannelUtil.userAgreementUrl +"&language="+ChannelUtil.getLanguage(getContext())+"&channelNo="+ChannelUtil.getChannel(getContext()));
        }

        /**
         * Only the color is set and super is not called, so the link is drawn in brand green
         * without the default underline.
         */
        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            ds.setColor(context.getResources().getColor(R.color.brand_green));
        }
    }

    public class secondClick extends ClickableSpan {

        @Override
        public void onClick(View widget) {
            // Same as the agreement link, but opens the privacy URL under the private_pro title.
            WebLoadActivity.launch(context, context.getString(R.string.private_pro), ChannelUtil.privacyUrl+"&language="+ChannelUtil.getLanguage(getContext())+"&channelNo="+ChannelUtil.getChannel(getContext()));

        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            ds.setColor(context.getResources().getColor(R.color.brand_green));
        }


    }
}
