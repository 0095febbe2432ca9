// Stand-in for the ads SDK's entry point: starting it only calls the listener back once.
package c.c.a;

import android.content.Context;

import c.d.b.a.a.w.c_2;

public class b_2 {
    public static void E(Context context, c_2 listener) {
        listener.a(new c.d.b.a.a.w.b_2());
    }
}
