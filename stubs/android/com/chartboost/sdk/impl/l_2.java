// Stand-in for the Chartboost SDK internals (obfuscated): a type only.
package com.chartboost.sdk.impl;

public class l_2 {
}
