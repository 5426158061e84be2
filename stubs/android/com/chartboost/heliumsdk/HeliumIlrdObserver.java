// Stand-in for the Helium SDK: an observer of impression-level revenue data; nothing in the app implements it.
package com.chartboost.heliumsdk;

public interface HeliumIlrdObserver {
}
