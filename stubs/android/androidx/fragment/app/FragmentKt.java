// Stand-in for fragment-ktx's FragmentKt (its helper here is obfuscated): a fragment result goes to the function.
package androidx.fragment.app;

import android.os.Bundle;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class FragmentKt {
    public static void a(Function2<? super String, ? super Bundle, Unit> function, String requestKey, Bundle result) { function.invoke(requestKey, result); }
}
