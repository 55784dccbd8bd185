// Stand-in for Android-PickerView's OptionsPickerView: a dialog showing the custom layout, whose
// wheels options1 and options2 show the first-level items and the second-level items of the
// first wheel's current item.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.contrarywind.view.WheelView;

import java.util.List;

public class OptionsPickerView {

    private final Dialog mDialog;
    private final View mView;
    private final WheelView mWheel1, mWheel2;
    private final OnOptionsSelectListener mListener;

    public OptionsPickerView(OptionsPickerBuilder builder) {
        Context context = builder.context;
        mListener = builder.listener;
        mView = LayoutInflater.from(context).inflate(builder.layoutRes, null);
        mWheel1 = mView.findViewById(id(context, "options1"));
        mWheel2 = mView.findViewById(id(context, "options2"));
        ((TextView) mView.findViewById(id(context, "btnSubmit"))).setTextColor(builder.submitColor);
        ((TextView) mView.findViewById(id(context, "btnCancel"))).setTextColor(builder.cancelColor);
        float size = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, builder.contentTextSize,
                context.getResources().getDisplayMetrics());
        // NumberPicker.setTextColor colors every row of the wheel, not only the centered one as
        // textColorCenter does in the library.
        for (WheelView wheel : new WheelView[]{mWheel1, mWheel2}) {
            wheel.setTextColor(builder.textColorCenter);
            wheel.setTextSize(size);
        }
        builder.customListener.customLayout(mView);
        mDialog = new Dialog(context);
        mDialog.setContentView(mView);
    }

    private static int id(Context context, String name) {
        return context.getResources().getIdentifier(name, "id", context.getPackageName());
    }

    /**
     * Only two levels are taken here; there is no third-level list and no overload for one, as the
     * library has.
     */
    public void setPicker(List<?> options1Items, List<? extends List<?>> options2Items) {
        setItems(mWheel1, options1Items);
        setItems(mWheel2, options2Items.isEmpty() ? null : options2Items.get(0));
        // 第一级换了，第二级换成它的下级并回到第一项
        mWheel1.setOnValueChangedListener((picker, oldVal, newVal) ->
                setItems(mWheel2, newVal < options2Items.size() ? options2Items.get(newVal) : null));
    }

    private static void setItems(WheelView wheel, List<?> items) {
        int count = items == null ? 0 : items.size();
        String[] texts = new String[Math.max(count, 1)];
        texts[0] = "";
        for (int i = 0; i < count; i++) {
            texts[i] = text(items.get(i));
        }
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(texts.length - 1);
        wheel.setDisplayedValues(texts);
        wheel.setValue(0);
    }

    // 有 getPickerViewText() 的条目显示它，其余显示 toString()
    private static String text(Object item) {
        try {
            return String.valueOf(item.getClass().getMethod("getPickerViewText").invoke(item));
        } catch (ReflectiveOperationException e) {
            return String.valueOf(item);
        }
    }

    public void show() {
        mDialog.show();
    }

    public void dismiss() {
        mDialog.dismiss();
    }

    public void returnData() {
        // With two wheels the third position is always reported as 0, and the view handed over is
        // the whole custom layout.
        mListener.onOptionsSelect(mWheel1.getValue(), mWheel2.getValue(), 0, mView);
    }
}
