// Stand-in for the ads SDK's ad size; f is the banner size.
package c.d.b.a.a;

public class f {
    public static final f f = new f();
}
