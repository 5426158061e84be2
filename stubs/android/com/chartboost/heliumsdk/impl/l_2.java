// Stand-in for the Helium SDK: an internal event type (obfuscated name).
package com.chartboost.heliumsdk.impl;

public class l_2 {
}
