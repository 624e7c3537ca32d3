// Stand-in (stubs/) for Android-PickerView's OptionsPickerBuilder: collects settings, builds an OptionsPickerView.
package com.bigkoo.pickerview.builder;

import android.content.Context;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;

/**
 * This stub offers only the setters it inherits from BaseBuilder, plus build. The library's
 * OptionsPickerBuilder also has setters such as setSelectOptions and setCyclic, which callers
 * cannot use here.
 */
public class OptionsPickerBuilder extends BaseBuilder<OptionsPickerBuilder> {

    public OptionsPickerBuilder(Context context, OnOptionsSelectListener listener) {
        super(context);
        options.optionsSelectListener = listener;
    }

    public <T> OptionsPickerView<T> build() {
        return new OptionsPickerView<>(options);
    }
}
