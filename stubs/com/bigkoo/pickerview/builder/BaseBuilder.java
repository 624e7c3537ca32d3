// Stand-in (stubs/) for the setters Android-PickerView's two builders share (not a library class).
package com.bigkoo.pickerview.builder;

import android.content.Context;

import com.bigkoo.pickerview.configure.PickerOptions;

@SuppressWarnings("unchecked")
abstract class BaseBuilder<B extends BaseBuilder<B>> {
    final PickerOptions options;

    BaseBuilder(Context context) {
        options = new PickerOptions(context);
    }

    public B isDialog(boolean isDialog) {
        options.isDialog = isDialog;
        return (B) this;
    }

    /**
     * The count is only stored, and so is the multiplier set below. PickerOptions notes that the
     * platform NumberPicker draws a fixed three-row wheel. Android-PickerView's own wheel shows
     * this many rows at this spacing.
     */
    public B setItemVisibleCount(int count) {
        options.itemsVisibleCount = count;
        return (B) this;
    }

    public B setLineSpacingMultiplier(float multiplier) {
        options.lineSpacingMultiplier = multiplier;
        return (B) this;
    }

    public B setDividerColor(int color) {
        options.dividerColor = color;
        return (B) this;
    }

    public B setCancelColor(int color) {
        options.textColorCancel = color;
        return (B) this;
    }

    public B setSubmitColor(int color) {
        options.textColorConfirm = color;
        return (B) this;
    }

    public B setSubCalSize(int size) {
        options.textSizeSubmitCancel = size;
        return (B) this;
    }

    public B isAlphaGradient(boolean alphaGradient) {
        options.isAlphaGradient = alphaGradient;
        return (B) this;
    }

    public B setTitleSize(int size) {
        options.textSizeTitle = size;
        return (B) this;
    }

    public B setContentTextSize(int size) {
        options.textSizeContent = size;
        return (B) this;
    }

    public B setTitleText(String title) {
        options.textContentTitle = title;
        return (B) this;
    }
}
