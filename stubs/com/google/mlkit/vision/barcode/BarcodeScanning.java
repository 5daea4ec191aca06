// Stand-in for ML Kit's BarcodeScanning (com.google.mlkit:barcode-scanning), whose native decoder can't load on the host JVM.
package com.google.mlkit.vision.barcode;

public class BarcodeScanning {
    public static BarcodeScanner getClient() {
        return new BarcodeScanner();
    }
}
