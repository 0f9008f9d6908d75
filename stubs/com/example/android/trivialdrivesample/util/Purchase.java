// Stand-in for the billing helper's purchase (the billing service is not served here).
package com.example.android.trivialdrivesample.util;

public class Purchase {
    private String sku;

    public Purchase(String sku) {
        this.sku = sku;
    }

    public String getSku() {
        return sku;
    }
}
