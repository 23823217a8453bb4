/*
 * Reads the whole province.json asset into a JSONArray on each show, opens the address_dialog
 * layout and fills three NumberPickers from it. Each province object holds a city array, and each
 * city holds an area array. Changing the province refills the cities, and filling the cities
 * always refills the areas, so the three columns stay in step. Confirm reports the names shown at
 * the pickers' current positions, and both buttons dismiss first.
 */
package com.project.app.ui.dialog;

import android.content.Context;
import android.widget.NumberPicker;

import com.fenvedor.app.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.util.Scanner;

import base.CommonDialog;

/**
 * The address picker: province, city and area from assets/province.json, opened at the given
 * province and city.
 */
public final class AddressDialog {

    public interface OnListener {

        void onSelected(CommonDialog dialog, String province, String city, String area);

        void onCancel(CommonDialog dialog);
    }

    public static final class Builder {

        private final Context context;
        private String province;
        private String city;
        private OnListener listener;
        private JSONArray provinces;
        private NumberPicker provinceView;
        private NumberPicker cityView;
        private NumberPicker areaView;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setProvince(String province) {
            this.province = province;
            return this;
        }

        public Builder setCity(String city) {
            this.city = city;
            return this;
        }

        public Builder setListener(OnListener listener) {
            this.listener = listener;
            return this;
        }

        public CommonDialog show() {
            try (InputStream in = context.getAssets().open("province.json")) {
                // The \A delimiter matches only the start of the input, so next() returns the
                // whole stream as one token. A missing or malformed file makes show() throw
                // IllegalStateException before any dialog appears.
                provinces = new JSONArray(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
            } catch (IOException | JSONException e) {
                throw new IllegalStateException(e);
            }
            CommonDialog dialog = new CommonDialog.DialogBuilder<Builder>(context)
                    .setLayout(R.layout.address_dialog)
                    .onClick(R.id.tv_address_cancel, (d, v) -> {
                        d.dismiss();
                        listener.onCancel(d);
                    })
                    .onClick(R.id.tv_address_confirm, (d, v) -> {
                        d.dismiss();
                        // The three names are read at click time from the displayed values, so
                        // they match what the user sees.
                        listener.onSelected(d, selected(provinceView), selected(cityView), selected(areaView));
                    })
                    .show();
            provinceView = dialog.findViewById(R.id.np_address_province);
            cityView = dialog.findViewById(R.id.np_address_city);
            areaView = dialog.findViewById(R.id.np_address_area);
            // A province change refills only the city column. fill then refills the areas for the
            // city now shown.
            provinceView.setOnValueChangedListener((p, oldValue, value) -> fill(cityView, cities(), null));
            cityView.setOnValueChangedListener((p, oldValue, value) -> fill(areaView, areas(), null));
            // The province column must be filled first, because cities() reads its value. The city
            // fill that follows also fills the areas.
            fill(provinceView, provinces, province);
            fill(cityView, cities(), city);
            return dialog;
        }

        private JSONArray cities() {
            // Picker values are array indexes, since fill always sets the range from 0 to the item
            // count minus one.
            return provinces.optJSONObject(provinceView.getValue()).optJSONArray("city");
        }

        private JSONArray areas() {
            return cities().optJSONObject(cityView.getValue()).optJSONArray("area");
        }

        /**
         * Shows the names of the items (objects with a name, or plain texts) at the one named
         * selection, or at the first; a city column refills the area column.
         */
        private void fill(NumberPicker view, JSONArray items, String selection) {
            String[] names = new String[items.length()];
            int index = 0;
            for (int i = 0; i < names.length; i++) {
                JSONObject item = items.optJSONObject(i);
                // Items may be objects with a name field or plain strings, and both are read into
                // the same names array.
                names[i] = item == null ? items.optString(i) : item.optString("name");
                // If several names equal the selection, the last one wins. A null selection
                // matches none and leaves index 0.
                if (names[i].equals(selection)) {
                    index = i;
                }
            }
            // Clearing the displayed values first lets the range change freely. The new names are
            // set once the range matches their count.
            view.setDisplayedValues(null);
            view.setMinValue(0);
            view.setMaxValue(names.length - 1);
            view.setDisplayedValues(names);
            view.setValue(index);
            // Refilling the areas here keeps the area column matched to the city now shown, both
            // on the first show and after a province change.
            if (view == cityView) {
                fill(areaView, areas(), null);
            }
        }

        private static String selected(NumberPicker view) {
            // Returns the name shown at the current position, not a value looked up in the JSON.
            return view.getDisplayedValues()[view.getValue()];
        }
    }
}
