// Stand-in for Mintegral's MBridgeSDKFactory (the privacy call the splash consent step makes).
package com.mbridge.msdk.out;

public class MBridgeSDKFactory {
    private static final MBridgeSDK SDK = new MBridgeSDK();

    public static MBridgeSDK getMBridgeSDK() { return SDK; }
}
