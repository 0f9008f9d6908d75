/*
 * Maps store SKUs to the game's numeric item ids. A lazily built singleton holds the list parsed
 * from pay.json. Each list element is itself a PayModel carrying one id and one billing SKU, and
 * lookups scan that list in order.
 */
package org.cocos2dx.cpp.model;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

public class PayModel {
    private static PayModel instance;
    private List<PayModel> models = new ArrayList<>();
    private int id;
    private String billing;

    // The pay items are loaded once from assets/pay.json.
    public static synchronized PayModel getInstance(Context context) {
        if (instance == null) {
            instance = new PayModel();
            try {
                // The \A delimiter makes next() return the whole stream as one token. The file
                // must be a JSON array of objects with an int "id" and a string "billing".
                JSONArray items = new JSONArray(new Scanner(context.getAssets().open("pay.json")).useDelimiter("\\A").next());
                for (int i = 0; i < items.length(); i++) {
                    JSONObject item = items.getJSONObject(i);
                    PayModel model = new PayModel();
                    model.id = item.getInt("id");
                    model.billing = item.getString("billing");
                    instance.models.add(model);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return instance;
    }

    /**
     * The first match wins when SKUs repeat, and the method returns null when none matches.
     */
    public PayModel getModelByBilling(String billing) {
        for (PayModel model : models) {
            if (model.billing.equals(billing)) {
                return model;
            }
        }
        return null;
    }

    public int getId() {
        return id;
    }
}
