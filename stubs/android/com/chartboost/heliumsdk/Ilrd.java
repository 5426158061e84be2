// Stand-in for the Helium SDK: the impression-level revenue data and its observers' events. Unreached by the app: does nothing.
package com.chartboost.heliumsdk;

public class Ilrd {
    public static void a(Ilrd ilrd, HeliumIlrdObserver observer) { }
    public static void b(Ilrd ilrd, HeliumIlrdObserver observer) { }
}
