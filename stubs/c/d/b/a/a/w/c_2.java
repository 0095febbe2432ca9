// Stand-in for the ads SDK's listener that hears when the SDK has started.
package c.d.b.a.a.w;

public interface c_2 {
    void a(b_2 initializationStatus);
}
